/*
 * Turns a day's API forecast into one hourly record per attributes.hourly entry, in order, keyed
 * by time and location.
 */
@file:JvmName("DayBoxHoursRoomKt")

package de.elletec.wetter.data.local.room.entity

import de.elletec.wetter.core.util.dayMonthYearFormat
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.remote.model.weather.DayBoxApiModel
import java.time.LocalDate

/**
 * An empty hourly list gives an empty result; every row shares the dayBoxKey built from the
 * caller's date.
 */
fun DayBoxApiModel.Data.mapToRoomHours(locationKey: LocationKey, date: LocalDate) = attributes.hourly.map {
    // key joins the entry's dateTime and the location's dbValue with an underscore, so equal
    // dateTimes at one location give equal keys.
    DayBoxHoursRoom(
        key = it.dateTime + "_" + locationKey.dbValue,
        dayBoxKey = date.format(dayMonthYearFormat) + "_" + locationKey.dbValue,
        dateTime = it.dateTime,
        temp = it.temp,
        tApparent = it.tApparent,
        symbol = it.symbol,
        precipitation = it.precipitation,
        precipitationChance = it.precipitationChance,
        windSpeed = it.windSpeed,
        windGusts = it.windGusts,
        windDirection = it.windDirection,
        pressure = it.pressure,
        humidity = it.humidity,
        sunMinutes = it.sunMinutes,
        uvIndex = it.uvIndex,
        snowFresh = it.snowFresh,
        snowChance = it.snowChance,
        sunElevation = it.sunElevation
    )
}
