/*
 * Frame layout that fades its animation layers in and out: the single-argument addView starts a
 * delayed fade before adding, and removeLayerByType removes every child tagged with a layer type
 * under the same fade.
 */
package de.elletec.wetter.presentation.forecast.view.backgroundanimation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.children
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager

class LayerHolder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated once and shared by adds and removes; if it is null, beginDelayedTransition falls
     * back to its default transition.
     */
    private val fadeTransitions =
        TransitionInflater.from(context)
            .inflateTransition(android.R.transition.fade)
            ?.apply {
                duration = REMOVE_TRANSITION_DURATION
            }

    /**
     * removes the animation layer by its tag type with a fading animation.
     */
    fun removeLayerByType(type: BackgroundAnimation.LayerTypes) {
        children.forEach { view ->
            if (view.tag == type) {
                // The outer loop only detects a first match; removal walks a copied list, since
                // removing while iterating the live children would skip views.
                children.toList().forEach {
                    if (it.tag == type) {
                        TransitionManager.beginDelayedTransition(this, fadeTransitions)
                        removeView(it)
                    }
                }
                return        // return when at least one match is found
            }
        }
    }

    /**
     * adds a view with fading animation
     */
    override fun addView(child: View) {
        TransitionManager.beginDelayedTransition(this, fadeTransitions)
        super.addView(child)
    }

    companion object {
        const val REMOVE_TRANSITION_DURATION = 1_000L
    }
}
