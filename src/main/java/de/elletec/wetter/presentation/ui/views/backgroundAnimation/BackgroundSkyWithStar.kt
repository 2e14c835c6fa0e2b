/*
 * Stacks a star layer over a sky layer and drives both from one sun elevation. The sky layer picks
 * and fades its slice, and the horizontal offset it reports is passed on to the star layer.
 */
package de.elletec.wetter.presentation.ui.views.backgroundAnimation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BackgroundSkyWithStar : FrameLayout {
    var skyLayer: BackgroundSkyLayer? = null
    var starLayer: BackgroundStarLayer? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init()
    }

    fun init() {
        skyLayer = BackgroundSkyLayer(context, null)
        addView(skyLayer)

        // Added after the sky layer, so it is drawn on top of it.
        starLayer = BackgroundStarLayer(context, null)
        addView(starLayer)
    }

    fun updateBackground(elevation: Float) {
        skyLayer?.updateBackground(elevation) {
            starLayer?.updateXPositions(it)
        }
    }
}
