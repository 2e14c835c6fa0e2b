package de.elletec.wetter.presentation.ui.fragments

import android.animation.Animator

internal class ToggleAnimationListener(
    private val fragment: RadarFragment
) : (Animator) -> Unit {
    /**
     * Target y is computed when the animation callback runs, so it follows the playback bar's
     * position at that moment. View.y and height are in pixels, so the 10 is a pixel gap: with the
     * bar at y=1500 and a toggle 80 high, the toggle moves to 1410.
     */
    override fun invoke(it: Animator) {
        // Move the toggle to just above the playback bar
        (fragment.binding.toggle).animateY(fragment.binding.playbackBar.y - fragment.binding.toggle.height - 10)
    }
}
