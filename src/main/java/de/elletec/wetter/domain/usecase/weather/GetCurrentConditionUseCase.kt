/*
 * Fetches the current condition for a location once, in a suspending call, and maps it to the
 * domain entity.
 */
package de.elletec.wetter.domain.usecase.weather

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.repository.WeatherRepository
import de.elletec.wetter.domain.model.weather.CurrentConditionEntity
import de.elletec.wetter.domain.model.weather.mapToDomain
import java.time.ZoneId
import javax.inject.Inject

class GetCurrentConditionUseCase @Inject constructor(private val weatherRepository: WeatherRepository) {
    suspend operator fun invoke(
        geoHash: String,
        locationKey: LocationKey,
        timeZone: ZoneId,
        forceRefresh: Boolean,
    ): CurrentConditionEntity? {
        // A null from the repository stays null through the safe call, so callers must handle a
        // missing condition. Unlike the flow variant, forceRefresh has no default and must be
        // passed.
        return weatherRepository.getCurrentCondition(
            geoHash,
            locationKey,
            timeZone,
            forceRefresh
        )?.mapToDomain()
    }
}
