/*
 * Domain model for air quality: a list of dated index entries, passed to the ProfileEntity base,
 * empty by default.
 */
package de.elletec.wetter.domain.model.profiles

import java.time.ZonedDateTime

class AirQualityProfileEntity(
    override val data: List<AirQualityDailyData> = emptyList()
) : ProfileEntity(data) {

    data class AirQualityDailyData(
        override val dateTime: ZonedDateTime,
        override val index: Double,
    ) : ProfileDataEntity(dateTime, index)
}
