/*
 * Unpacks each location name state into separate arguments for the fragment's updateLocationName.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import de.elletec.wetter.presentation.ui.weather.viewmodel.LocationNameState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the view model's location name state.
 */
class LocationNameCollector(private val fragment: LocationFragment) : FlowCollector<LocationNameState> {

    override suspend fun emit(value: LocationNameState) {
        // A null extra label is passed on as an empty string.
        fragment.updateLocationName(value.label.main, value.label.extra ?: "", value.specialLocation)
    }
}
