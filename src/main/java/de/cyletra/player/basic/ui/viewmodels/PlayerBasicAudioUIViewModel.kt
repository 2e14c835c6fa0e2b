/*
 * Exposes the shared player's playback state to the UI as StateFlows in seconds and forwards
 * play/pause and seek commands to the same controls. All three flows derive from one content state
 * flow, run upstream on the given dispatcher, and begin sharing in viewModelScope on first
 * collection. Each command runs inside launchLogError and returns its Job.
 */
package de.cyletra.player.basic.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.cyletra.player.basic.ui.extensions.launchLogError
import de.cyletra.player.basic.ui.extensions.nullIfNegative
import de.cyletra.vp2gen.PlayerApi

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The two initial flows are fallbacks used while the player reports null for position or duration.
 */
class PlayerBasicAudioUIViewModel(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    initialDuration: StateFlow<Long> = MutableStateFlow(0),
    initialStartAtTime: StateFlow<Long> = MutableStateFlow(0),
) : ViewModel() {

    private val controlApi = PlayerApi.controls

    private val contentStateFlow = controlApi.contentStateFlow

    // The player reports milliseconds; the UI works in seconds.
    val currentPositionInSecondsFlow = contentStateFlow
        .combine(initialStartAtTime) { contentState, initialStartAtTime ->
            contentState.currentPositionMs?.div(1000) ?: initialStartAtTime.nullIfNegative() ?: 0
        }
        .flowOn(dispatcher)
        .stateIn(scope = viewModelScope, SharingStarted.Lazily, initialStartAtTime.value.nullIfNegative() ?: 0 )


    /**
     * Integer division truncates, so 125_900 ms becomes 125 s; null falls back to initialDuration,
     * then 0.
     */
    val totalDurationInSecondsFlow = contentStateFlow.combine(initialDuration) { contentState, initialDuration ->
            contentState.contentDurationMs?.div(1000) ?: initialDuration.nullIfNegative() ?: 0
        }
        .flowOn(dispatcher)
        .stateIn(scope = viewModelScope, SharingStarted.Lazily, initialDuration.value.nullIfNegative() ?: 0)

    /**
     * Reports false until the first content state arrives.
     */
    val isPlayingFlow = contentStateFlow.map { it.isPlaying }
        .flowOn(dispatcher)
        .stateIn(scope = viewModelScope, SharingStarted.Lazily, false)

    fun togglePlayPause(): Job = launchLogError {
        // The current playing state is read inside the job, so the toggle uses the player's state
        // at run time.
        if (controlApi.isPlaying()) controlApi.pause() else controlApi.play()
    }

    // position is given in seconds, the player expects milliseconds
    fun onSeek(position: Long): Job = launchLogError {
        controlApi.seekTo(position * 1000)
    }

    fun onSeekForward(): Job = launchLogError {
        // Jumps 10 seconds in milliseconds; the sum goes to seekTo unclamped.
        controlApi.seekTo(controlApi.currentPosition() + 10_000)
    }

    fun onSeekBackward(): Job = launchLogError {
        // From 3_000 ms this passes -7_000 to seekTo.
        controlApi.seekTo(controlApi.currentPosition() - 10_000)
    }
}
