/*
 * Shows a screen-wide slice of one wide day bitmap, chosen by sun elevation. updateBackground maps
 * the elevation to a 0–1 position and crops the slice in the background. It then reports the
 * slice's left offset on the main thread and cross-fades from the current image to the new slice.
 * activeElevation stops a repeated elevation from rebuilding the slice.
 */
package de.elletec.wetter.presentation.ui.views.backgroundAnimation

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import de.elletec.wetter.R
import de.elletec.wetter.presentation.utils.ImageUtils
import de.elletec.wetter.util.checkCancellation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class BackgroundSkyLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CropImageView(context, attrs) {
    /**
     * Decoded on first use, which happens inside the background coroutine, and reused for every
     * later crop.
     */
    private val backgroundSource by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.background_day)
    }
    /**
     * NaN never equals any Float, so the first call always proceeds.
     */
    private var activeElevation: Float = Float.NaN

    init {
        // -1 is MATCH_PARENT for both sizes, so the sky fills its parent.
        layoutParams = FrameLayout.LayoutParams(-1, -1)
    }

    fun updateBackground(sunElevation: Float, xOffset: ((Int) -> Unit)? = null) {
        val amount = calculateBackgroundPosition(sunElevation)

        if (activeElevation == sunElevation) {
            return
        }

        // width of screen not set yet
        if (ImageUtils.getScreenWidth(context as Activity) == 0) {
            // Returning before activeElevation is stored lets a later call with the same elevation
            // try again.
            return
        }

        // Stored before the coroutine starts, so identical calls that arrive while a slice is
        // still being built are dropped.
        activeElevation = sunElevation
        (context as? AppCompatActivity)?.lifecycleScope?.launchWhenCreated {
            try {
                val crossFadeDrawable = withContext(Dispatchers.Default) {
                    val screenWidth = ImageUtils.getScreenWidth(context as Activity)
                    // The slice's right edge sits at width × amount, and its left edge is clamped
                    // at 0. For example, a 3000 px bitmap, a 1080 px screen and an amount of 0.5
                    // give 1500 − 1080 = 420.
                    val offset = (backgroundSource.width * amount)
                        .roundToInt()
                        .minus(screenWidth)
                        .coerceAtLeast(0)
                    val height = backgroundSource.height
                    val newDrawable = BitmapDrawable(
                        resources, Bitmap.createBitmap(
                            backgroundSource,
                            offset,
                            0,
                            screenWidth,
                            height
                        )
                    )

                    withContext(Dispatchers.Main) {
                        xOffset?.invoke(offset)
                    }

                    // With no drawable yet, a blank 100×100 bitmap is the fade's start image.
                    val activeDrawable = drawable as? TransitionDrawable
                        ?: (drawable as? BitmapDrawable)
                        ?: BitmapDrawable(resources, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
                    // The shown drawable belongs to the view, so it is read and rasterised on the
                    // main thread.
                    val oldImage = withContext(Dispatchers.Main) {
                        BitmapDrawable(
                            resources, activeDrawable.current.toBitmap(screenWidth, height)
                        )
                    }

                    TransitionDrawable(arrayOf(oldImage, newDrawable))
                }
                setImageDrawable(crossFadeDrawable)
                crossFadeDrawable.startTransition(500)
            } catch (c: Exception) {
                checkCancellation(c)
            }
        }
    }

    /**
     * Calculates the position where to draw the sky on separated layer
     *
     * @param elevation the current elevation from the south position in degree
     * @return a value between 0 and 1, where is zero to the left and 1 to the right
     */
    private fun calculateBackgroundPosition(elevation: Float): Float {
        // For example, −30° gives 0, 0° gives 0.5, and 45° is clamped to 30° and gives 1.
        val newElevation = elevation.coerceIn(-30f, 30f)
        val amount = (newElevation + 30) / 60
        return amount
    }
}
