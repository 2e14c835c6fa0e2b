/*
 * Fetches the day box collection through the repository's uncached call and converts it to the
 * domain model for the given time zone. Repository errors are passed through unchanged.
 */
package de.elletec.wetter.domain.usecase.weather

import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.repository.WeatherRepository
import de.elletec.wetter.domain.model.weather.DayBoxCollectionEntity
import de.elletec.wetter.domain.model.weather.DayBoxCollectionMapper
import java.time.ZoneId
import javax.inject.Inject

/**
 * Use case to get DayBox data without using the cache
 */
class GetDayBoxWithoutCacheUseCase @Inject constructor(
    private val weatherRepository: WeatherRepository,
    private val dayBoxCollectionMapper: DayBoxCollectionMapper
) {
    suspend operator fun invoke(
        geoHash: String,
        timeZone: ZoneId
    ): Result<DayBoxCollectionEntity> {
        // Success data is mapped with the caller's zone. An Error keeps its original error but is
        // wrapped again, because the result type changes.
        return when (val dayBoxResult = weatherRepository.getDayBoxWithoutCache(geoHash)) {
            is Result.Success -> Result.Success(
                dayBoxCollectionMapper.mapToDomain(dayBoxResult.data, timeZone)
            )
            is Result.Error -> Result.Error(dayBoxResult.error)
        }
    }
}
