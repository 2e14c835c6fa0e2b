/*
 * Draws a layer of three full-size star images that twinkle by fading their opacity through a
 * fixed pattern, each star on its own staggered loop. startAnimation runs once from construction:
 * it builds the views, loads their images through Glide and wires three self-restarting sequential
 * timelines under the base class's animatorSetCompat. The stars start far off to the left until
 * updateXPositions moves every child. pause and resume must reach both the outer set and each
 * timeline.
 */
package de.elletec.wetter.presentation.forecast.view.backgroundanimation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import com.bumptech.glide.Glide
import de.elletec.wetter.R

@SuppressLint("ViewConstructor")
class BackgroundStarLayer : BackgroundBaseView {
    /**
     * Length of each of the six alpha steps, so one pass of a timeline lasts 6 × 700 = 4200 ms
     * before its start delay.
     */
    private val DURATION = 700L
    /**
     * The delays differ so the three stars never fade in step, and they apply again on every
     * restart, so star 1 repeats every 700 + 4200 = 4900 ms.
     */
    private val TIMELINE_1_DELAY = 700L
    private val TIMELINE_2_DELAY = 1100L
    private val TIMELINE_3_DELAY = 300L
    /**
     * Filled once in startAnimation and read by pause and resume.
     */
    private val timelines = mutableListOf<AnimatorSet>()

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * Shared by both constructors, so the animation starts as soon as the view is built.
     */
    fun init() {
        startAnimation()
    }

    private fun startAnimation() {
        val star1 = ImageView(context)
        val star2 = ImageView(context)
        val star3 = ImageView(context)

        // One params instance is shared, so all three stars fill the layer and overlap; only their
        // images and fade timing tell them apart.
        val lps: ViewGroup.LayoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        star1.layoutParams = lps
        star2.layoutParams = lps
        star3.layoutParams = lps

        star1.scaleType = ImageView.ScaleType.CENTER_INSIDE
        star2.scaleType = ImageView.ScaleType.CENTER_INSIDE
        star3.scaleType = ImageView.ScaleType.CENTER_INSIDE

        this.addView(star1)
        this.addView(star2)
        this.addView(star3)

        Glide.with(context)
            .load(R.drawable.background_star_1)
            .centerInside()
            .into(star1)
        Glide.with(context)
            .load(R.drawable.background_star_2)
            .centerInside()
            .into(star2)
        Glide.with(context)
            .load(R.drawable.background_star_3)
            .centerInside()
            .into(star3)

        star1.alpha = 1f
        star2.alpha = 1f
        star3.alpha = 1f

        // Parks the stars far to the left, out of view, until updateXPositions places them.
        star1.x = -4000f
        star2.x = -4000f
        star3.x = -4000f

        // Six steps fade 1 → 0.6 → 0.9 → 0.4 → 0.8 → 0.2 → 1. The last step ends at the first
        // value, so a restart does not jump.
        val o1 = ObjectAnimator.ofFloat(star1, "alpha", 1f, 0.6f)
        o1.duration = DURATION
        val o2 = ObjectAnimator.ofFloat(star1, "alpha", 0.6f, 0.9f)
        o2.duration = DURATION
        val o3 = ObjectAnimator.ofFloat(star1, "alpha", 0.9f, 0.4f)
        o3.duration = DURATION
        val o4 = ObjectAnimator.ofFloat(star1, "alpha", 0.4f, 0.8f)
        o4.duration = DURATION
        val o5 = ObjectAnimator.ofFloat(star1, "alpha", 0.8f, 0.2f)
        o5.duration = DURATION
        val o6 = ObjectAnimator.ofFloat(star1, "alpha", 0.2f, 1f)
        o6.duration = DURATION

        val objectAnimatorSet =
            listOf(
                o1,
                o2,
                o3,
                o4,
                o5,
                o6
            )
        // Animator for a single element, we need to create a new instance for each element to be
        // animated
        val star1Animators =
            objectAnimatorSet.cloneWithNewTarget(
                star1
            )
        val star2Animators =
            objectAnimatorSet.cloneWithNewTarget(
                star2
            )
        val star3Animators =
            objectAnimatorSet.cloneWithNewTarget(
                star3
            )

        // playSequentially runs the cloned steps in list order. Only timeline 1 gets a
        // LinearInterpolator; the others keep their animators' own interpolator.
        val timeline1 = AnimatorSet()
        timeline1.playSequentially(star1Animators)
        timeline1.startDelay = TIMELINE_1_DELAY
        timeline1.interpolator = LinearInterpolator()
        val timeline2 = AnimatorSet()
        timeline2.playSequentially(star2Animators)
        timeline2.startDelay = TIMELINE_2_DELAY
        val timeline3 = AnimatorSet()
        timeline3.playSequentially(star3Animators)
        timeline3.startDelay = TIMELINE_3_DELAY

        // AnimatorSet has no repeat count, so each timeline loops by starting itself again when it
        // ends.
        timeline1.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    timeline1.start()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            }
        )
        timeline2.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    timeline2.start()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            }
        )
        timeline3.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    timeline3.start()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            }
        )
        // pause and resume work through this outer set, which holds all three self-restarting
        // timelines, and through the timelines themselves once they have restarted.
        timelines.addAll(listOf(timeline1, timeline2, timeline3))
        animatorSetCompat.playTogether(timeline1, timeline2, timeline3)
        animatorSetCompat.start()
    }

    /**
     * Pauses the outer set and then each timeline, so whichever of them is currently running
     * stops.
     */
    override fun pause() {
        animatorSetCompat.pause()
        timelines.forEach { it.pause() }
    }

    override fun resume() {
        animatorSetCompat.resume()
        timelines.forEach { it.resume() }
    }

    /**
     * Moves every child to the negative of x, replacing the -4000 start position; a call with 250
     * puts each child at -250 px.
     */
    fun updateXPositions(x: Int) {
        children.forEach { it.x = -x.toFloat() }
    }

    /**
     * Clones each template and points the clone at target, keeping list order so every star runs
     * the same fade pattern. The templates themselves are never started.
     */
    private fun List<ObjectAnimator>.cloneWithNewTarget(target: Any): List<Animator> =
        this.fold(mutableListOf()) { acc, objectAnimator ->
            val newAnimator =
                objectAnimator.clone().apply { this.target = target }
            acc.add(newAnimator)
            acc
        }
}
