/*
 * Composables for the player's bottom control bar. ControlBar stacks caller content in a padded,
 * test-tagged column. ControlBarDefaultButtons fills a button row from a PlayerBasicUiState and
 * PlayerActions, with play/pause on the left and video options on the right. The rest are
 * previews.
 */
package de.cyletra.player.basic.ui.components.partials

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarButton
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarButtonRow
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarPlayPauseButton
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarVideoOptionButtons
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.themes.BasicUITheme

@Composable
fun ControlBarDefaultButtons(
    playerUiState: PlayerBasicUiState,
    playerActions: PlayerActions
) {
    // Kept while playerActions stays the same, so every recomposition passes the same lambda
    // instance; it calls playPause on the current playerActions.
    val onPlayPauseClick by remember(playerActions) { derivedStateOf { { playerActions.playPause() } } }
    // Only isPlaying and the stable click lambda go to the left button, while the right side
    // receives the whole state and actions.
    ControlBarButtonRow(leftButtons = {
        // Left ControlBar Buttons
        ControlBarPlayPauseButton(playerUiState.isPlaying, onPlayPauseClick)
    }, rightButtons = {
        // Right ControlBar Buttons
        ControlBarVideoOptionButtons(playerUiState, playerActions)
    })
}

@Composable
@Preview(
    showBackground = true,
    name = "default playback controls"
)
fun ControlBarDefaultButtonsPreview() {
    BasicUITheme {
    }
}

@Composable
fun ControlBar(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // The caller's modifier comes first, so its own padding or size wraps outside the 2dp
    // horizontal and 8dp bottom insets added here.
    Column(
        modifier = modifier
            .padding(horizontal = 2.dp)
            .padding(bottom = 8.dp)
            .testTag("control_bar"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Content runs in ColumnScope, so callers can use column-only modifiers such as weight or
        // align on their rows.
        content()
    }
}


@Composable
@Preview(
    showBackground = true
)
fun ControlBarButtonPreview() {
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        // Both icons are shown side by side with no-op clicks, to compare play and pause.
        ControlBarButton(id = R.drawable.icon_basic_ui_play, onClick = {})
        ControlBarButton(id = R.drawable.icon_basic_ui_pause, onClick = {})
    }
}

@Composable
@Preview(
    showBackground = true
)
fun ControlBarPreview() {
    // rightButtons is left out, so ControlBarButtonRow uses its default for it.
    ControlBarButtonRow(leftButtons = {
        Text(text = "Left Button Row")
    })
}
