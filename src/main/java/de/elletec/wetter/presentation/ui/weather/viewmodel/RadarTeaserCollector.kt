/*
 * For every geohash emission, builds a radar teaser centred on its latLng, asking the view model
 * again each time for the tile URL and now text.
 */
package de.elletec.wetter.presentation.ui.weather.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class RadarTeaserCollector(
    private val downstream: FlowCollector<RadarTeaserState>,
    private val viewModel: LocationFragmentViewModel
) : FlowCollector<CurrentGeohash> {

    override suspend fun emit(value: CurrentGeohash) {
        // The pair's first component is the now text and its second is the tile URL.
        val (nowText, tileUrl) = viewModel.getTileUrlAndNowTextForRadar()
        val teaserState = RadarTeaserState(
            center = value.latLng,
            tileUrl = tileUrl,
            nowText = nowText
        )
        downstream.emit(teaserState)
    }
}
