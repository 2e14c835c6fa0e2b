package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.domain.model.locations.LocationEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Re-emits the flow of the current location use case into [collector].
 *
 * The [trigger] value itself is ignored.
 */
internal suspend fun LocationViewModel.emitCurrentLocation(
    collector: FlowCollector<Result<LocationEntity>>,
    trigger: Boolean,
) {
    // A new use-case flow is requested on every call, and emitAll suspends until that flow
    // completes.
    getCurrentLocationUseCase().let { currentLocationFlow ->
        collector.emitAll(currentLocationFlow)
    }
}
