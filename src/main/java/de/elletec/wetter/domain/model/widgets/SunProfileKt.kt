/*
 * Builds a SunProfile from the first day of the remote sun response and converts sunrise, sunset
 * and each hourly timestamp into the given time zone.
 */
package de.elletec.wetter.domain.model.widgets

import de.elletec.wetter.data.remote.model.widgets.SunProfileApiModel
import de.elletec.wetter.presentation.utils.toLocalISO8601
import java.time.ZoneId

fun SunProfileApiModel.mapToDomain(timeZone: ZoneId): SunProfile {
    // Only the first entry is read; an empty list leaves day null, giving null times, a diff of 0
    // and no hours.
    val day = data.firstOrNull()?.attributes

    return SunProfile(
        sunrise = day?.sunrise?.toLocalISO8601(timeZone),
        sunset = day?.sunset?.toLocalISO8601(timeZone),
        dayDurationDiff = day?.dayDurationDiff ?: 0,
        sunHourly = day?.hourly?.map {
            SunProfile.Hourly(
                dateTime = it.dateTime.toLocalISO8601(timeZone),
                sunMinutes = it.sunMinutes)
        } ?: emptyList()
    )
}
