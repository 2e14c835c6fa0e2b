/*
 * Lets a plain stream of location lists feed a collector that expects each list paired with a
 * Boolean flag.
 */
package de.elletec.wetter.presentation.forecast.search

import de.elletec.wetter.domain.model.locations.LocationEntity

import kotlinx.coroutines.flow.FlowCollector

class LocationListPairCollector(
    private val downstream: FlowCollector<Pair<List<LocationEntity>, Boolean>>,
) : FlowCollector<List<LocationEntity>> {
    override suspend fun emit(value: List<LocationEntity>) {
        // The flag is always false for lists that arrive through this collector.
        downstream.emit(Pair(value, false))
    }
}
