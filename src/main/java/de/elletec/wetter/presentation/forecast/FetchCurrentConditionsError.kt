/*
 * Error handler for the current-conditions fetch that logs the exception together with the geohash
 * and emits nothing to the given collector.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.model.entities.CurrentCondition

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

internal class FetchCurrentConditionsError(private val geoHash: String) {

    operator fun invoke(flowCollector: FlowCollector<CurrentCondition?>, exception: Throwable) {
        Timber.e(exception, "Failed to fetch and update current condition for $geoHash.")
    }
}
