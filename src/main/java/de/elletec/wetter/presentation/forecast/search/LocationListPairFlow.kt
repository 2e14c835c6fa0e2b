/*
 * Turns a flow of location lists into a flow of list and flag pairs by routing upstream values
 * through LocationListPairCollector, so each list arrives paired with false.
 */
package de.elletec.wetter.presentation.forecast.search

import de.elletec.wetter.domain.model.locations.LocationEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationListPairFlow(
    private val upstream: Flow<List<LocationEntity>>,
) : Flow<Pair<List<LocationEntity>, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<LocationEntity>, Boolean>>) {
        // Each collect call starts its own collection of upstream with a new wrapping collector.
        upstream.collect(
            LocationListPairCollector(
                downstream = collector,
            )
        )
    }
}
