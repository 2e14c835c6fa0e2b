/*
 * Exposes the view state flow as a flow of radar states by collecting the upstream through
 * RadarStateCollector, which keeps only radarState.
 */
package de.elletec.wetter.presentation.radar

import de.elletec.wetter.presentation.radar.model.RadarState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RadarStateFlow(
    private val flow: Flow<RadarViewModel.ViewState>
) : Flow<RadarState> {
    override suspend fun collect(collector: FlowCollector<RadarState>) {
        // Each collect call collects the upstream again, and equal radar states are passed on
        // repeatedly because nothing here filters duplicates.
        flow.collect(RadarStateCollector(collector))
    }
}
