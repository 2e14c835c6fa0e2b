/*
 * Sun profile with optional sunrise and sunset, a dayDurationDiff and hourly sun minutes.
 */
package de.elletec.wetter.domain.model.widgets

import java.time.ZonedDateTime

data class SunProfileEntity(
    val sunrise: ZonedDateTime?,
    val sunset: ZonedDateTime?,
    val dayDurationDiff: Int,
    val sunHourly: List<Hourly>
) {
    data class Hourly(
        val dateTime: ZonedDateTime,
        val sunMinutes: Double
    )
}
