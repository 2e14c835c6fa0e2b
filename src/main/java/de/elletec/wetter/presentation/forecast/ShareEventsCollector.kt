/*
 * Collects share events from the fragment's share view model and dispatches them to the fragment.
 */
package de.elletec.wetter.presentation.forecast

internal class ShareEventsCollector(
    private val fragment: LocationFragment
) {
    /**
     * Suspends while the event flow is collected, so it needs a coroutine scope.
     */
    suspend fun collect() {
        fragment.shareCurrentConditionViewModel.viewEvents.collect(
            ViewEventCollector(fragment = fragment)
        )
    }
}
