/*
 * Wraps a RadarState collector so it can receive full view states, passing on only each state's
 * radarState in arrival order.
 */
package de.elletec.wetter.presentation.radar

import de.elletec.wetter.presentation.radar.model.RadarState
import kotlinx.coroutines.flow.FlowCollector

internal class RadarStateCollector(
    private val collector: FlowCollector<RadarState>
) : FlowCollector<RadarViewModel.ViewState> {
    override suspend fun emit(value: RadarViewModel.ViewState) {
        collector.emit(value.radarState)
    }
}
