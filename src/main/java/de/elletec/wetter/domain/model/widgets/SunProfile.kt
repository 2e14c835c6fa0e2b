/*
 * Sun data with optional sunrise and sunset strings, a day-length difference and hourly sunshine
 * minutes.
 */
package de.elletec.wetter.domain.model.widgets

data class SunProfile(
    val sunrise: String?,
    val sunset: String?,
    val dayDurationDiff: Int,
    val sunHourly: List<Hourly>
) {
    data class Hourly(
        val dateTime: String,
        val sunMinutes: Double
    )
}
