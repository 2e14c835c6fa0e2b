/*
 * Moves two copies of one fog drawable across the layer in an endless horizontal loop, without any
 * first-cycle offset. The init block loads the drawable into two hidden image views through
 * loadDrawables, applies height, vertical offset and alpha from the physics, and then starts the
 * shared AnimatorSet. The second animator starts half a cycle later, so the copies stay half a
 * sweep apart.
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

@SuppressLint("ViewConstructor")
class BackgroundFogLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val info: BackgroundLayerInfo,
) : BackgroundBaseView(context, attrs) {

    init {
        val view0 = ProportionalImageView(context)
        val view1 = ProportionalImageView(context)

        view0.id = FrameLayout.generateViewId()
        view1.id = FrameLayout.generateViewId()

        view0.adjustViewBounds = true
        view1.adjustViewBounds = true

        loadDrawables(
            info.drawable,
            listOf(view0, view1)
        )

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
        // Speed counts half a cycle in seconds: speed 15 gives 15000 ms, a 30000 ms full sweep and
        // a 15000 ms delay for the second copy.
        val startDelay0 = info.physics.speed * 1000L
        val duration = startDelay0 * 2
        val animator0: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

        view0.alpha = info.physics.alpha
        view1.alpha = info.physics.alpha

        animator0.apply {
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            this.duration = duration
        }

        // cloned before any listeners are attached, so the second animator gets only its own
        val animator1 = animator0.clone()
        // The delay is set after cloning, so only the second animator waits.
        animator1.startDelay = duration / 2

        animator0.apply {
            addUpdateListener {
                val finalProgressWidth: Float = view0.width.toFloat()

                // translationX runs from minus one width to plus one width. For a view 400 wide at
                // fraction 0.25, it sits at -200.
                view0.translationX = (finalProgressWidth * 2 * it.animatedFraction) - finalProgressWidth
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    view0.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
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

        // Both animators go into the base class's set, which pause, resume and detach act on
        // together.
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
