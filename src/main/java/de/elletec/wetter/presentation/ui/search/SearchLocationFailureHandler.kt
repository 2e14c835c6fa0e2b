/*
 * Handles a failed place search by logging the error, and nothing is emitted to the collector.
 */
package de.elletec.wetter.presentation.ui.search

import de.elletec.wetter.data.model.entities.PlaceSearchResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class SearchLocationFailureHandler {
    suspend operator fun invoke(collector: FlowCollector<PlaceSearchResult>, error: Throwable){
        Timber.e(error)
    }
}
