package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.room.entity.LocationRoom
import de.elletec.wetter.data.model.LocationDataModel
import de.elletec.wetter.data.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that transforms a flow that emits persistent [LocationRoom] objects to a flow
 * that emits [LocationDataModel] objects.
 *
 * @param upstream The flow whose results are transformed.
 */
internal class AllLocationsFlow(private val upstream: Flow<Result<List<LocationRoom>>>) :
    Flow<Result<List<LocationDataModel>>> {
    /**
     * Nothing runs until collected. Each collect starts a new upstream collection wrapped by a
     * fresh collector.
     */
    override suspend fun collect(collector: FlowCollector<Result<List<LocationDataModel>>>) {
        upstream.collect(AllLocationsFlowCollector<Any?>(collector))
    }
}
