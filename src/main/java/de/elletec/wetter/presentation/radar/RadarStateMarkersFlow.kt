/*
 * Exposes the view state flow as pairs of radar state and markers, the shape that
 * RadarMarkerPlacer.update takes, by routing upstream values through RadarStateMarkersCollector.
 */
package de.elletec.wetter.presentation.radar

import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.radar.model.RadarMapMarker
import de.elletec.wetter.presentation.radar.model.RadarState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RadarStateMarkersFlow(
    private val flow: Flow<RadarViewModel.ViewState>
) : Flow<Pair<RadarState, UiState<List<RadarMapMarker>>>> {
    override suspend fun collect(collector: FlowCollector<Pair<RadarState, UiState<List<RadarMapMarker>>>>) {
        // Each upstream view state yields exactly one pair, so a change to the radar state alone
        // still sends the same marker state again.
        flow.collect(RadarStateMarkersCollector(collector))
    }
}
