/*
 * Collects Boolean flags and emits each one paired with the view model's current location list.
 */
package de.elletec.wetter.presentation.forecast.search

import de.elletec.wetter.domain.model.locations.LocationEntity

import kotlinx.coroutines.flow.FlowCollector

class LocationWithFlagCollector(
    private val downstream: FlowCollector<Pair<List<LocationEntity>?, Boolean>>,
    private val viewModel: LocationSearchViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The list is read at each emit, so the pair can hold null.
        downstream.emit(Pair(viewModel.locationList.value, value))
    }
}
