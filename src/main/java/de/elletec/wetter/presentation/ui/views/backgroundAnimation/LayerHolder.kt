/*
 * Holds background layers tagged with a LayerTypes value and fades them in and out. Each
 * one-argument addView call and each removal by tag runs the platform fade transition, set to one
 * second. Other addView overloads skip the fade.
 */
package de.elletec.wetter.presentation.ui.views.backgroundAnimation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager

class LayerHolder @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val fadeTransitions: Transition = TransitionInflater.from(context).inflateTransition(android.R.transition.fade).apply {
        duration = REMOVE_TRANSITION_DURATION
    }

    fun removeLayerByType(type: BackgroundAnimation.LayerTypes) {
        // Does nothing when no child carries the tag; otherwise every matching child is faded out
        // and removed.
        if (children.any { it.tag == type }) {
            // Snapshot the children so removing views does not skip the next one
            children.toList().forEach {
                if (it.tag == type) {
                    TransitionManager.beginDelayedTransition(this, fadeTransitions)
                    removeView(it)
                }
            }
        }
    }

    override fun addView(child: View?) {
        TransitionManager.beginDelayedTransition(this, fadeTransitions)
        super.addView(child)
    }

    companion object {
        const val REMOVE_TRANSITION_DURATION = 1000L //ms
    }
}
