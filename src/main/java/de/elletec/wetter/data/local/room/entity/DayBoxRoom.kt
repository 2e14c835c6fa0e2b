/*
 * Holds one day's weather values for a location as stored locally: every measurement may be null,
 * and lastUpdate records when the row was written.
 */
package de.elletec.wetter.data.local.room.entity

import de.elletec.wetter.data.local.model.LocationKey
import java.time.Instant
import java.time.LocalDate

/**
 * The key combines the formatted date and the location's dbValue, so the same day and location
 * always produce the same key.
 */
data class DayBoxRoom(
    val key: String,
    val locationKey: LocationKey,
    val geoHash: String,
    val date: LocalDate,
    val precipitation: Double?,
    val precipitationChance: Double?,
    val sunHours: Double?,
    val sunrise: String?,
    val sunset: String?,
    val symbol: String?,
    val tMax: Double?,
    val tMin: Double?,
    val windDirection: Double?,
    val windSpeed: Double?,
    val lastUpdate: Instant
)
