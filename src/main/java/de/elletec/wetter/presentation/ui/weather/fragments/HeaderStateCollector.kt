/*
 * Passes each header state emitted by the view model's flow to the fragment's updateHeaderState,
 * unchanged and in emission order.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import de.elletec.wetter.presentation.ui.weather.viewmodel.HeaderState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the view model's header state.
 */
class HeaderStateCollector(private val fragment: LocationFragment) : FlowCollector<HeaderState> {

    override suspend fun emit(value: HeaderState) {
        fragment.updateHeaderState(value)
    }
}
