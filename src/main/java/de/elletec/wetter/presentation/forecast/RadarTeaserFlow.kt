/*
 * Wraps a geo-hash flow so that collecting it collects the source through RadarTeaserCollector,
 * turning each location into a radar teaser state.
 */
package de.elletec.wetter.presentation.forecast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each current geo hash to the radar teaser state.
 */
private class RadarTeaserFlow(
    private val flow: Flow<CurrentGeoHash>,
    private val viewModel: LocationFragmentViewModel,
) : Flow<RadarTeaserState> {

    /**
     * Each collection subscribes to the source anew with a fresh collector.
     */
    override suspend fun collect(collector: FlowCollector<RadarTeaserState>) {
        flow.collect(
            RadarTeaserCollector(
                collector = collector,
                viewModel = viewModel,
            )
        )
    }

}
