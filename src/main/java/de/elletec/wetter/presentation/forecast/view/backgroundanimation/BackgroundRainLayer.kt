/*
 * Draws an endless rain layer from two images that slide down the view one after the other. The
 * init block builds both image views, loads the drawables from info and passes the views to
 * startAnimations. That method builds two linear animators that repeat forever, the second a clone
 * delayed by half the cycle, and plays them in the base class's animatorSetCompat. pause and
 * resume only forward to that shared set, so they act on both images at once.
 */
package de.elletec.wetter.presentation.forecast.view.backgroundanimation

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

class BackgroundRainLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val info: BackgroundLayerInfo,
) : BackgroundBaseView(context, attrs) {

    init {
        val img1 = ImageView(context)
        val img2 = ImageView(context)
        img1.setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        img1.setScaleType(ImageView.ScaleType.CENTER_CROP)
        img2.setScaleType(ImageView.ScaleType.CENTER_CROP)
        // img2 gets the same LayoutParams object as img1, so both are full width with content
        // height.
        img2.setLayoutParams(img1.getLayoutParams())

        val drawable2 = info.drawable2
        // With a second drawable the two images differ, otherwise both show info.drawable.
        if (drawable2 != null) {
            loadDrawables(drawable2, listOf(img2))
            loadDrawables(info.drawable, listOf(img1))
        } else {
            loadDrawables(info.drawable, listOf(img1, img2))
        }
        // Both stay hidden until their own animator reports its start, so the delayed image is not
        // seen resting untranslated.
        img1.setVisibility(View.GONE)
        img2.setVisibility(View.GONE)
        startAnimations(img1, img2)
        setTag(info.type)
    }

    /**
     * Animates rain by using two rain images and showing the second one half
     * animation duration later.
     */
    private fun startAnimations(img1: ImageView, img2: ImageView) {
        val animation1 = ValueAnimator.ofFloat(0f, 1f)
        // Full cycle in milliseconds: a speed of 3 gives 6000 ms, so the second image starts 3000
        // ms after the first.
        val duration = info.physics.speed * 1000L * 2

        img1.setAlpha(info.physics.alpha)
        img2.setAlpha(info.physics.alpha)


        animation1.setRepeatCount(-1)
        animation1.setInterpolator(LinearInterpolator())
        animation1.setDuration(duration)
        animation1.setTarget(img1)


        // The clone is taken before any listener is added, so each animator keeps only its own
        // listeners while sharing the duration, interpolator and endless repeat.
        val animation2 = animation1.clone()
        animation2.setStartDelay(duration / 2)
        animation2.setTarget(img2)

        animation1.addUpdateListener { animation: ValueAnimator? ->
            val h = img1.getHeight()
            // The offset runs from -h at fraction 0, through 0 at 0.5, to +h at 1, so with h 800
            // and fraction 0.25 it is -400. Half a cycle apart, one image enters from above while
            // the other sits in place. Before layout h is 0 and the image does not move.
            val offsetY = animation!!.getAnimatedFraction() * h * 2 - h
            img1.setTranslationY(offsetY)
        }

        animation1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                img1.setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        animation2.addUpdateListener { animation: ValueAnimator? ->
            val h = img2.getHeight()
            val offsetY = animation!!.getAnimatedFraction() * h * 2 - h
            img2.setTranslationY(offsetY)
        }

        animation2.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                img2.setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        animatorSetCompat.playTogether(animation1, animation2)
        animatorSetCompat.start()
    }

    override fun pause() {
        animatorSetCompat.pause()
    }

    override fun resume() {
        animatorSetCompat.resume()
    }
}
