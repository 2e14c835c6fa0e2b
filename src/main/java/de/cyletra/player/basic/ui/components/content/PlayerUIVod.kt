/*
 * Renders seekable on-demand playback controls, with a timestamp text and a seekbar inside
 * PlayerUICommon that both show one local seek position. Dragging hides the controls and stops
 * that position from following playback. Releasing turns following back on, shows the controls and
 * seeks the player to the dragged position. An effect copies each new reported position into the
 * local one only while following is on.
 */
package de.cyletra.player.basic.ui.components.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import de.cyletra.player.basic.ui.components.VideoUIPreviews
import de.cyletra.player.basic.ui.components.partials.PlayerTimestampsText
import de.cyletra.player.basic.ui.components.partials.Seekbar
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.data.SeekAction
import de.cyletra.player.basic.ui.themes.BasicUITheme

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Composable
internal fun PlayerUIVod(
    playerUiState: StateFlow<PlayerBasicUiState>,
    playerActions: PlayerActions,
    timestamps: PlayerBasicTimestamps
) {
    // Shared by both callbacks and the effect: it is false during a drag, so playback updates
    // cannot overwrite the thumb position.
    val shouldObserveCurrentPosition = remember { mutableStateOf(true) }

    // Seeded once from the initial timestamps; afterwards only a drag or the effect changes it.
    val seekPositionInSec = remember { mutableLongStateOf(timestamps.currentPositionInSec) }
    // The lambda reads no state, so derivedStateOf computes it once per playerActions and Seekbar
    // gets the same callback instance on every recomposition.
    val onSeekStarted = remember(playerActions) {
        derivedStateOf {
            { position: Long ->
                playerActions.showControls(false)
                shouldObserveCurrentPosition.value = false
                seekPositionInSec.longValue = position
            }
        }
    }
    val onSeekFinished = remember(playerActions) {
        derivedStateOf {
            {
                shouldObserveCurrentPosition.value = true
                playerActions.showControls(true)
                // Sends the last dragged value, e.g. a drag ending at 300 sends ToPosition(300).
                playerActions.seek(SeekAction.ToPosition(seekPositionInSec.longValue))
            }
        }
    }

    PlayerUICommon(playerUiState, playerActions, isSeekable = true) {
        PlayerTimestampsText(seekPositionInSec.longValue, timestamps.totalDurationInSec)
        Seekbar(
            seekPositionInSec.longValue,
            timestamps.totalDurationInSec,
            onSeekStarted.value,
            onSeekFinished.value
        )
    }

    // Follow the playback position unless the user is currently dragging the seekbar.
    LaunchedEffect(key1 = timestamps.currentPositionInSec) {
        // Read only when the reported position changes, so updates that arrive mid-drag are
        // dropped until the next change after release.
        if (shouldObserveCurrentPosition.value) {
            seekPositionInSec.longValue = timestamps.currentPositionInSec
        }
    }
}

@VideoUIPreviews
@Composable
internal fun PlayerUIVodPreview() {
    BasicUITheme {
        // Shows position 4530 of 12500 seconds.
        PlayerUIVod(MutableStateFlow(PlayerBasicUiState()), object : PlayerActions {}, PlayerBasicTimestamps(4530L, 12500L))
    }
}
