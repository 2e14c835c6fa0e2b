/*
 * Builds a sun layer holding a single image view sized to the configured height and shifted to the
 * configured x and y, then passes it with the configured drawable to loadDrawables; pause and
 * resume do nothing.
 */
package de.elletec.wetter.presentation.forecast.view.backgroundanimation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

class BackgroundSunLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val info: BackgroundLayerInfo
) : BackgroundBaseView(context, attrs) {

    init {

        val sunViews: MutableList<ImageView> = mutableListOf()

        val sunView = ProportionalImageView(context).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_XY
            // With no drawable set yet, the width stays wrap_content; setImageDrawable later
            // reuses this stored height to derive the width from the drawable's aspect ratio.
            setHeight(info.physics.height)
            translationY = info.physics.y.toFloat()
            translationX = info.physics.x.toFloat()
        }

        sunViews.add(sunView)

        loadDrawables(info.drawable, sunViews)

        // helps removing the layer later on
        tag = info.type
    }

    override fun pause() {}
    override fun resume() {}
}
