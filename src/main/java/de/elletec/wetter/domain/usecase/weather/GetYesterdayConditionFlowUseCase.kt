/*
 * Provides yesterday's conditions as a stream: each Result emitted by the weather repository's
 * flow is converted to a YesterdayConditionEntity via mapToDomain, so domain callers never see the
 * repository model.
 */
package de.elletec.wetter.domain.usecase.weather

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.WeatherRepository
import de.elletec.wetter.domain.model.weather.YesterdayConditionEntity
import de.elletec.wetter.domain.model.weather.mapToDomain
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetYesterdayConditionFlowUseCase @Inject constructor(
    private val weatherRepository: WeatherRepository
) {
    /**
     * Positional parameters run geoHash, timeZone, locationKey, unlike
     * GetYesterdayConditionUseCase, which takes locationKey before timeZone.
     */
    operator fun invoke(
        geoHash: String,
        timeZone: ZoneId,
        locationKey: LocationKey
    ): Flow<Result<YesterdayConditionEntity>> =
        weatherRepository.getYesterdayConditionFlow(geoHash, timeZone, locationKey)
            .map { result ->
                // Map only the data of a successful result; errors are passed on unchanged
                when (result) {
                    is Result.Success -> Result.Success(result.data.mapToDomain())
                    is Result.Error -> Result.Error(result.error)
                }
            }
}
