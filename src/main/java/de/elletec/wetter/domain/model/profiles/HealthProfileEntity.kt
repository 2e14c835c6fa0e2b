/*
 * Health domain model: dated index entries, each also holding pollen, UV and heat values and an
 * integer mosquitoes count.
 */
package de.elletec.wetter.domain.model.profiles

import java.time.ZonedDateTime

data class HealthProfileEntity(
    override val data: List<HealthProfileDailyData>
) : ProfileEntity(data) {

    data class HealthProfileDailyData(
        override val dateTime: ZonedDateTime,
        override val index: Double,
        val pollenIndex: Double,
        val uvIndex: Double,
        val heatIndex: Double,
        val mosquitoes: Int
    ) : ProfileDataEntity(dateTime, index)
}
