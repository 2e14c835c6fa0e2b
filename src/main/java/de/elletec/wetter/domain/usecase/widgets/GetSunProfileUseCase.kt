/*
 * Streams the sun profile for a geohash, converting each emitted model to a SunProfileEntity.
 */
package de.elletec.wetter.domain.usecase.widgets

import de.elletec.wetter.data.repository.WidgetsRepository
import de.elletec.wetter.domain.model.widgets.SunProfileEntity
import de.elletec.wetter.domain.model.widgets.mapToDomain
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetSunProfileUseCase @Inject constructor(
    private val widgetsRepository: WidgetsRepository
) {

    /**
     * The time zone only affects the mapping step; null emissions pass through as null rather than
     * being filtered out.
     */
    operator fun invoke(geoHash: String, timeZone: ZoneId): Flow<SunProfileEntity?> =
        widgetsRepository.getSunProfile(geoHash = geoHash)
            .map { model -> model?.mapToDomain(timeZone = timeZone) }
}
