/*
 * Maps each current-conditions emission to a header state and forwards it downstream: Initial
 * yields null, and Loaded yields a header built by the view model from its ccAttributes.
 */
package de.elletec.wetter.presentation.ui.weather.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class HeaderStateCollector(
    private val downstream: FlowCollector<HeaderState?>,
    private val viewModel: LocationFragmentViewModel
) : FlowCollector<CurrentConditions> {

    override suspend fun emit(value: CurrentConditions) {
        val headerState = when (value) {
            is CurrentConditions.Initial -> null
            is CurrentConditions.Loaded -> {
                viewModel.createHeaderState(ccAttributes = value.ccAttributes)
            }
        }
        // Null is forwarded too, so downstream sees the Initial case as well.
        downstream.emit(headerState)
    }
}
