/*
 * Seeds a Boolean flow with a single false value.
 */
package de.elletec.wetter.presentation.forecast

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun emitWeatherUiStart(collector: FlowCollector<Boolean>) {
    collector.emit(false)
}
