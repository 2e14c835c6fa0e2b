/*
 * Holds a snow profile as a list of per-day snow and UV readings.
 */
package de.elletec.wetter.domain.model.profiles

import java.time.ZonedDateTime

data class SnowProfileEntity(
    override val data: List<SnowProfileDayData>
) : ProfileEntity(data) {
    /**
     * The timestamp and index are passed up to ProfileDataEntity, and mapToDomain fills the index
     * from skiingIndex.
     */
    data class SnowProfileDayData(
        override val dateTime: ZonedDateTime,
        override val index: Double,
        val snowDepth: Double,
        val freshSnow: Double,
        val uvIndex: Double,
    ) : ProfileDataEntity(dateTime, index)
}
