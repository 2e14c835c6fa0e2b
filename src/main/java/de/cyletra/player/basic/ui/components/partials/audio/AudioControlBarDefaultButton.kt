/*
 * Lays out the default audio control bar: play/pause and the two seek buttons go into the first
 * slot of ControlBarButtonRow, and the playback-speed button goes into the second. The caller's
 * isPlaying and its three callbacks are passed straight through, and nothing is stored here.
 */
package de.cyletra.player.basic.ui.components.partials.audio

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarButton
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarButtonRow
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarPlayPauseButton
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarPlaybackSpeedAutonomousButton

@Composable
fun AudioControlBarDefaultButtons(
    isPlaying: Boolean,
    onPlayPauseClick: () -> Unit,
    onSeekBackward: () -> Unit,
    onSeekForward: () -> Unit,
) {
    ControlBarButtonRow(
        {
            ControlBarPlayPauseButton(isPlaying, { onPlayPauseClick() })
            ControlBarButton(R.drawable.icon_basic_ui_prev_skip, modifier = Modifier.testTag("osc_prev_skip"), onClick = { onSeekBackward() })
            ControlBarButton(R.drawable.icon_basic_ui_ff_skip, modifier = Modifier.testTag("osc_ff_skip"), onClick = { onSeekForward() })
        },
        {
            // This button gets no state or callback from here, so any speed handling lives in it
            // alone.
            ControlBarPlaybackSpeedAutonomousButton()
        },
    )
}
