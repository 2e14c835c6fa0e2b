package de.elletec.wetter.presentation.forecast

import kotlinx.coroutines.flow.FlowCollector

private class RadarTeaserCollector(
    private val collector: FlowCollector<RadarTeaserState>,
    private val viewModel: LocationFragmentViewModel,
) : FlowCollector<CurrentGeoHash> {

    override suspend fun emit(value: CurrentGeoHash) {
        // The tile URL and radar time are fetched again for every geo hash.
        val (url, radarTime) = viewModel.getTileUrlAndNowTextForRadar()
        val state = RadarTeaserState(value.latLng, url, radarTime)

        collector.emit(state)
    }

}
