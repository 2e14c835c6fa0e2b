/*
 * Exposes a ViewState flow as a flow of location UI state, a hand-written map over the upstream.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.presentation.error.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UiStateMapFlow(
    private val upstream: Flow<LocationViewModel.ViewState>
) : Flow<UiState<LocationViewModel.LocationViewState>> {
    override suspend fun collect(collector: FlowCollector<UiState<LocationViewModel.LocationViewState>>) {
        // Collection is cold: each collect call subscribes upstream again and maps every emission
        // through UiStateMapCollector.
        upstream.collect(
            UiStateMapCollector(collector)
        )
    }
}
