/*
 * Holds a swimming profile as a flat list of hourly entries, which is empty by default.
 */
package de.elletec.wetter.domain.model.profiles

import java.time.ZonedDateTime

class SwimmingProfileEntity(
    override val data: List<SwimmingProfileHourlyData> = emptyList()
) : ProfileEntity(data) {
    /**
     * waterTemperature is nullable, so an hour without a water reading can still be stored.
     */
    data class SwimmingProfileHourlyData(
        override val dateTime: ZonedDateTime,
        override val index: Double,
        val uvIndex: Double,
        val waterTemperature: Double?,
    ) : ProfileDataEntity(dateTime, index)
}
