/*
 * Pans a background image sideways by rebuilding its image matrix from a horizontal offset
 * fraction, either at once or through a one-second linear animation. Both paths end in
 * recomputeImgMatrix. The animated path also records the current fraction in activeOffset, so the
 * next animation starts from it. The screen height read at construction sets the scale, so the
 * view must be created with an Activity context or the cast fails.
 */
package de.elletec.wetter.presentation.ui.views.backgroundAnimation

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import de.elletec.wetter.presentation.utils.ImageUtils
import kotlin.math.round

open class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private val screenHeight: Int
    /**
     * Current horizontal offset fraction; only the animated path updates it.
     */
    var activeOffset = 0.7f
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        repeatCount = 0
        interpolator = LinearInterpolator()
        duration = 1000
    }

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
        screenHeight = ImageUtils.getScreenHeight(context as Activity)
    }

    private fun recomputeImgMatrix(offset: Float) {
        (drawable ?: return).run {
            val mMatrix: Matrix = imageMatrix

            val drawableWidth = intrinsicWidth
            val drawableHeight = intrinsicHeight
            val viewWidth = measuredWidth
            val viewHeight = measuredHeight

            // Offset 0 keeps the drawable's left edge at the view's left edge, and 1 aligns the
            // right edges. Example: with a view 1080 wide, a drawable 2000 wide and offset 0.7, dx
            // = -920 * 0.7 = -644.
            val dx = (viewWidth - drawableWidth) * offset

            mMatrix.setTranslate(round(dx.toDouble()).toFloat(), round(((viewHeight - drawableHeight) * 0).toDouble()).toFloat())

            // The scale is applied after the translation, so dx is scaled too. A screen height of
            // 2000 over a drawable height of 1000 gives 2.02, which moves -644 to about -1301.
            val addedSize: Float = (screenHeight.toFloat() / drawableHeight.toFloat()) * 1.01f
            //this scale up background img to fit scrolling
            mMatrix.postScale(addedSize, addedSize)
            imageMatrix = mMatrix
            invalidate()
        }
    }

    private fun transitionAnimation(startOffset: Float, endOffset: Float) {

        animator.removeAllUpdateListeners()
        if (animator.isRunning) {
            animator.cancel()
        }

        // Interpolates linearly by fraction: going from 0.7 to 0.2, a fraction of 0.5 gives 0.45.
        // When start and end are equal, every update is skipped.
        animator.addUpdateListener {
            val value: Float = it.animatedFraction
            if (startOffset > endOffset) {
                val next = startOffset - value * (startOffset - endOffset)
                if (next != activeOffset) {
                    activeOffset = next
                    recomputeImgMatrix(activeOffset)
                }
            }
            if (startOffset < endOffset) {
                val next = startOffset + value * (endOffset - startOffset)
                if (next != activeOffset) {
                    activeOffset = next
                    recomputeImgMatrix(activeOffset)
                }
            }
        }

        animator.removeAllListeners()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                activeOffset = endOffset
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

        animator.start()
    }

    fun updateOffsetWithAnimation(endOffset: Float) {

        transitionAnimation(activeOffset, endOffset)
    }

    /**
     * Applies the offset without changing activeOffset, so a later animated update still starts
     * from the last animated value.
     */
    fun updateOffset(offset: Float) {
        recomputeImgMatrix(offset)
    }
}
