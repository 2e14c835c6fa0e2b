/*
 * Garden domain model: one entry per dated record, with the gardening index in index plus soil,
 * moon, watering, sun and sowing values.
 */
package de.elletec.wetter.domain.model.profiles

import java.time.ZonedDateTime

data class GardenProfileEntity(
    override val data: List<GardenProfileDailyData>
) : ProfileEntity(data) {

    data class GardenProfileDailyData(
        override val dateTime: ZonedDateTime,
        override val index: Double,
        val soilFrost: Double,
        val moonPhase: Double,
        val soilTemperature: Double,
        val watering: Double,
        val sunHours: Double,
        val isSowingPossible: Boolean,
    ) : ProfileDataEntity(dateTime, index)
}
