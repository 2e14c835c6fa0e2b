/*
 * Exposes the player's current playback speed, the dropdown's visibility and the list of offered
 * speeds as StateFlows for a control bar speed dropdown. The selected speed is read from the
 * controls API's speed flow and mapped to dropdown items on the injected dispatcher. The speed
 * list is loaded once at construction. Showing, hiding and selecting each emit from a coroutine
 * started by launchLogError.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.common.collect.ImmutableList
import de.cyletra.player.basic.ui.data.PlaybackSpeedDropdownItem
import de.cyletra.player.basic.ui.extensions.launchLogError
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerControlsApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * View model for playback speed dropdown logic in player.
 */
class ControlBarPlaybackSpeedViewModel(
    private val controlApi: PlayerControlsApi = PlayerApi.controls,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel(), PlaybackSpeedActions {
    /**
     * Collection starts with the first subscriber and then lasts as long as viewModelScope; until
     * the API emits, subscribers see Normal.
     */
    val selectedPlaybackSpeedFlow: StateFlow<PlaybackSpeedDropdownItem> = controlApi.speedFlow
        .map { PlaybackSpeedDropdownItem.fromFloat(it) }
        .flowOn(dispatcher)
        .stateIn(viewModelScope, SharingStarted.Lazily, PlaybackSpeedDropdownItem.Normal)

    private val isDropDownVisibleMutableStateFlow = MutableStateFlow(false)
    val isDropDownVisibleFlow: StateFlow<Boolean> = isDropDownVisibleMutableStateFlow.asStateFlow()

    /**
     * Empty until the init coroutine emits the available speeds.
     */
    private val availablePlaybackSpeedsMutableStateFlow =
        MutableStateFlow<ImmutableList<PlaybackSpeedDropdownItem>>(ImmutableList.of())
    val availablePlaybackSpeedsFlow: StateFlow<ImmutableList<PlaybackSpeedDropdownItem>> =
        availablePlaybackSpeedsMutableStateFlow.asStateFlow()

    init {
        launchLogError {
            val allowedValues = PlaybackSpeedDropdownItem.getAvailablePlaybackSpeeds()
            availablePlaybackSpeedsMutableStateFlow.emit(allowedValues)
        }
    }

    override fun showPlaybackSpeedMenu() {
        launchLogError { isDropDownVisibleMutableStateFlow.emit(true) }
    }

    override fun hidePlaybackSpeedMenu() {
        launchLogError { isDropDownVisibleMutableStateFlow.emit(false) }
    }

    override fun selectPlaybackSpeed(playbackSpeed: PlaybackSpeedDropdownItem) {
        // The selected flow changes only once the API's speed flow reports the new value. If
        // setSpeed throws, the hide emit below is skipped and the dropdown stays open.
        launchLogError {
            controlApi.setSpeed(playbackSpeed.value)
            isDropDownVisibleMutableStateFlow.emit(false)
        }
    }
}
