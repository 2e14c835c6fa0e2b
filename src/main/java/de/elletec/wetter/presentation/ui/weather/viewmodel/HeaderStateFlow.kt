/*
 * A cold flow: each collect call wraps the caller's collector in a fresh HeaderStateCollector and
 * collects the current-conditions upstream through it.
 */
package de.elletec.wetter.presentation.ui.weather.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HeaderStateFlow(
    private val upstream: Flow<CurrentConditions>,
    private val viewModel: LocationFragmentViewModel
) : Flow<HeaderState?> {

    override suspend fun collect(collector: FlowCollector<HeaderState?>) {
        upstream.collect(HeaderStateCollector(collector, viewModel))
    }
}
