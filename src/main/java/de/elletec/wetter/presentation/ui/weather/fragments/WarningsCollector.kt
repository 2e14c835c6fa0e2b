/*
 * Relays each weather warning data value from a flow to the fragment's updateWarnings as soon as
 * it is emitted.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import de.elletec.wetter.data.model.entities.WeatherWarningData
import kotlinx.coroutines.flow.FlowCollector

class WarningsCollector(private val fragment: LocationFragment) : FlowCollector<WeatherWarningData> {

    override suspend fun emit(value: WeatherWarningData) {
        fragment.updateWarnings(value)
    }
}
