/*
 * Adapts a collector of location UI state so it can take whole view states, passing on only their
 * location part.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.presentation.error.UiState
import kotlinx.coroutines.flow.FlowCollector

class UiStateMapCollector(
    private val collector: FlowCollector<UiState<LocationViewModel.LocationViewState>>
) : FlowCollector<LocationViewModel.ViewState> {
    override suspend fun emit(value: LocationViewModel.ViewState) {
        // Each upstream ViewState is mapped to its locationViewState and sent downstream at once,
        // without buffering.
        collector.emit(value.locationViewState)
    }
}
