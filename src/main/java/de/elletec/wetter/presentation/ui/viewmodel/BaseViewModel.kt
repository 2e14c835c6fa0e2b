package de.elletec.wetter.presentation.ui.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * Each type parameter is bound to its marker interface below, so a subclass cannot mix up its
 * state, intent and event types.
 */
abstract class BaseViewModel<ViewState : BaseViewModel.BaseViewState, ViewIntent : BaseViewModel.BaseViewIntent, ViewEvent : BaseViewModel.BaseViewEvent> :
    ViewModel() {

    interface BaseViewState
    interface BaseViewEvent
    interface BaseViewIntent

    // Create ViewState with initViewState() method the first time when called.
    private val _viewState: MutableStateFlow<ViewState> by lazy { MutableStateFlow(initViewState()) }

    // This property gives you a readonly view of the MutableStateFlow.
    val viewState: StateFlow<ViewState>
        get() = _viewState

    /**
     * Get current view state.
     *
     * Call this method to make sure _viewState has been initialized at first.
     */
    fun requireViewState() = viewState.value

    /** Update view state
     * @param block new ViewState
     */
    fun updateViewState(block: ViewState.() -> ViewState) {
        // update retries with compare-and-set, so block may run more than once under contention
        // and must have no side effects.
        _viewState.update { currentViewState: ViewState -> block.invoke(currentViewState) }
    }

    // Single live event. It uses a Channel so that each event is delivered to only one subscriber.
    private val _viewEvents = Channel<ViewEvent>(
        capacity = 128,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // This property gives you a receiveAsFlow of the Channel.
    val viewEvents: Flow<ViewEvent>
        get() = _viewEvents.receiveAsFlow()

    /** Post view event
     * @param event new ViewEvent
     */
    suspend fun postViewEvent(event: ViewEvent) {
        // With DROP_OLDEST this send never suspends; once 128 events are unread, the oldest one is
        // discarded.
        _viewEvents.send(event)
    }

    /** Handle data from UI View
     * @param intent new ViewIntent
     */
    abstract fun sendViewIntent(intent: ViewIntent)

    /** init ViewState
     * @return new ViewState
     */
    abstract fun initViewState(): ViewState
}
