/*
 * Decides which option buttons the control bar draws: share, subtitles, playback speed and
 * fullscreen. Each is drawn only when its ControlBarOptionButton entry is in the UI state's list.
 * The visibility flags are remembered against that list, and the playback-speed callbacks against
 * playerActions. Share and fullscreen forward the Android context to playerActions through inline
 * lambdas, and the subtitle button gets the whole state and actions.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import de.cyletra.player.basic.ui.data.ControlBarOptionButton
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicUiState

@Composable
internal fun ControlBarVideoOptionButtons(
    playerUiState: PlayerBasicUiState,
    playerActions: PlayerActions
) {
    // Each flag is a plain membership test, recomputed when a new list arrives. For example,
    // [Fullscreen, Share] shows only the share and fullscreen buttons.
    val shouldShowShare =
        remember(playerUiState.controlBarOptionButtons) {
            derivedStateOf {
                playerUiState.controlBarOptionButtons.contains(ControlBarOptionButton.Share)
            }
        }
    val shouldShowSubtitles =
        remember(playerUiState.controlBarOptionButtons) {
            derivedStateOf {
                playerUiState.controlBarOptionButtons.contains(ControlBarOptionButton.Subtitles)
            }
        }
    val shouldShowPlaybackSpeed =
        remember(playerUiState.controlBarOptionButtons) {
            derivedStateOf {
                playerUiState.controlBarOptionButtons.contains(ControlBarOptionButton.PlaybackSpeed)
            }
        }

    val shouldShowFullscreen =
        remember(playerUiState.controlBarOptionButtons) {
            derivedStateOf {
                playerUiState.controlBarOptionButtons.contains(ControlBarOptionButton.Fullscreen)
            }
        }

    val onPlaybackSpeedSelected =
        remember(playerActions) {
            // These callbacks are rebuilt only when a new playerActions is passed in.
            derivedStateOf {
                {
                    playerActions.onPlaybackSpeedSelected()
                }
            }
        }
    val onPlaybackSpeedDropDownOpened =
        remember(playerActions) {
            derivedStateOf {
                {
                    playerActions.onPlaybackSpeedDropDownOpened()
                }
            }
        }
    val onPlaybackSpeedDropDownClosed =
        remember(playerActions) {
            derivedStateOf {
                {
                    playerActions.onPlaybackSpeedDropDownClosed()
                }
            }
        }

    // The buttons are emitted in this fixed order, so the order of entries in
    // controlBarOptionButtons has no effect on placement.
    if (shouldShowShare.value) {
        ControlBarShareButton(onClick = { context ->
            playerActions.onShare(
                context
            )
        })
    }

    if (shouldShowSubtitles.value) {
        ControlBarSubtitleButton(
            playerUiState = playerUiState,
            playerActions = playerActions
        )
    }

    if (shouldShowPlaybackSpeed.value) {
        // The arguments are positional, so they depend on that function's parameter order:
        // selected, then opened, then closed.
        ControlBarPlaybackSpeedAutonomousButton(
            onPlaybackSpeedSelected.value,
            onPlaybackSpeedDropDownOpened.value,
            onPlaybackSpeedDropDownClosed.value
        )
    }

    if (shouldShowFullscreen.value) {
        // The current fullscreen flag comes from state, and the button passes back the requested
        // value with its context.
        ControlBarFullscreenButton(
            isFullscreen = playerUiState.isFullscreen,
            setFullscreen = { context, isFullscreen -> playerActions.setFullscreen(context, isFullscreen) }
        )
    }
}
