/*
 * Turns the view state flow into a flow of pairs of radar state and locations by routing upstream
 * values through RadarStateLocationsCollector. These pairs match the shape that
 * RadarLocationsUpdater.update accepts.
 */
package de.elletec.wetter.presentation.radar

import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.radar.model.RadarLocations
import de.elletec.wetter.presentation.radar.model.RadarState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RadarStateLocationsFlow(
    private val flow: Flow<RadarViewModel.ViewState>
) : Flow<Pair<RadarState, UiState<RadarLocations>>> {
    override suspend fun collect(collector: FlowCollector<Pair<RadarState, UiState<RadarLocations>>>) {
        // Suspends until the upstream completes, and any exception from the upstream or from the
        // downstream collector propagates to the caller.
        flow.collect(RadarStateLocationsCollector(collector))
    }
}
