/*
 * Handles a failed fetch made while adding a searched location by logging the error, and nothing
 * is emitted to the collector.
 */
package de.elletec.wetter.presentation.ui.search

import de.elletec.wetter.data.model.entities.CurrentCondition
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class AddSearchedLocationFailureHandler {

    suspend operator fun invoke(collector: FlowCollector<CurrentCondition>, error: Throwable){
        Timber.e(error, "Failed to fetch data for adding searched location", error)
    }
}
