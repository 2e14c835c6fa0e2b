/*
 * Forwards into the collector every warnings value that getWarningsUseCase yields for the geo hash
 * and time zone pair, suspending until that flow completes.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.domain.model.weather.Warnings
import java.time.ZoneId
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun LocationFragmentViewModel.collectWarningsForLocation(
    collector: FlowCollector<Warnings>,
    liftoffInfo: Pair<String, ZoneId>
) {
    val (geoHash, timeZone) = liftoffInfo
    val warningsFlow = getWarningsUseCase(geoHash, timeZone)
    collector.emitAll(warningsFlow)
}
