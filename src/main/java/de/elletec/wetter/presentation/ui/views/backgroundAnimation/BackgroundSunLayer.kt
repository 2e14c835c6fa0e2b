/*
 * Shows one sun image, sized and placed from the physics values in its BackgroundLayerInfo, with
 * no animation of its own.
 */
package de.elletec.wetter.presentation.ui.views.backgroundAnimation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

@SuppressLint("ViewConstructor")
class BackgroundSunLayer(
    context: Context,
    attrs: AttributeSet? = null,
    val info: BackgroundLayerInfo
) : BackgroundBaseView(context, attrs) {

    /**
     * Lets callers leave out attrs.
     */
    constructor(context: Context, info: BackgroundLayerInfo) : this(context, null, info)

    init {
        val sun = ProportionalImageView(context).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_XY
            setHeight(info.physics.height)
            translationY = info.physics.y
            translationX = info.physics.x
        }
        // Hands info.drawable and the sun view to the base class's loadDrawables, then sets the
        // layer's tag to info.type.
        loadDrawables(info.drawable, listOf(sun))
        tag = info.type
    }

    /**
     * Nothing is animated here, so pause and resume have no work to do.
     */
    override fun pause() {
        // NOOP
    }

    override fun resume() {
        // NOOP
    }
}
