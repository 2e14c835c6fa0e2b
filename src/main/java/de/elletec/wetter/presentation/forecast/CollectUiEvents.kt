/*
 * Suspends while collecting the view model's UI events, passing each one to handleUiEvents.
 */
package de.elletec.wetter.presentation.forecast

internal suspend fun LocationFragment.collectUiEvents() {
    viewModel.uiEventsFlow.collect { event ->
        handleUiEvents(event)
    }
}
