/*
 * Shows one drawable stretched over the layer with FIT_XY and no animation, so pause and resume do
 * nothing and the shared AnimatorSet is never started.
 */
package de.elletec.wetter.presentation.ui.views.backgroundAnimation

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ImageView.ScaleType

class BackgroundDimLayer(context: Context, attrs: AttributeSet?, val info: BackgroundLayerInfo) : BackgroundBaseView(context, attrs) {

    constructor(context: Context, info: BackgroundLayerInfo) : this(context, null, info)

    init {

        val view = ImageView(context)
        view.id = generateViewId()
        view.scaleType = ScaleType.FIT_XY

        loadDrawables(info.drawable, listOf(view))

        tag = info.type
    }

    override fun pause() {
    }

    override fun resume() {
    }
}
