/*
 * Scrolls a cloud image endlessly across the layer using two copies that follow each other. The
 * init block builds both copies and loads the drawable into each with Glide. It then hides them,
 * applies height and vertical offset from the layer physics, and starts the animations. Each copy
 * gets its own infinite linear animator, and the second waits half a cycle. Both animators run in
 * the shared AnimatorSet, so pause, resume and the base detach cancel act on them together.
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
import com.bumptech.glide.Glide

class BackgroundCloudLayer(context: Context, attrs: AttributeSet?, val info: BackgroundLayerInfo) : BackgroundBaseView(context, attrs) {

    /**
     * While true, the first copy is shifted right by a third of its width; it is cleared on the
     * first repeat of that copy's animator.
     */
    private var isFirstStart: Boolean = true

    constructor(context: Context, info: BackgroundLayerInfo) : this(context, null, info)

    init {
        isFirstStart = true

        val list = listOf(
            ProportionalImageView(context),
            ProportionalImageView(context)
        )

        list[0].id = generateViewId()
        list[1].id = generateViewId()

        list[0].adjustViewBounds = true
        list[1].adjustViewBounds = true

        list.forEach {
            Glide
                .with(it)
                .load(info.drawable)
                .fitCenter()
                .into(it)

            addView(it)
        }

        // Both copies stay hidden until their animator starts, so the second copy does not sit
        // still at the origin during its start delay.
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

        isFirstStart = true

        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        // For example, speed 10 gives a 20000 ms cycle and a 10000 ms start delay for the second
        // copy.
        val duration = info.physics.speed * 1000L * 2

        view1.alpha = info.physics.alpha
        view2.alpha = info.physics.alpha

        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.duration = duration
        valueAnimator.setTarget(view1)

        val valueAnimator2 = valueAnimator.clone()
        valueAnimator2.startDelay = duration / 2
        valueAnimator2.setTarget(view2)

        valueAnimator.addUpdateListener {

            val h = view1.width.toFloat()
            // On the first run the first view starts a third of its width further right
            val off = if(isFirstStart) view1.width / 3 else 0

            val v = it.animatedFraction * h
            // Fraction 0 to 1 becomes a translation from minus one width to plus one width. With
            // width 300 the first pass runs from -200 to 400 because of the 100 offset, and later
            // passes run from -300 to 300.
            view1.translationX = off + ((v * 2) - h)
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

        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
                // From here on, the offset is zero for every later pass.
                isFirstStart = false
            }
        })

        valueAnimator2.addUpdateListener {

            val h = view2.width.toFloat()

            val v = it.animatedFraction * h
            // Half a cycle behind, this copy sits exactly one width left of the first once the
            // offset is gone, so the two images tile without a gap.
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
