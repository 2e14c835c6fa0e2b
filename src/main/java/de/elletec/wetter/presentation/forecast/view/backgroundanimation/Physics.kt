package de.elletec.wetter.presentation.forecast.view.backgroundanimation

/**
 * Data class for various physics aspects of an element in the animation
 *
 * @param alpha transparency
 * @param height height of an element
 * @param speed move speed (if needed)
 * @param x position
 * @param y position
 * @param startDelay delay to start the animation on this element after a start event
 * @param duration duration to run the animation on this element
 * @param fadeDuration duration for fade-in and fade-out
 * @param postDelay delay after the animation has ended
 */
data class Physics(
    val alpha: Float = 1f,
    val height: Int = -1,
    val speed: Int = 0,
    val x: Int = 0,
    val y: Int = 0,
    val startDelay: Long = 0L,
    val duration: Long = 0L,
    val fadeDuration: Long = 0L,
    val postDelay: Long = 0L
)
