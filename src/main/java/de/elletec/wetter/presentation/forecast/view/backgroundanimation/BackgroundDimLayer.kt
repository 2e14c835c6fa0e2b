/*
 * Static layer that shows one drawable stretched to fill the layer, with no animation, so pause
 * and resume do nothing. The layer is tagged with the layer type from its info.
 */
package de.elletec.wetter.presentation.forecast.view.backgroundanimation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

@SuppressLint("ViewConstructor")
class BackgroundDimLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val info: BackgroundLayerInfo,
) : BackgroundBaseView(context, attrs) {

    init {
        val view: ImageView = ImageView(context)

        view.id = FrameLayout.generateViewId()
        view.scaleType = ImageView.ScaleType.FIT_XY

        loadDrawables(info.drawable, listOf(view))

        tag = info.type
    }

    override fun pause() {}
    override fun resume() {}

}
