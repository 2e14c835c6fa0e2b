/*
 * For each geo hash, builds a radar teaser state from its coordinates plus the current
 * quarter-hour text and tile URL, then forwards it downstream.
 */
package de.elletec.wetter.presentation.forecast

import kotlinx.coroutines.flow.FlowCollector

internal class RadarTeaserCollector(
    private val collector: FlowCollector<RadarTeaserState>,
    private val viewModel: LocationFragmentViewModel,
) : FlowCollector<CurrentGeoHash> {

    override suspend fun emit(value: CurrentGeoHash) {
        val (nowText, tileUrl) = viewModel.getTileUrlAndNowTextForRadar()
        val state = RadarTeaserState(value.latLng, nowText, tileUrl)

        collector.emit(state)
    }

}
