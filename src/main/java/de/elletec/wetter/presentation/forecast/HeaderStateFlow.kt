package de.elletec.wetter.presentation.forecast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the current conditions to the header state, or null while they are not loaded yet.
 */
private class HeaderStateFlow(
    private val flow: Flow<CurrentConditions>,
    private val viewModel: LocationFragmentViewModel,
) : Flow<HeaderState?> {

    /**
     * Each collect call wraps a new collector and collects the upstream flow separately, so
     * nothing is shared.
     */
    override suspend fun collect(collector: FlowCollector<HeaderState?>) {
        flow.collect(
            HeaderStateCollector(
                collector = collector,
                viewModel = viewModel,
            )
        )
    }

}
