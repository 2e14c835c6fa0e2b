package de.elletec.wetter.domain.usecase.weather

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.repository.WeatherRepository
import de.elletec.wetter.domain.model.weather.DayBoxCollectionEntity
import de.elletec.wetter.domain.model.weather.DayBoxCollectionMapper
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject

/**
 * Use case to get extended DayBox data for right now - maps from data model to domain model and extends
 * @see [GetDayBoxFlowUseCase]
 */
class GetExtendedDayBoxUseCase @Inject constructor(
    private val weatherRepository: WeatherRepository,
    private val dayBoxCollectionMapper: DayBoxCollectionMapper
) {
    suspend operator fun invoke(
        geoHash: String,
        locationKey: LocationKey,
        timeZone: ZoneId,
        forceRefresh: Boolean = false
    ): DayBoxCollectionEntity? {
        // The reference time is "now" in timeZone, not the device zone, so the extension lines up
        // with local days at that place.
        return dayBoxCollectionMapper.mapToDomainAndExtend(
            weatherRepository.getDayBox(geoHash, locationKey, timeZone, forceRefresh),
            timeZone,
            ZonedDateTime.now(timeZone)
        )
    }
}
