/*
 * Maps a whole API response into day rows, each paired with its hour rows. Each day's date comes
 * from its first hourly entry, read in the given time zone, and the same date goes to both the day
 * mapper and the hour mapper.
 */
@file:JvmName("DayBoxWithHoursRoomKt")

package de.elletec.wetter.data.local.room.entity

import de.elletec.wetter.core.util.parseIsoDateTimeInZonedDateTime
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.remote.model.weather.DayBoxApiModel
import java.time.ZoneId

/**
 * mapNotNull drops a day without error when its hourly list is empty, its first dateTime is null,
 * or parsing gives null. timeZone decides which calendar date that first hour falls on.
 */
fun DayBoxApiModel.mapToRoom(
    locationKey: LocationKey,
    geoHash: String,
    timeZone: ZoneId
): List<DayBoxWithHoursRoom> = data.mapNotNull { dayBoxData ->
    // Valid-Time aus dem ersten hour-Entry holen
    dayBoxData.attributes.hourly
        .firstOrNull()
        ?.dateTime
        ?.parseIsoDateTimeInZonedDateTime(timeZone)
        ?.toLocalDate()
        ?.let { day ->
            // DayBox erstellen
            DayBoxWithHoursRoom(
                dayBox = dayBoxData.mapToRoom(
                    locationKey = locationKey,
                    geoHash = geoHash,
                    date = day
                ),
                hours = dayBoxData.mapToRoomHours(
                    locationKey = locationKey,
                    date = day
                )
            )
        }
}
