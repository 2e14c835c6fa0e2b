/*
 * Flat record for one hourly forecast entry, linked to its day through dayBoxKey.
 */
package de.elletec.wetter.data.local.room.entity

/**
 * Unlike the current-conditions record, every reading here is non-null; key identifies the hour
 * and dayBoxKey the owning day.
 */
data class DayBoxHoursRoom(
    val key: String,
    val dayBoxKey: String,
    val dateTime: String,
    val temp: Double,
    val tApparent: Double,
    val symbol: String,
    val precipitation: Double,
    val precipitationChance: Double,
    val windSpeed: Double,
    val windGusts: Double,
    val windDirection: Double,
    val pressure: Double,
    val humidity: Double,
    val sunMinutes: Double,
    val uvIndex: Int,
    val snowFresh: Double,
    val snowChance: Double,
    val sunElevation: Double
)
