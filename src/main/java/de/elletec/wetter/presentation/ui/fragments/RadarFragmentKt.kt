/*
 * Shared helpers for the radar fragment: map layer IDs, a 24-hour time formatter, and three
 * vertical slide animations built with ObjectAnimator, each running 300 ms on an
 * accelerate-decelerate curve.
 */
@file:JvmName("RadarFragmentKt")

package de.elletec.wetter.presentation.ui.fragments

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import de.elletec.wetter.presentation.ui.views.RadarToggleView
import java.time.format.DateTimeFormatter

internal const val ACCURACY_CIRCLE_SOURCE_LAYER_ID = "accuracy_circle_source_layer"

internal const val ACCURACY_CIRCLE_LAYER_ID = "accuracy_circle_layer"

internal const val CIRCLE_POLYGON_STEPS = 64

/**
 * Produces 24-hour output, e.g. 14:05; DateTimeFormatter is immutable, so one shared instance
 * serves all callers.
 */
internal val FORMAT_TIME = DateTimeFormatter.ofPattern("HH:mm")

/**
 * Slides the view from 800 px below its layout position up to rest, and hands the animator to
 * onEnd from onAnimationEnd.
 */
internal fun View.animIn(onEnd: (animator: Animator) -> Unit) {
    ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 800F, 0F).apply {
        duration = 300
        interpolator = AccelerateDecelerateInterpolator()
        start()
    }.apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) = Unit
            override fun onAnimationEnd(animator: Animator) = onEnd(animator)
            override fun onAnimationCancel(animator: Animator) = Unit
            override fun onAnimationStart(animator: Animator) = Unit
        })
    }
}

/**
 * Reverse of animIn: slides the view from rest down to 800 px below, with no end callback.
 */
internal fun View.animOut() {
    ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0F, 800F).apply {
        duration = 300
        interpolator = AccelerateDecelerateInterpolator()
        start()
    }
}

@Suppress("UNUSED")
internal var nowProgressMarker = 4

/**
 * Animates the absolute Y, so distance is a target position, not an offset; e.g. y = 100 and
 * distance = 400 ends at 400.
 */
internal fun RadarToggleView.animateY(distance: Float) {
    ObjectAnimator.ofFloat(this, View.Y, this.y, distance).apply {
        duration = 300
        interpolator = AccelerateDecelerateInterpolator()
    }.start()
}
