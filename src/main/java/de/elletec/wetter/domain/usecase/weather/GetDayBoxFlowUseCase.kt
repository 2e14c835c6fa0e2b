/*
 * Streams day-box collections for a location from the repository. Each successful emission is
 * converted to the domain model by the injected mapper, which also receives the time zone. Errors
 * pass through with their original error.
 */
package de.elletec.wetter.domain.usecase.weather

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.DayBoxCollectionDataModel
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.WeatherRepository
import de.elletec.wetter.domain.model.weather.DayBoxCollectionEntity
import de.elletec.wetter.domain.model.weather.DayBoxCollectionMapper
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetDayBoxFlowUseCase @Inject constructor(
    private val weatherRepository: WeatherRepository,
    private val dayBoxCollectionMapper: DayBoxCollectionMapper,
) {
    operator fun invoke(
        geoHash: String,
        timeZone: ZoneId,
        locationKey: LocationKey,
        forceRefresh: Boolean = false,
    ): Flow<Result<DayBoxCollectionEntity>> {
        // This invoke takes timeZone before locationKey, but the repository call takes locationKey
        // before timeZone. The arguments are reordered here, so callers follow this method's order
        // and must not copy the repository's.
        return weatherRepository.getDayBoxFlow(
            geoHash,
            locationKey,
            timeZone,
            forceRefresh,
        )
            .map { result: Result<DayBoxCollectionDataModel> ->
                when (result) {
                    is Result.Success -> Result.Success(
                        dayBoxCollectionMapper.mapToDomain(result.data, timeZone)
                    )

                    is Result.Error -> Result.Error(result.error)
                }
            }
    }
}
