/*
 * Adapts a collector of pairs of radar state and marker list so it can receive view states,
 * pairing each radarState with its radarMapMarker UiState.
 */
package de.elletec.wetter.presentation.radar

import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.radar.model.RadarMapMarker
import de.elletec.wetter.presentation.radar.model.RadarState
import kotlinx.coroutines.flow.FlowCollector

internal class RadarStateMarkersCollector(
    private val collector: FlowCollector<Pair<RadarState, UiState<List<RadarMapMarker>>>>
) : FlowCollector<RadarViewModel.ViewState> {
    override suspend fun emit(value: RadarViewModel.ViewState) {
        // The marker UiState is passed on whatever its case, and RadarMarkerPlacer is the part
        // that ignores non-success cases.
        collector.emit(value.radarState to value.radarMapMarker)
    }
}
