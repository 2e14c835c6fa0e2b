package de.elletec.wetter.presentation.util.extensions

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.Px
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Hiding uses GONE, so the view also gives up its space in the layout.
 */
var View.isVisibleInMotionLayout: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        setVisibilityInMotionLayout(if (value) View.VISIBLE else View.GONE)
    }

private fun View.setVisibilityInMotionLayout(value: Int) {
    // The parent must be a MotionLayout; any other parent throws a ClassCastException here.
    val motionLayout = parent as MotionLayout
    // Every constraint set gets the visibility, so a transition to another set cannot bring back
    // the old state.
    motionLayout.constraintSetIds.forEach { id ->
        motionLayout.getConstraintSet(id)?.let {
            it.setVisibility(this.id, value)
            it.applyTo(motionLayout)
        }
    }
}

val WindowInsetsCompat.statusBarHeight: Int
    get() {
        return getInsets(WindowInsetsCompat.Type.systemBars()).top
    }

fun View.updateMargins(
    @Px left: Int = -1,
    @Px top: Int = -1,
    @Px right: Int = -1,
    @Px bottom: Int = -1
) {
    // Negative values keep the current margin
    val params = layoutParams as? ViewGroup.MarginLayoutParams
    // A negative argument keeps the current margin; for example, updateMargins(top = 16) changes
    // only the top margin.
    params?.setMargins(
        if (left < 0) params.leftMargin else left,
        if (top < 0) params.topMargin else top,
        if (right < 0) params.rightMargin else right,
        if (bottom < 0) params.bottomMargin else bottom
    )
    // Views without margin params are left untouched. Otherwise, reassigning layoutParams makes
    // the new margins take effect.
    params?.let { layoutParams = it }
}

fun View.doOnApplyWindowInsets(f: (View, WindowInsetsCompat, Inset, Inset) -> Unit) {
    // Create a snapshot of the view's padding & margin states
    val paddingState = Inset(paddingLeft, paddingTop, paddingRight, paddingBottom)
    // When the layout params carry no margins, all snapshot margins are 0.
    val marginState = Inset(
        (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    )
    // Set an actual OnApplyWindowInsetsListener which proxies to the given
    // lambda, also passing in the original padding & margin states
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        f(v, insets, paddingState, marginState)
        // Always return the insets, so that children can also use them
        insets
    }
    // request some insets
    requestApplyInsets()
}

/**
 * Updates the constrain percent height in the given constraint set.
 * The parent of the view has to be a MotionLayout.
 */
fun View.updateConstraintHeight(percent: Float, constraintSetId: Int) {
    (parent as MotionLayout).let { layout ->
        layout.constraintSetIds.forEach { id ->
            if (id == constraintSetId) {
                // modify the layout constraints
                val constraintSet = layout.getConstraintSet(id)
                // Only the set matching constraintSetId is changed; other sets keep their height.
                constraintSet.constrainPercentHeight(this.id, percent)
                constraintSet.applyTo(layout)
            }
        }
    }
}

fun View.animIn(onEnd: (Animator) -> Unit) {
    // Slides from 800 px below its resting position up to 0 over 300 ms.
    val animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 800f, 0f)
    animator.duration = 300
    animator.interpolator = AccelerateDecelerateInterpolator()
    animator.start()
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            onEnd(animation)
        }
    })
}

fun View.animOut() {
    // Reverse of animIn: slides 800 px down and leaves the view translated there.
    val animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, 800f)
    animator.duration = 300
    animator.interpolator = AccelerateDecelerateInterpolator()
    animator.start()
}
