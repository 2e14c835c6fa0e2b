/*
 * For each pair, passes the string to the repository's getWeatherWarnings, maps the returned
 * warning times into the pair's ZoneId, and emits the result downstream.
 */
package de.elletec.wetter.presentation.ui.weather.viewmodel

import de.elletec.wetter.data.model.entities.WeatherWarningData
import de.elletec.wetter.presentation.utils.KotlinUtils
import java.time.ZoneId
import kotlinx.coroutines.flow.FlowCollector

class WarningsMappingCollector(
    private val downstream: FlowCollector<WeatherWarningData>,
    private val viewModel: LocationFragmentViewModel
) : FlowCollector<Pair<String, ZoneId>> {

    override suspend fun emit(value: Pair<String, ZoneId>) {
        // This suspends once per emission, and a repository exception propagates out of emit and
        // ends the collection, since nothing here catches it.
        val weatherWarningResponse = viewModel.repository.getWeatherWarnings(value.first)
        val weatherWarningData = KotlinUtils.weatherWarningTimeMapping(
            weatherWarningData = weatherWarningResponse.weatherWarningData,
            zoneId = value.second
        )
        downstream.emit(weatherWarningData)
    }
}
