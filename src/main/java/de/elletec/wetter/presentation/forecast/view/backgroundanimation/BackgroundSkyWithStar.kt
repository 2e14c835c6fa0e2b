/*
 * Stacks a sky layer and a star layer inside a FrameLayout and forwards elevation updates to them.
 * The sky layer is added first, so the star layer draws above it. The sun position that the sky
 * layer passes to its callback is handed to the star layer.
 */
package de.elletec.wetter.presentation.forecast.view.backgroundanimation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BackgroundSkyWithStar : FrameLayout {

     var skyLayer: BackgroundSkyLayer? = null
     var starLayer: BackgroundStarLayer? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    fun init() {
        skyLayer = BackgroundSkyLayer(context, null)
        addView(skyLayer)
        starLayer = BackgroundStarLayer(context, null)
        addView(starLayer)
    }

    /**
     * Suspends while the sky layer updates. The star layer is moved only through that callback, so
     * it stays put when skyLayer is null.
     */
    suspend fun updateBackground(elevation: Float) {
        this.skyLayer?.updateBackground(elevation) { sunPosition ->
            this.starLayer?.updateXPositions(sunPosition)
        }
    }
}
