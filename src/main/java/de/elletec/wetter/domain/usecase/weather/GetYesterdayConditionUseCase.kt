/*
 * Fetches yesterday's conditions once in a suspend call and maps them to the domain entity.
 */
package de.elletec.wetter.domain.usecase.weather

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.repository.WeatherRepository
import de.elletec.wetter.domain.model.weather.YesterdayConditionEntity
import de.elletec.wetter.domain.model.weather.mapToDomain
import java.time.ZoneId
import javax.inject.Inject

class GetYesterdayConditionUseCase @Inject constructor(
    private val weatherRepository: WeatherRepository
) {
    /**
     * A null from the repository stays null through the safe call instead of being mapped, so
     * callers must handle a missing value.
     */
    suspend operator fun invoke(
        geoHash: String,
        locationKey: LocationKey,
        timeZone: ZoneId
    ): YesterdayConditionEntity? =
        weatherRepository.getYesterdayCondition(
            geoHash = geoHash,
            timeZone = timeZone,
            locationKey = locationKey
        )?.mapToDomain()
}
