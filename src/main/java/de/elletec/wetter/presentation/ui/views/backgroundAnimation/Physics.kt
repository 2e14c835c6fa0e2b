/*
 * Immutable set of layer values: opacity, height (full parent height by default), speed, x and y
 * position, and timing values for delay, duration, fade and post delay.
 */
package de.elletec.wetter.presentation.ui.views.backgroundAnimation

import android.view.ViewGroup

data class Physics(val alpha: Float = 1f,
                   val height: Int = ViewGroup.LayoutParams.MATCH_PARENT,
                   val speed: Int = 0,
                   val x: Int = 0,
                   val y: Int = 0,
                   val startDelay: Long = 0,
                   val duration: Long = 0,
                   val fadeDuration: Long = 0,
                   val postDelay: Long = 0)
