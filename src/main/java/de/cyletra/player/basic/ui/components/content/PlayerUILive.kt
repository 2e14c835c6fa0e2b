/*
 * Builds the live-stream player screen by reusing PlayerUICommon with seeking turned off and a
 * live indicator in the control bar; a preview renders it with sample state.
 */
package de.cyletra.player.basic.ui.components.content

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.cyletra.player.basic.ui.components.partials.LiveIndicator
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.themes.BasicUITheme

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun PlayerUILive(playerUiState: StateFlow<PlayerBasicUiState>, playerActions: PlayerActions) =
    PlayerUICommon(playerUiState, playerActions, isSeekable = false) {
        // The indicator leads the bar, so the start padding spaces it from the edge and the end
        // padding from the default buttons.
        LiveIndicator(modifier = Modifier.padding(start = 16.dp, end = 8.dp))
    }

@Preview(showBackground = true)
@Composable
fun PlayerUILivePreview() {
    BasicUITheme {
        // The empty anonymous PlayerActions compiles only because every member of that interface
        // has a default body.
        PlayerUILive(
            playerUiState = MutableStateFlow(
                PlayerBasicUiState(
                    isPlaying = true,
                    isFullscreen = false
                )
            ),
            playerActions = object : PlayerActions {},
        )
    }
}
