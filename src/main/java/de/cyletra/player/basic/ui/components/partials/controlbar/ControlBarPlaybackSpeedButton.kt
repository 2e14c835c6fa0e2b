/*
 * Turns three state flows into a playback speed dropdown and sends user input back. The flows are
 * collected into state, the selected item's drawable becomes the button icon, and the list,
 * selection and expanded flag go to ControlBarDropdownButton. Each handler first calls the
 * matching PlaybackSpeedActions method and then the optional caller callback. remember is keyed on
 * both, so a handler is rebuilt only when one of them changes.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.common.collect.ImmutableList
import de.cyletra.player.basic.ui.data.PlaybackSpeedDropdownItem
import kotlinx.coroutines.flow.StateFlow

@Composable
internal fun ControlBarPlaybackSpeedButton(
    selectedPlaybackSpeedFlow: StateFlow<PlaybackSpeedDropdownItem>,
    availablePlaybackSpeedsFlow: StateFlow<ImmutableList<PlaybackSpeedDropdownItem>>,
    isDropDownVisibleFlow: StateFlow<Boolean>,
    playbackSpeedActions: PlaybackSpeedActions,
    onItemSelected: (() -> Unit)? = null,
    onDropDownOpened: (() -> Unit)? = null,
    onDropDownClosed: (() -> Unit)? = null
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED and
    // otherwise keeps the last value.
    val isDropDownVisible by isDropDownVisibleFlow.collectAsStateWithLifecycle()
    val selectedPlaybackSpeed by selectedPlaybackSpeedFlow.collectAsStateWithLifecycle()
    val availablePlaybackSpeeds by availablePlaybackSpeedsFlow.collectAsStateWithLifecycle()
    // Tests can find the button by this tag.
    ControlBarDropdownButton(
        modifier = Modifier.testTag(tag = "control_btn_playback_speed"),
        icon = selectedPlaybackSpeed.drawable,
        expanded = isDropDownVisible,
        onDropDownShownClicked = remember(playbackSpeedActions, onDropDownOpened) {
            {
                playbackSpeedActions.showPlaybackSpeedMenu()
                onDropDownOpened?.invoke()
            }
        },
        onDismissRequest = remember(playbackSpeedActions, onDropDownClosed) {
            {
                playbackSpeedActions.hidePlaybackSpeedMenu()
                onDropDownClosed?.invoke()
            }
        },
        list = availablePlaybackSpeeds,
        item = selectedPlaybackSpeed,
        onDropdownItemSelected = remember(playbackSpeedActions, onItemSelected) {
            { item ->
                playbackSpeedActions.selectPlaybackSpeed(playbackSpeed = item)
                // This handler calls neither hidePlaybackSpeedMenu nor onDropDownClosed itself.
                onItemSelected?.invoke()
            }
        }
    )
}
