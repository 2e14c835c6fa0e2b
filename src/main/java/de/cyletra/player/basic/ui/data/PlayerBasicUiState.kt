/*
 * Snapshot of the player control state; defaults mean controls shown, nothing loading or playing,
 * not fullscreen, no option buttons and no dropdown open.
 */
package de.cyletra.player.basic.ui.data

import com.google.common.collect.ImmutableList

data class PlayerBasicUiState(
    val isUiVisible: Boolean = true,
    val isLoading: Boolean = false,
    val isPlaying: Boolean = false,
    val isAdPlaying: Boolean = false,
    val isFullscreen: Boolean = false,
    val controlBarOptionButtons: ImmutableList<ControlBarOptionButton> = ImmutableList.of(),
    val dropDownMenuExpanded: ControlDropDownMenuExpanded = ControlDropDownMenuExpanded.None
)
