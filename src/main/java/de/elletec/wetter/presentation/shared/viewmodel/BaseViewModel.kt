/*
 * Keeps a screen's state in a StateFlow and its one-off events in a buffered channel. Subclasses
 * supply the first state through initViewState, handle intents in sendViewIntent, change state
 * through updateViewState and emit events through postViewEvent.
 */
package de.elletec.wetter.presentation.shared.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * Base class for viewModels receiving viewIntents and producing viewState and viewEvents as per
 * unidirectional dataFlow.
 */
abstract class BaseViewModel<
    ViewState : BaseViewModel.BaseViewState,
    ViewIntent : BaseViewModel.BaseViewIntent,
    ViewEvent : BaseViewModel.BaseViewEvent
> : ViewModel() {

    /**
     * Marker interface for viewState.
     */
    interface BaseViewState

    /**
     * Marker interface for viewIntents.
     */
    interface BaseViewIntent

    /**
     * Marker interface for viewEvents.
     */
    interface BaseViewEvent

    // The flow is created lazily, so initViewState runs on first access and not while the base
    // constructor runs, when subclass properties are not yet initialized.
    private val _viewState: MutableStateFlow<ViewState> by lazy { MutableStateFlow(initViewState()) }
    val viewState: StateFlow<ViewState>
        get() = _viewState

    // The channel holds up to 128 undelivered events, and a 129th drops the oldest, so send never
    // suspends; receiveAsFlow hands each event to only one collector.
    private val _viewEvents: Channel<ViewEvent> = Channel(
        capacity = 128,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val viewEvents: Flow<ViewEvent>
        get() = _viewEvents.receiveAsFlow()

    fun requireViewState(): ViewState {
        return viewState.value
    }

    fun updateViewState(block: ViewState.() -> ViewState) {
        // update retries the block if the state changed in the meantime, so the block may run more
        // than once and should have no side effects.
        _viewState.update { block(it) }
    }

    suspend fun postViewEvent(event: ViewEvent) {
        _viewEvents.send(event)
    }

    abstract fun initViewState(): ViewState

    abstract fun sendViewIntent(intent: ViewIntent)
}
