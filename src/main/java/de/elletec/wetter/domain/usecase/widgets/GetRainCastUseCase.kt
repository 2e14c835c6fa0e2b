/*
 * Streams the precipitation forecast for a geohash, converting each emitted model to a
 * RainCastEntity.
 */
package de.elletec.wetter.domain.usecase.widgets

import de.elletec.wetter.domain.model.widgets.RainCastEntity
import de.elletec.wetter.domain.model.widgets.mapToDomain
import de.elletec.wetter.data.repository.WidgetsRepository
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetRainCastUseCase @Inject constructor(
    private val widgetsRepository: WidgetsRepository
) {

    /**
     * The repository only takes the geohash; timeZone is applied during mapping, and null
     * emissions pass through as null.
     */
    operator fun invoke(geoHash: String, timeZone: ZoneId): Flow<RainCastEntity?> =
        widgetsRepository.getPrecipitationCast(geoHash = geoHash)
            .map { model -> model?.mapToDomain(timeZone = timeZone) }
}
