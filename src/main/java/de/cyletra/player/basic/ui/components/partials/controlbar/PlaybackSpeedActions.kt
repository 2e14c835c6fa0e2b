/*
 * Playback-speed menu callbacks, with empty default bodies so implementers override only what they
 * need.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import de.cyletra.player.basic.ui.data.PlaybackSpeedDropdownItem

interface PlaybackSpeedActions {
    fun showPlaybackSpeedMenu() {}
    fun hidePlaybackSpeedMenu() {}
    fun selectPlaybackSpeed(playbackSpeed: PlaybackSpeedDropdownItem) {}
}
