package de.elletec.wetter.data.repository

import de.elletec.wetter.data.model.LocationDataModel
import de.elletec.wetter.data.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
* Error handler for the current location flow of the [LocationRepository]
* that emits the results of the [refreshedFlow] in case of an error.
*
* @param refreshedFlow The flow to emit in case of an error.
 */
internal class CurrentLocationCatch(private val refreshedFlow: Flow<Result<LocationDataModel>>) {
    /**
     * The throwable is ignored. On any failure, the collector gets every value of refreshedFlow
     * and this returns once that flow completes.
     */
    suspend operator fun invoke(collector: FlowCollector<Result<LocationDataModel>>, e: Throwable) {
        collector.emitAll(refreshedFlow)
    }
}
