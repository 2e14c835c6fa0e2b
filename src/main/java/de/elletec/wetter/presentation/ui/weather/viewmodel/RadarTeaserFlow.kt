/*
 * A cold flow: each collect call collects the geohash upstream through a new RadarTeaserCollector
 * that emits teaser states to the caller.
 */
package de.elletec.wetter.presentation.ui.weather.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RadarTeaserFlow(
    private val upstream: Flow<CurrentGeohash>,
    private val viewModel: LocationFragmentViewModel
) : Flow<RadarTeaserState> {

    override suspend fun collect(collector: FlowCollector<RadarTeaserState>) {
        upstream.collect(RadarTeaserCollector(collector, viewModel))
    }
}
