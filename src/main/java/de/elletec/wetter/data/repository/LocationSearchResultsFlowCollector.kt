package de.elletec.wetter.data.repository

import de.elletec.wetter.data.model.LocationSearchResultDataModel
import de.elletec.wetter.data.model.mapToDataModel
import de.elletec.wetter.data.remote.model.places.PlaceSearchResultsApiModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector for the location search results flow that transforms the results to [LocationSearchResultDataModel] objects.
 * Emits null if there is no result or no result data.
 *
 * @param downstream The downstream collector that will be used to process the transformed results.
 */
internal class LocationSearchResultsFlowCollector<T>(
    private val downstream: FlowCollector<List<LocationSearchResultDataModel>?>
) : FlowCollector<PlaceSearchResultsApiModel?> {
    override suspend fun emit(value: PlaceSearchResultsApiModel?) {
        // A null response or null data emits null, not an empty list. An empty data list still
        // emits an empty list, so downstream can tell them apart.
        downstream.emit(value?.data?.map { it.mapToDataModel() })
    }
}
