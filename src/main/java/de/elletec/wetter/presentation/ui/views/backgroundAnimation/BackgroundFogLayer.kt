/*
 * Scrolls a fog image endlessly across the layer with two copies that follow each other. The init
 * block builds both copies, loads the drawable through the base helper, hides them, and applies
 * height and vertical offset before starting the animations. Each copy gets its own infinite
 * linear animator, and the second is delayed by half a cycle. Both share the base AnimatorSet, so
 * pause, resume and detach act on them together.
 */
package de.elletec.wetter.presentation.ui.views.backgroundAnimation

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ImageView.ScaleType

class BackgroundFogLayer(context: Context, attrs: AttributeSet?, val info: BackgroundLayerInfo) : BackgroundBaseView(context, attrs) {

    constructor(context: Context, info: BackgroundLayerInfo) : this(context, null, info)

    init {
        val list = listOf(
            ProportionalImageView(context),
            ProportionalImageView(context)
        )

        list[0].id = generateViewId()
        list[1].id = generateViewId()

        list[0].adjustViewBounds = true
        list[1].adjustViewBounds = true

        loadDrawables(info.drawable, list)

        // Hidden until their animator starts, so the delayed second copy is not shown standing
        // still.
        list[0].visibility = View.INVISIBLE
        list[1].visibility = View.INVISIBLE

        list[0].scaleType = ScaleType.FIT_XY
        list[1].scaleType = ScaleType.FIT_XY

        list[0].height = info.physics.height
        list[1].height = info.physics.height

        list[0].translationY = info.physics.y
        list[1].translationY = info.physics.y

        startAnimations(list[0], list[1])

        tag = info.type
    }

    override fun pause() {

        animatorSetCompat.pause()
    }

    override fun resume() {

        animatorSetCompat.resume()
    }

    private fun startAnimations(view1: ImageView, view2: ImageView) {

        // For example, speed 5 gives a 10000 ms cycle and a 5000 ms delay for the second copy.
        val duration = info.physics.speed * 1000L * 2

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)

        view1.alpha = info.physics.alpha
        view2.alpha = info.physics.alpha

        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.duration = duration

        val valueAnimator2 = valueAnimator.clone()
        valueAnimator2.startDelay = duration / 2

        valueAnimator.addUpdateListener {

            val h = view1.width.toFloat()
            val v = it.animatedFraction * h

            // Linear fraction 0 to 1 becomes a translation from -width to +width. With width 400
            // the copy moves from -400 through 0 to 400 each cycle.
            view1.translationX = ((v * 2) - h)
        }

        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                view1.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        valueAnimator2.addUpdateListener {

            val h = view2.width.toFloat()
            val v = it.animatedFraction * h

            // Lagging half a cycle keeps this copy exactly one width left of the first. When the
            // first wraps back to -width the second is at 0, so the strip stays continuous.
            view2.translationX = ((v * 2) - h)
        }

        valueAnimator2.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                view2.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animatorSetCompat.playTogether(
            valueAnimator,
            valueAnimator2
        )
        animatorSetCompat.start()
    }
}
