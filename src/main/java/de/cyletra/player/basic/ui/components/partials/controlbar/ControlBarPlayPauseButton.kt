/*
 * Shows one control-bar button whose icon, test tag and description all follow the isPlaying flag,
 * and forwards clicks to the caller unchanged.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import de.cyletra.player.basic.ui.R

@Composable
fun ControlBarPlayPauseButton(
    isPlaying: Boolean,
    onPlayPauseClick: () -> Unit,
) {

    // When isPlaying is true, the button shows the pause icon, the pause text and the
    // "control_btn_pause" tag, so it offers the action that would happen on tap.
    ControlBarButton(
        id = when (isPlaying) {
            true -> R.drawable.icon_basic_ui_pause
            else -> R.drawable.icon_basic_ui_play
        },
        Modifier.testTag(if (isPlaying) "control_btn_pause" else "control_btn_play"),
        if (isPlaying) stringResource(R.string.basic_ui_player_pause)
        else stringResource(R.string.basic_ui_player_play),
        onPlayPauseClick
    )
}
