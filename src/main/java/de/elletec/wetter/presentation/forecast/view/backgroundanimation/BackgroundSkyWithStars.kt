package de.elletec.wetter.presentation.forecast.view.backgroundanimation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Container for Stars and Sky Layer.
 * Stars can't be animated individually so they are holded and moved inside this parent view.
 * The Sky in turn is facing the parent and just gets updated from it.
 */
class BackgroundSkyWithStars @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attributeSet, defStyleAttr) {

    private val skyLayer = BackgroundSkyLayer(context)
    private val starLayer = BackgroundStarLayer(context)

    init {
        init()
    }

    /**
     * Sky is added before stars, and FrameLayout draws children in order, so the stars are drawn
     * on top of the sky.
     */
    fun init() {
        addView(skyLayer)
        addView(starLayer)
    }

    suspend fun updateBackground(elevation: Float) {
        // The value the sky layer passes back is truncated to whole pixels before it moves the
        // stars.
        skyLayer.updateBackground(elevation) {
            starLayer.updateXPositions(it.toInt())
        }
    }
}
