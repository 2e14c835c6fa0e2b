package de.cyletra.player.basic.ui.viewmodels

import com.google.common.collect.ImmutableList
import de.cyletra.player.basic.ui.data.ControlBarOptionButton
import de.cyletra.player.basic.ui.data.ControlDropDownMenuExpanded
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.data.SubtitleUiData
import de.cyletra.player.basic.ui.data.UiVisibilityState

/**
 * Builds the UI state from the combined flows; the UI visibility state decides
 * whether the UI is shown and which drop-down menu is expanded.
 */
internal fun combinePlayerBasicUiState(
    playerState: PlayerBasicUIViewModel.PlayerStateFlow,
    isLoadingFlow: Boolean,
    contentIdFlow: ImmutableList<ControlBarOptionButton>,
    uiVisibilityState: UiVisibilityState,
    subtitleData: Pair<SubtitleUiData, Boolean>
): PlayerBasicUiState =
    when (uiVisibilityState) {
        is UiVisibilityState.UiVisible -> PlayerBasicUiState(
            isUiVisible = true,
            isLoading = playerState.isLoading,
            isPlaying = playerState.isPlaying,
            isAdPlaying = subtitleData.second,
            isFullscreen = isLoadingFlow,
            controlBarOptionButtons = contentIdFlow,
            dropDownMenuExpanded = ControlDropDownMenuExpanded.None
        )

        is UiVisibilityState.PlaybackSpeedMenuVisible -> PlayerBasicUiState(
            isUiVisible = true,
            isLoading = playerState.isLoading,
            isPlaying = playerState.isPlaying,
            isAdPlaying = subtitleData.second,
            isFullscreen = isLoadingFlow,
            controlBarOptionButtons = contentIdFlow,
            dropDownMenuExpanded = ControlDropDownMenuExpanded.PlaybackSpeedMenu
        )

        is UiVisibilityState.SubtitleMenuVisible -> PlayerBasicUiState(
            isUiVisible = true,
            isLoading = playerState.isLoading,
            isPlaying = playerState.isPlaying,
            isAdPlaying = subtitleData.second,
            isFullscreen = isLoadingFlow,
            controlBarOptionButtons = contentIdFlow,
            dropDownMenuExpanded = ControlDropDownMenuExpanded.SubtitleMenu(
                subtitleData.first.availableSubtitles,
                subtitleData.first.selectedSubtitle
            )
        )

        else -> PlayerBasicUiState(
            isUiVisible = false,
            isLoading = playerState.isLoading,
            isPlaying = playerState.isPlaying,
            isAdPlaying = subtitleData.second,
            isFullscreen = isLoadingFlow,
            controlBarOptionButtons = contentIdFlow,
            dropDownMenuExpanded = ControlDropDownMenuExpanded.None
        )
    }
