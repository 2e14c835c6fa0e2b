/*
 * Shows a sky background whose horizontal crop follows the sun's elevation and fades into each new
 * crop. updateBackground maps the elevation through calculateBackgroundPosition to a fraction of
 * one wide source bitmap and cuts a screen-wide slice off the main thread. It then reports the
 * chosen x offset to the caller on the main thread and blends from a snapshot of the current
 * drawable to the new slice over 500 ms. The source bitmap is decoded lazily, once, and
 * activeElevation keeps the last drawn elevation so repeated calls with that value do nothing.
 */
package de.elletec.wetter.presentation.forecast.view.backgroundanimation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.drawable.toBitmap
import de.elletec.wetter.R
import de.elletec.wetter.core.util.extensions.checkCancellation
import de.elletec.wetter.presentation.util.ScreenSizeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class BackgroundSkyLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CropImageView(context, attrs) {
    private var activeElevation = Float.NaN
    /**
     * inScaled false keeps the decoded pixel size equal to the resource file rather than scaled to
     * screen density, so the offsets below are in source pixels.
     */
    private val backgroundSource: Bitmap by lazy {
        val options = BitmapFactory.Options().apply {
            inScaled = false
        }
        BitmapFactory.decodeResource(context.resources, R.drawable.background_day, options)
    }

    init {
        setLayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    suspend fun updateBackground(sunElevation: Float, xOffset: ((Int) -> Unit)? = null) {
        val position = calculateBackgroundPosition(sunElevation)
        // activeElevation starts as NaN, which equals no elevation, so the first call always draws.
        if (activeElevation == sunElevation) {
            // ignore equal state transitions
            return
        }
        val screenWidth = ScreenSizeUtils.getScreenWidth(context)
        // activeElevation is not updated yet at this point, so a later call with the same
        // elevation tries again.
        if (screenWidth == 0) {
            // no screen width available yet
            return
        }
        // This is set before the slow work, so a repeated call with this elevation returns early
        // while this one is still building.
        activeElevation = sunElevation
        try {
            val background = withContext(Dispatchers.Default) {
                val bgWidth = ScreenSizeUtils.getForecastScreenWidth(getContext())
                // Example: source width 3000, position 0.5 and bgWidth 1080 give 1500 - 1080 =
                // 420, while position 0 gives a negative value that is clamped to 0.
                var offsetX = (backgroundSource.width * position).roundToInt() - bgWidth
                if (offsetX < 0) offsetX = 0

                val backgroundHeight = backgroundSource.getHeight()
                var backgroundWidth = bgWidth

                // Since position is at most 1, offsetX + bgWidth stays within the source width
                // unless bgWidth alone is wider, so the slice is narrowed only then.
                if (bgWidth + offsetX > backgroundSource.getWidth()) {
                    backgroundWidth = backgroundSource.getWidth() - offsetX
                }

                val resultBitmap =
                    Bitmap.createBitmap(backgroundSource, offsetX, 0, backgroundWidth, backgroundHeight)
                val toDrawable = BitmapDrawable(resources, resultBitmap)

                withContext(Dispatchers.Main) {
                    xOffset?.invoke(offsetX)
                }

                // If there is no bitmap or transition drawable yet, a blank 100x100 bitmap serves
                // as the starting image of the fade.
                val currentDrawable = getDrawable()
                val base: Drawable = if (currentDrawable is TransitionDrawable) {
                    currentDrawable
                } else if (currentDrawable is BitmapDrawable) {
                    currentDrawable
                } else {
                    BitmapDrawable(resources, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
                }

                // The current drawable is rendered on the main thread into a bitmap of the new
                // slice's size, which gives a fixed starting frame even while it is a running
                // transition.
                val fromDrawable = withContext(Dispatchers.Main) {
                    BitmapDrawable(
                        resources,
                        base.getCurrent().toBitmap(backgroundWidth, backgroundHeight)
                    )
                }

                TransitionDrawable(arrayOf(fromDrawable, toDrawable))
            }

            setImageDrawable(background)
            background.startTransition(500)
        } catch (e: Exception) {
            Timber.e(e, "Failed to create sun elevation background.")
            // The exception is logged first, then passed to checkCancellation.
            e.checkCancellation()
        }
    }

    /**
     * Clamps elevation to -30..30 and maps it linearly onto 0..1: -30 gives 0, 0 gives 0.5, and 15
     * gives 45 / 60 = 0.75.
     */
    private fun calculateBackgroundPosition(elevation: Float): Float {
        val maxElevation = 30.0f
        val minElevation = -30.0f

        val cappedElevation = max(minElevation, min(maxElevation, elevation))

        return (maxElevation + cappedElevation) / (2 * maxElevation)
    }
}
