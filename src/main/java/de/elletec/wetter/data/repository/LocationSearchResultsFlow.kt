package de.elletec.wetter.data.repository

import de.elletec.wetter.data.model.LocationSearchResultDataModel
import de.elletec.wetter.data.remote.model.places.PlaceSearchResultsApiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that transforms a flow that emits [PlaceSearchResultsApiModel] objects
 * to a flow that emits lists of [LocationSearchResultDataModel] objects.
 *
 * @param upstream The flow whose results are transformed.
 */
internal class LocationSearchResultsFlow(private val upstream: Flow<PlaceSearchResultsApiModel?>) :
    Flow<List<LocationSearchResultDataModel>?> {
    /**
     * Each collect subscribes to upstream again. A null upstream value arrives here as a null
     * list.
     */
    override suspend fun collect(collector: FlowCollector<List<LocationSearchResultDataModel>?>) {
        upstream.collect(LocationSearchResultsFlowCollector<Any?>(collector))
    }
}
