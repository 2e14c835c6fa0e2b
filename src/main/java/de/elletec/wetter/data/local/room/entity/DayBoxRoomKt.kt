/*
 * Converts one day's API data into a DayBoxRoom row by copying its attributes; the caller supplies
 * the date.
 */
@file:JvmName("DayBoxRoomKt")

package de.elletec.wetter.data.local.room.entity

import de.elletec.wetter.core.util.dayMonthYearFormat
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.remote.model.weather.DayBoxApiModel
import java.time.Instant
import java.time.LocalDate

/**
 * A missing precipitation becomes 0.0, while the other measurements stay null. lastUpdate is taken
 * from Instant.now(), so mapping the same data twice gives different timestamps. The key is the
 * date in dayMonthYearFormat, an underscore, then locationKey.dbValue.
 */
fun DayBoxApiModel.Data.mapToRoom(
    locationKey: LocationKey,
    geoHash: String,
    date: LocalDate
): DayBoxRoom = DayBoxRoom(
    key = "${date.format(dayMonthYearFormat)}_${locationKey.dbValue}",
    locationKey = locationKey,
    geoHash = geoHash,
    date = date,
    precipitation = attributes.precipitation ?: 0.0,
    precipitationChance = attributes.precipitationChance,
    sunHours = attributes.sunhours,
    sunrise = attributes.sunrise,
    sunset = attributes.sunset,
    symbol = attributes.symbol,
    tMax = attributes.tMax,
    tMin = attributes.tMin,
    windDirection = attributes.windDirection,
    windSpeed = attributes.windSpeed,
    lastUpdate = Instant.now()
)
