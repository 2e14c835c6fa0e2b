package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.room.entity.LocationRoom
import de.elletec.wetter.data.model.LocationDataModel
import de.elletec.wetter.data.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that transforms a flow that emits [LocationRoom] objects to a flow
 * that emits [LocationDataModel] objects.
 *
 * @param upstream The flow whose results are transformed.
 */
internal class SavedLocationFlow(private val upstream: Flow<Result<LocationRoom>>) :
    Flow<Result<LocationDataModel>> {
    /**
     * Nothing runs until collected. Each collect starts a fresh upstream collection through a new
     * SavedLocationFlowCollector.
     */
    override suspend fun collect(collector: FlowCollector<Result<LocationDataModel>>) {
        upstream.collect(SavedLocationFlowCollector<Any?>(collector))
    }
}
