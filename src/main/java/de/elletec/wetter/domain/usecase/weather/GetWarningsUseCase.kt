/*
 * Exposes the repository's warnings stream for a geohash as domain warnings converted with the
 * given time zone, one mapped value per upstream emission.
 */
package de.elletec.wetter.domain.usecase.weather

import de.elletec.wetter.data.repository.WeatherRepository
import de.elletec.wetter.domain.model.weather.Warnings
import de.elletec.wetter.domain.model.weather.WarningsMapper
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetWarningsUseCase @Inject constructor(private val weatherRepository: WeatherRepository) {
    operator fun invoke(geoHash: String, timeZone: ZoneId): Flow<Warnings?> {
        // A null emission stays null in the output instead of being filtered out, and a fresh
        // mapper is built for each non-null value.
        return weatherRepository.getWarnings(geoHash).map { apiWarnings ->
            apiWarnings?.let {
                WarningsMapper().mapToDomain(apiWarnings, timeZone)
            }
        }
    }
}
