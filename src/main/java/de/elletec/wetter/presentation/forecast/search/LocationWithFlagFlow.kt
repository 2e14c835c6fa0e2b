/*
 * Turns a flow of Boolean flags into the list and flag pairs that LocationSearchItemsBuilder
 * takes, routing each flag through LocationWithFlagCollector.
 */
package de.elletec.wetter.presentation.forecast.search

import de.elletec.wetter.domain.model.locations.LocationEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationWithFlagFlow(
    private val upstream: Flow<Boolean>,
    private val viewModel: LocationSearchViewModel,
) : Flow<Pair<List<LocationEntity>?, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<LocationEntity>?, Boolean>>) {
        // Each collect call starts its own collection of upstream with a new wrapping collector.
        upstream.collect(
            LocationWithFlagCollector(
                downstream = collector,
                viewModel = viewModel,
            )
        )
    }
}
