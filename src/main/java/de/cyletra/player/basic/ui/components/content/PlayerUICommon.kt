/*
 * Builds the shared player screen. It collects the UI state flow, then shows either the centred
 * play and seek controls or a loading spinner, and pins a control bar to the bottom. The bar
 * reports its vertical position into a float state that positionAbove reads, so the centre content
 * sits above the bar. Callers choose whether seek buttons appear and supply extra bar content.
 */
package de.cyletra.player.basic.ui.components.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.cyletra.player.basic.ui.components.partials.ControlBar
import de.cyletra.player.basic.ui.components.partials.ControlBarDefaultButtons
import de.cyletra.player.basic.ui.components.partials.OnScreenControls
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.data.SeekAction
import de.cyletra.player.basic.ui.extensions.getPositionY
import de.cyletra.player.basic.ui.extensions.positionAbove

import kotlinx.coroutines.flow.StateFlow

@Composable
fun PlayerUICommon(
    playerUiState: StateFlow<PlayerBasicUiState>,
    playerActions: PlayerActions,
    isSeekable: Boolean,
    controlBarContent: @Composable () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so a hidden screen does not
    // recompose on every state emission.
    val uiState by playerUiState.collectAsStateWithLifecycle()
    // Vertical position reported by the control bar; the centred controls are placed above it
    val aboveOffset = remember { mutableFloatStateOf(0f) }
    // Kept while playerActions stays the same, so every recomposition passes the same lambda
    // instance instead of building a new one.
    val onPlayPause = remember(playerActions) { derivedStateOf { { playerActions.playPause() } } }
    // Caches the seek callback the same way as onPlayPause; it forwards each SeekAction unchanged
    // to playerActions.seek.
    val onSeek = remember(playerActions) { derivedStateOf { { seekAction: SeekAction -> playerActions.seek(seekAction) } } }

    Box(modifier = Modifier.fillMaxSize()) {
        // While loading, no play or seek buttons exist, so the centre area cannot trigger
        // playerActions; the spinner takes the same place above the bar.
        if (!uiState.isLoading) {
            OnScreenControls(
                isPlaying = uiState.isPlaying,
                modifier = Modifier
                    .align(Alignment.Center)
                    .positionAbove(aboveOffset.value),
                showSeekButtons = isSeekable,
                onPlayPauseClick = onPlayPause.value,
                onSeek = onSeek.value,
            )
        } else {
            // The test tag gives UI tests a handle to check for the loading state.
            CircularProgressIndicator(
                modifier = Modifier
                    .positionAbove(aboveOffset.value)
                    .align(Alignment.Center)
                    .testTag("loading_indicator"),
            )
        }
        // The writer lambda is remembered so the modifier keeps one instance across
        // recompositions; until the bar reports, the offset stays 0f.
        ControlBar(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .getPositionY(remember { { offset: Float -> aboveOffset.value = offset } }),
        ) {
            // Caller content goes before the default buttons, which read the same uiState and
            // playerActions.
            controlBarContent()
            ControlBarDefaultButtons(uiState, playerActions)
        }
    }
}
