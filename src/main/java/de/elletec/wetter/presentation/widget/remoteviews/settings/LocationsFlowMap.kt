/*
 * Adapts a flow of location Results into a plain location-list flow by wrapping each downstream
 * collector in LocationsFlowMapCollector, so every upstream Result becomes one list emission.
 */
package de.elletec.wetter.presentation.widget.remoteviews.settings

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.domain.model.locations.LocationEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LocationsFlowMap(
    private val flow: Flow<Result<List<LocationEntity>>>
) : Flow<List<LocationEntity>> {

    override suspend fun collect(collector: FlowCollector<List<LocationEntity>>) {
        flow.collect(LocationsFlowMapCollector(collector))
    }
}
