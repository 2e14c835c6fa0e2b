/*
 * A cold flow: every collect call runs the upstream of string and zone pairs through its own
 * WarningsMappingCollector, so each subscriber triggers its own repository fetches.
 */
package de.elletec.wetter.presentation.ui.weather.viewmodel

import de.elletec.wetter.data.model.entities.WeatherWarningData
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WarningsMappingFlow(
    private val upstream: Flow<Pair<String, ZoneId>>,
    private val viewModel: LocationFragmentViewModel
) : Flow<WeatherWarningData> {

    override suspend fun collect(collector: FlowCollector<WeatherWarningData>) {
        upstream.collect(WarningsMappingCollector(collector, viewModel))
    }
}
