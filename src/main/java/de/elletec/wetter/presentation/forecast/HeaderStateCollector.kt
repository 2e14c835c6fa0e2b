/*
 * Turns each current-conditions value into a header state for the downstream collector. It sends
 * null while the value is still Initial, and otherwise sends the view model's header state built
 * from the loaded attributes.
 */
package de.elletec.wetter.presentation.forecast

import kotlinx.coroutines.flow.FlowCollector

internal class HeaderStateCollector(
    private val collector: FlowCollector<HeaderState?>,
    private val viewModel: LocationFragmentViewModel,
) : FlowCollector<CurrentConditions> {

    override suspend fun emit(value: CurrentConditions) {
        val headerState = when (value) {
            is CurrentConditions.Initial -> null
            is CurrentConditions.Loaded -> viewModel.createHeaderState(value.ccAttributes)
        }

        collector.emit(headerState)
    }

}
