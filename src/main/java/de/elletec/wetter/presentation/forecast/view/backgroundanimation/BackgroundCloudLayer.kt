/*
 * Scrolls two copies of one cloud drawable across the layer in an endless horizontal loop. The
 * init block builds both image views, loads the drawable into each with Glide, keeps them hidden,
 * applies height, vertical offset and alpha from the layer's physics, and starts the shared
 * AnimatorSet. The second animator starts half a cycle after the first, so the two copies stay
 * half a sweep apart. During its first cycle only, the first copy is shifted right by a third of
 * its width.
 */
package de.elletec.wetter.presentation.forecast.view.backgroundanimation

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide

@SuppressLint("ViewConstructor")
class BackgroundCloudLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val info: BackgroundLayerInfo,
) : BackgroundBaseView(context, attrs) {

    /**
     * Stays true until the first animator repeats; while true, the first copy gets the extra
     * one-third-width offset.
     */
    private var isFirstStart: Boolean = true

    init {
        val view0 = ProportionalImageView(context)
        val view1 = ProportionalImageView(context)

        view0.id = FrameLayout.generateViewId()
        view1.id = FrameLayout.generateViewId()

        view0.adjustViewBounds = true
        view1.adjustViewBounds = true

        listOf(view0, view1).forEach { view ->
            Glide.with(view).load(info.drawable).fitCenter().into(view)
            addView(view)
        }

        // hide views until animation has started on them
        view0.visibility = View.INVISIBLE
        view1.visibility = View.INVISIBLE

        view0.scaleType = ImageView.ScaleType.FIT_XY
        view1.scaleType = ImageView.ScaleType.FIT_XY

        view0.height = info.physics.height
        view1.height = info.physics.height

        view0.translationY = info.physics.y.toFloat()
        view1.translationY = info.physics.y.toFloat()

        startAnimations(
            view0,
            view1,
        )

        tag = info.type
    }

    private fun startAnimations(view0: ImageView, view1: ImageView) {
        isFirstStart = true
        val animator0 = ValueAnimator.ofFloat(0f, 1f)
        // Speed is scaled to milliseconds for half a cycle, so a larger speed means slower clouds:
        // speed 20 gives 20000 ms here and a 40000 ms full sweep.
        val startDelay0 = info.physics.speed * 1000L
        val duration = startDelay0 * 2

        view0.alpha = info.physics.alpha
        view1.alpha = info.physics.alpha

        animator0.apply {
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            this.duration = duration

            setTarget(view0)
        }

        // cloned before any listeners are attached, so the second animator gets only its own
        val animator1 = animator0.clone()
        // Half-cycle delay, set after cloning so that only the second animator waits, which keeps
        // the copies half a sweep apart.
        animator1.startDelay = duration / 2
        animator1.setTarget(view1)

        animator0.apply {
            addUpdateListener {
                val finalProgressWidth: Float = view0.width.toFloat()
                val offset = if (isFirstStart) view0.width / 3 else 0

                // Fraction 0 puts the view one width to the left and fraction 1 puts it one width
                // to the right. For a view 300 wide at fraction 0.5, translationX is 0, or 100
                // during the first cycle.
                view0.translationX =
                    offset + (finalProgressWidth * 2 * it.animatedFraction) - finalProgressWidth
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    view0.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                // After the first repeat, the offset is dropped for every later cycle of the first
                // copy.
                override fun onAnimationRepeat(animation: Animator) {
                    isFirstStart = false
                }
            })
        }

        animator1.addUpdateListener {
            val finalProgressWidth: Float = view1.width.toFloat()

            view1.translationX = (finalProgressWidth * 2 * it.animatedFraction) - finalProgressWidth
        }

        animator1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                view1.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })

        // Both animators run in the shared set, so pause, resume and the base class's delayed
        // cancel act on them together.
        animatorSetCompat.playTogether(animator0, animator1)
        animatorSetCompat.start()
    }

    override fun pause() {
        animatorSetCompat.pause()
    }

    override fun resume() {
        animatorSetCompat.resume()
    }
}
