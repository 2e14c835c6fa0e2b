/*
 * Builds a SunProfileEntity from only the first data item of the API response, parsing every time
 * in the given zone.
 */
package de.elletec.wetter.domain.model.widgets

import de.elletec.wetter.core.util.parseIsoDateTimeInZonedDateTime
import de.elletec.wetter.data.remote.model.widgets.SunProfileApiModel

import java.time.ZoneId

fun SunProfileApiModel.mapToDomain(timeZone: ZoneId): SunProfileEntity {
    // An empty data list leaves attributes null, so the result falls back to null times, 0 and an
    // empty hourly list.
    val data = this.data.firstOrNull()
    val attributes = data?.attributes
    val sunrise = attributes?.sunrise?.let {
        parseIsoDateTimeInZonedDateTime(it, timeZone)
    }
    val sunset = attributes?.sunset?.let {
        parseIsoDateTimeInZonedDateTime(it, timeZone)
    }
    val dayDurationDiff = attributes?.dayDurationDiff ?: 0
    // Hourly entries keep their source order and use the same zone as sunrise and sunset.
    val sunHourly = attributes?.hourly?.map {
        SunProfileEntity.Hourly(
            dateTime = parseIsoDateTimeInZonedDateTime(it.dateTime, timeZone),
            sunMinutes = it.sunMinutes
        )
    } ?: emptyList()

    return SunProfileEntity(sunrise, sunset, dayDurationDiff, sunHourly)
}
