package de.cyletra.player.basic.ui.data

import android.content.Context

/**
 * Every action has an empty default body, so implementers override only what they handle and any
 * other call does nothing.
 */
interface PlayerActions {
    fun playPause() {
        // Do nothing
    }
    fun showControls(autoHide: Boolean) {
        // Do nothing
    }
    fun hideControls() {
        // Do nothing
    }
    fun showSubtitleMenu() {
        // Do nothing
    }
    fun hideSubtitleMenu() {
        // Do nothing
    }

    fun onPlaybackSpeedDropDownOpened() {
        // Do nothing
    }

    fun onPlaybackSpeedDropDownClosed() {
        // Do nothing
    }

    fun onPlaybackSpeedSelected() {
        // Do nothing
    }

    fun selectSubtitle(subtitleDropdownItem: SubtitleDropdownItem) {
        // Do nothing
    }

    fun seek(seekAction: SeekAction) {
        // Do nothing
    }

    fun setFullscreen(context: Context, isFullscreen: Boolean) {
        // Do nothing
    }

    fun onShare(context: Context) {
        // Do nothing
    }

    fun onReload() {
        // Do nothing
    }
}
