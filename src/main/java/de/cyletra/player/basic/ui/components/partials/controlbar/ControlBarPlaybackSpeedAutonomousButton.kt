/*
 * Shows the playback speed button without needing state from the caller. In Compose inspection
 * mode it passes ControlBarPlaybackSpeedButton fixed flows and an actions object that overrides
 * nothing. Otherwise it resolves a ControlBarPlaybackSpeedViewModel from the Koin instance in
 * PlayerBasicUIKoinContext and passes the view model's three flows, with the view model itself as
 * the actions. The three optional callbacks are forwarded unchanged in both branches.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalInspectionMode
import de.cyletra.player.basic.ui.data.PlaybackSpeedDropdownItem
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.KoinContext
import java.util.UUID

@Composable
fun ControlBarPlaybackSpeedAutonomousButton(
    onItemSelected: (() -> Unit)? = null,
    onDropDownOpened: (() -> Unit)? = null,
    onDropDownClosed: (() -> Unit)? = null
) {
    // Previews get static flows and no-op actions instead of a Koin view model
    if (LocalInspectionMode.current) {
        // The preview shows the menu expanded, with Normal selected from the list that
        // getAvailablePlaybackSpeeds returns.
        ControlBarPlaybackSpeedButton(
            selectedPlaybackSpeedFlow = MutableStateFlow(PlaybackSpeedDropdownItem.Normal),
            availablePlaybackSpeedsFlow = MutableStateFlow(PlaybackSpeedDropdownItem.getAvailablePlaybackSpeeds()),
            isDropDownVisibleFlow = MutableStateFlow(true),
            playbackSpeedActions = object : PlaybackSpeedActions {},
            onItemSelected = onItemSelected,
            onDropDownOpened = onDropDownOpened,
            onDropDownClosed = onDropDownClosed
        )
    } else {
        // Makes the koinViewModel call below resolve from the library's own Koin instance.
        KoinContext(context = PlayerBasicUIKoinContext.koin) {
            // Random key so every button instance gets its own view model
            val viewModelScopeId = remember {
                // remember keeps the same key across recompositions, so each recomposition gets
                // the same view model back, while a new composition gets a new key.
                mutableStateOf(UUID.randomUUID().toString())
            }
            val viewModel: ControlBarPlaybackSpeedViewModel = koinViewModel(key = viewModelScopeId.value)
            ControlBarPlaybackSpeedButton(
                selectedPlaybackSpeedFlow = viewModel.selectedPlaybackSpeedFlow,
                availablePlaybackSpeedsFlow = viewModel.availablePlaybackSpeedsFlow,
                isDropDownVisibleFlow = viewModel.isDropDownVisibleFlow,
                playbackSpeedActions = viewModel,
                onItemSelected = onItemSelected,
                onDropDownOpened = onDropDownOpened,
                onDropDownClosed = onDropDownClosed
            )
        }
    }
}
