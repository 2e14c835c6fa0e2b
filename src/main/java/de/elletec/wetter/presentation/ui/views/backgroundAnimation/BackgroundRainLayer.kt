/*
 * Animates a rain effect with two stacked image layers, each sliding repeatedly from one view
 * height above its position to one height below. The init block builds both ImageViews, loads
 * their drawables, hides them and starts the animation. Each layer becomes visible only when its
 * own animator starts. Both animators share one cycle length, and the second starts half a cycle
 * later. pause and resume act on the shared animator set.
 */
package de.elletec.wetter.presentation.ui.views.backgroundAnimation

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.animation.doOnStart

class BackgroundRainLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val info: BackgroundLayerInfo,
    val isFullscreen: Boolean = true
) : BackgroundBaseView(context, attrs) {

    private fun startAnimations(
        imageViewRain: ImageView,
        imageViewRain2: ImageView
    ) {
        val animator1 = ValueAnimator.ofFloat(0F, 1F)

        // The cycle length in milliseconds is speed times 2000, so a speed of 3 gives 6000 ms per
        // pass.
        val duration = info.physics.speed * 1000L * 2
        val alpha = info.physics.alpha
        imageViewRain.alpha = alpha
        imageViewRain2.alpha = alpha

        animator1.repeatCount = ValueAnimator.INFINITE
        animator1.interpolator = LinearInterpolator()
        animator1.duration = duration
        animator1.target = imageViewRain

        // The second layer runs half a cycle behind the first
        val animator2 = animator1.clone()
        // In the 6000 ms example the second layer waits 3000 ms, which is when the first layer
        // sits at translation 0.
        animator2.startDelay = duration / 2
        animator2.target = imageViewRain2

        animator1.apply {
            addUpdateListener {
                val h = imageViewRain.height.toFloat()
                // Maps the fraction 0..1 to a translation from -h to +h, so at fraction 0.5 the
                // image is at its layout position. Height is read on every frame, so the animation
                // follows a resized view.
                imageViewRain.translationY = it.animatedFraction * h * 2 - h
            }
            doOnStart {
                imageViewRain.visibility = VISIBLE
            }
        }

        animator2.apply {
            addUpdateListener {
                val h = imageViewRain2.height.toFloat()
                imageViewRain2.translationY = it.animatedFraction * h * 2 - h
            }
            doOnStart {
                imageViewRain2.visibility = VISIBLE
            }
        }

        animatorSetCompat.apply {
            playTogether(animator1, animator2)
            start()
        }
    }

    override fun pause() {
        animatorSetCompat.pause()
    }

    override fun resume() {
        animatorSetCompat.resume()
    }

    init {
        val imageViewRain = ImageView(context)
        val imageViewRain2 = ImageView(context)
        imageViewRain.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // Full-screen layers crop to fill the view; otherwise MATRIX keeps the image matrix
        // instead of fitting the drawable to the view.
        val scaleType = if (isFullscreen) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.MATRIX
        imageViewRain.scaleType = scaleType
        imageViewRain2.scaleType = scaleType

        imageViewRain2.layoutParams = imageViewRain.layoutParams
        // When a second drawable exists, the two layers show different images; otherwise both
        // layers use info.drawable.
        info.drawable2?.let {
            loadDrawables(it, listOf(imageViewRain2))
            loadDrawables(info.drawable, listOf(imageViewRain))
        } ?: loadDrawables(info.drawable, listOf(imageViewRain, imageViewRain2))

        // Both layers stay hidden until their animator's doOnStart runs, so the second layer is
        // not shown during its start delay.
        imageViewRain.visibility = GONE
        imageViewRain2.visibility = GONE

        startAnimations(imageViewRain, imageViewRain2)

        tag = info.type
    }

}
