/*
 * Packs the three flags, in the given order, into a PlayerBasicUIViewModel.PlayerStateFlow.
 */
package de.cyletra.player.basic.ui.viewmodels

private fun createPlayerStateFlow(isPlaying: Boolean, isDropDownMenuExpanded: Boolean, isBuffering: Boolean) =
    PlayerBasicUIViewModel.PlayerStateFlow(isPlaying, isDropDownMenuExpanded, isBuffering)
