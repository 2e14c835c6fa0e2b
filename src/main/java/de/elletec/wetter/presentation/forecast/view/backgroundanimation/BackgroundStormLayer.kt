/*
 * Shows one full-width image in a fixed cycle: a start delay while it is transparent, a hold at
 * full alpha, a fade to transparent, then a transparent wait, after which the whole cycle replays.
 * The init block loads the drawable from info into a single ImageView, hides it, starts the
 * animations and tags the view with info.type. Four ValueAnimators run in order inside
 * animatorSetCompat, and all timings come from info.physics. Their update listeners set the alpha
 * directly and ignore the animated values. pause and resume act only on that one set.
 */
package de.elletec.wetter.presentation.forecast.view.backgroundanimation

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

@SuppressLint("ViewConstructor")
class BackgroundStormLayer(
    context: Context,
    attrs: AttributeSet? = null,
    val info: BackgroundLayerInfo
) : BackgroundBaseView(context, attrs) {

    constructor(context: Context, info: BackgroundLayerInfo) : this(context, null, info)

    init {
        val stormLayer = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        loadDrawables(info.drawable, listOf(stormLayer))
        // The layer stays GONE until the fade-out first starts and makes it VISIBLE. After that,
        // alpha 0 alone hides it between cycles.
        stormLayer.visibility = View.GONE
        startAnimations(stormLayer)
        tag = info.type
    }

    private fun startAnimations(v: ImageView){

        // Starting at alpha 0 keeps the image transparent before any update listener has run.
        v.alpha = 0f

        //0. start delay
        val staticVisibleDelay = ValueAnimator.ofFloat(1f,0f).apply {
            duration = info.physics.startDelay
            setTarget(v)
            // The 1f to 0f values are never read, and every frame forces alpha 0, so this phase
            // only waits startDelay ms.
            addUpdateListener { v.alpha = 0f }
            addListener(object: Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    v.alpha = 0f
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        //1. Visible, do nothing
        val staticVisible = ValueAnimator.ofFloat(1f,0f).apply {
            duration = info.physics.duration
            // Every frame forces alpha 1, so the image holds full opacity for duration ms; on the
            // first cycle it is still GONE during this phase.
            addUpdateListener { v.alpha = 1f }
        }

        //2. fade out
        val fadeOutAnimation = ValueAnimator.ofFloat(1f,0f).apply {
            duration = info.physics.fadeDuration
            setTarget(v)
            // Alpha follows the fraction directly, so at fraction 0.25 alpha is 0.75. It ends at
            // 0, and that value holds through staticInvisible.
            addUpdateListener { v.alpha = 1 - it.animatedFraction }
            addListener(object:Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    // Setting VISIBLE and alpha 1 here makes the fade begin from full opacity,
                    // even on the first cycle.
                    v.visibility=View.VISIBLE
                    v.alpha = 1f
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }

        //3. invisible , do nothing and start again
        val staticInvisible = ValueAnimator.ofFloat(0f,1f).apply {
            // With no update listener, this phase changes nothing and only waits postDelay ms
            // while alpha stays at 0.
            duration = info.physics.postDelay
            setTarget(v)
        }

        //compose order: 0-1-2-3-0-x
        animatorSetCompat.playSequentially(staticVisibleDelay, staticVisible, fadeOutAnimation, staticInvisible)
        // Restarting on end replays the whole sequence, including the start delay. One cycle lasts
        // startDelay + duration + fadeDuration + postDelay; for example, 1000 + 500 + 300 + 2000 =
        // 3800 ms.
        animatorSetCompat.addListener(object: Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                animation.start()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animatorSetCompat.start()
    }

    override fun resume(){
        // The set restarts itself on end, so resuming it continues whichever phase was paused.
        animatorSetCompat.resume()
    }

    override fun pause() {
        animatorSetCompat.pause()
    }
}
