package de.cyletra.player.basic.ui.viewmodels

import com.google.common.collect.ImmutableList
import de.cyletra.player.basic.ui.data.ControlDropDownMenuExpanded
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.data.SubtitleUiData
import de.cyletra.player.basic.ui.data.UiVisibilityState

/**
 * Builds the UI state from the combined flows; the UI visibility state decides
 * whether the UI is shown and which drop-down menu is expanded.
 */
private fun combinePlayerBasicUiState(
    playerState: PlayerBasicUIViewModel.PlayerStateFlow,
    isLoadingFlow: Boolean,
    contentIdFlow: ImmutableList<IUniqueId>,
    uiVisibilityState: UiVisibilityState,
    subtitleData: Pair<SubtitleUiData, Boolean>
): PlayerBasicUiState =
    when (uiVisibilityState) {
        is UiVisibilityState.UiVisible -> PlayerBasicUiState(
            uiVisible = true,
            isLoading = playerState.isLoading,
            isPlaying = playerState.isPlaying,
            isStreamLoading = subtitleData.second,
            isMessageVisible = isLoadingFlow,
            contentTypeIdList = contentIdFlow,
            controlDropDownMenuExpanded = ControlDropDownMenuExpanded.None
        )

        is UiVisibilityState.PlaybackSpeedMenuVisible -> PlayerBasicUiState(
            uiVisible = true,
            isLoading = playerState.isLoading,
            isPlaying = playerState.isPlaying,
            isStreamLoading = subtitleData.second,
            isMessageVisible = isLoadingFlow,
            contentTypeIdList = contentIdFlow,
            controlDropDownMenuExpanded = ControlDropDownMenuExpanded.PlaybackSpeedMenu
        )

        is UiVisibilityState.SubtitleMenuVisible -> PlayerBasicUiState(
            uiVisible = true,
            isLoading = playerState.isLoading,
            isPlaying = playerState.isPlaying,
            isStreamLoading = subtitleData.second,
            isMessageVisible = isLoadingFlow,
            contentTypeIdList = contentIdFlow,
            controlDropDownMenuExpanded = ControlDropDownMenuExpanded.SubtitleMenu(
                subtitleData.first.availableSubtitles,
                subtitleData.first.selectedSubtitle
            )
        )

        else -> PlayerBasicUiState(
            uiVisible = false,
            isLoading = playerState.isLoading,
            isPlaying = playerState.isPlaying,
            isStreamLoading = subtitleData.second,
            isMessageVisible = isLoadingFlow,
            contentTypeIdList = contentIdFlow,
            controlDropDownMenuExpanded = ControlDropDownMenuExpanded.None
        )
    }
