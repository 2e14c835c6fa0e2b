package de.cyletra.player.basic.ui.data

import android.content.Context

/**
 * Empty defaults let implementers override only the ad controls they handle.
 */
interface PlayerUILinearAdActions {
    fun onPlayPauseClicked() {
        // Do nothing
    }

    fun onFullscreenButtonClicked(context: Context) {
        // Do nothing
    }

    fun onToAdvisorButtonClicked() {
        // Do nothing
    }
}
