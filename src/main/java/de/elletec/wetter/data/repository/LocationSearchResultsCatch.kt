package de.elletec.wetter.data.repository

import de.elletec.wetter.data.remote.model.places.PlaceSearchResultsApiModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
* Error handler for the location search. It logs the error and emits null, allowing the rest of the flow to run.
*
* @param query The search query for which the search was made.
 */
internal class LocationSearchResultsCatch(private val query: String) {
    suspend operator fun invoke(
        collector: FlowCollector<PlaceSearchResultsApiModel?>,
        e: Throwable
    ) {
        // The query is logged with the error, so a failure can be tied to its search text.
        Timber.e(e, "Failed to search locations for query: $query.")
        // Emitting null turns the failure into a no-result value.
        collector.emit(null)
    }
}
