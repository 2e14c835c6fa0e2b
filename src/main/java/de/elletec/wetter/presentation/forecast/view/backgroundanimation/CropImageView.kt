package de.elletec.wetter.presentation.forecast.view.backgroundanimation

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import de.elletec.wetter.presentation.util.ScreenSizeUtils

/**
 * This class handles a simple animations on the x-axis.
 *
 * In its design, it was made for animation the eastern sky during sunrise, but can't move too far to the left since
 * it is supposed to hit the ground approximatly at the center of the screen.
 * Instead of just doing a horizontal translation animation, the x translation is applied to the
 * [Matrix.setTranslate].
 *
 * The translation is either animated with a [ValueAnimator] in between in range 0.0f(outside) to 1.0f(center)
 *
 */
open class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {


    /**
     * The first animated update starts from this offset.
     */
    private var activeOffset = 0.7f
    private val screenHeight = ScreenSizeUtils.getScreenHeight(context)

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        repeatCount = 0
        interpolator = LinearInterpolator()
        duration = 1_000L
    }

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private fun recomputeImgMatrix(offset: Float) {
        // Without a drawable the matrix is left unchanged.
        drawable?.also { drawable ->
            val m = imageMatrix
            val dwidth = drawable.intrinsicWidth
            val dheight = drawable.intrinsicHeight

            val vwidth = measuredWidth
            val vheight = measuredHeight

            // Offset 0 keeps the left edges aligned and 1 aligns the right edges, e.g. view 1080,
            // drawable 2000, offset 0.7 gives dx = -644. The translate comes before postScale, so
            // dx is scaled too.
            val dx = Math.rint(((vwidth - dwidth) * offset).toDouble()).toFloat()
            // dy is always 0, so the drawable stays top-aligned.
            val dy = Math.rint(((vheight - dheight) * 0.0f).toDouble()).toFloat()

            m.setTranslate(dx, dy)

            // Scale the matrix so that the drawable covers slightly more than the screen height.
            val scale = screenHeight.toFloat() / dheight * 1.01f
            m.postScale(scale, scale)

            imageMatrix = m
            invalidate()
        }
    }

    /**
     * Does a one-time offset translation with ImageMatrix with a [ValueAnimator]
     * between 0f and 1f
     *
     * @param offsetA starting position
     * @param offsetB end position
     */
    private fun transitionAnimation(offsetA: Float, offsetB: Float) {
        // Drop update and end listeners from earlier calls so their old start and end offsets don't
        // also drive the matrix or the active offset.
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        // Restarting after cancel begins again at fraction 0. The start is the offset reached when
        // cancelled.
        if (animator.isRunning) animator.cancel()
        animator.addUpdateListener {
            val t = it.animatedFraction

            // Equal offsets match neither branch, so nothing is redrawn.
            if (offsetA > offsetB) {
                val offset = offsetA - (offsetA - offsetB) * t
                // Skip the redraw when the offset hasn't changed.
                if (offset != activeOffset) {
                    activeOffset = offset
                    recomputeImgMatrix(offset)
                }
            }

            if (offsetA < offsetB) {
                val offset = offsetA + (offsetB - offsetA) * t
                if (offset != activeOffset) {
                    activeOffset = offset
                    recomputeImgMatrix(offset)
                }
            }
        }
        // keep the end position as the active offset once the animation is done
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                activeOffset = offsetB
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    fun updateOffsetWithAnimation(offset: Float) {
        transitionAnimation(activeOffset, offset)
    }

    /**
     * This doesn't update activeOffset, so the next animated update starts from the last animated
     * offset.
     */
    fun updateOffset(offset: Float) {
        recomputeImgMatrix(offset)
    }
}
