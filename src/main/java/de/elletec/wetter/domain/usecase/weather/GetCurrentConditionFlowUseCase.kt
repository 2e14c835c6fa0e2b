/*
 * Exposes the repository's current-condition flow for a location and converts each successful
 * emission's data model into the domain CurrentConditionEntity. Errors keep their original error
 * object.
 */
package de.elletec.wetter.domain.usecase.weather

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.WeatherRepository
import de.elletec.wetter.domain.model.weather.CurrentConditionEntity
import de.elletec.wetter.domain.model.weather.mapToDomain
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetCurrentConditionFlowUseCase @Inject constructor(
    private val weatherRepository: WeatherRepository,
) {
    operator fun invoke(
        geoHash: String,
        locationKey: LocationKey,
        timeZone: ZoneId,
        forceRefresh: Boolean = false,
    ): Flow<Result<CurrentConditionEntity>> {
        // The map converts every emission on its own, and an Error emission does not end the flow.
        // Error values are rebuilt around the same error, so only the success payload changes
        // type. forceRefresh defaults to false here.
        return weatherRepository.getCurrentConditionFlow(
            geoHash,
            locationKey,
            timeZone,
            forceRefresh
        ).map { result ->
            when (result) {
                is Result.Success -> Result.Success(result.data.mapToDomain())
                is Result.Error -> Result.Error(result.error)
            }
        }
    }
}
