/*
 * Adapts a collector of pairs of radar state and locations so it can receive view states, building
 * one pair from each incoming state.
 */
package de.elletec.wetter.presentation.radar

import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.radar.model.RadarLocations
import de.elletec.wetter.presentation.radar.model.RadarState
import kotlinx.coroutines.flow.FlowCollector

internal class RadarStateLocationsCollector(
    private val collector: FlowCollector<Pair<RadarState, UiState<RadarLocations>>>
): FlowCollector<RadarViewModel.ViewState> {
    override suspend fun emit(value: RadarViewModel.ViewState) {
        // Both values are taken from the same view state, so the pair never mixes a radar state
        // with locations from a different snapshot.
        collector.emit(value.radarState to value.radarLocations)
    }
}
