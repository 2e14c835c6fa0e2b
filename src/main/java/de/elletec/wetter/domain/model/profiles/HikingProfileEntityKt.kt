/*
 * Flattens a hiking API response into one HikingProfileEntity, with one domain entry per hourly
 * record across all items, in response order.
 */
package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.core.util.parseIsoDateTimeInZonedDateTime
import de.elletec.wetter.data.remote.model.profiles.HikingProfileApiModel
import java.time.ZoneId

fun HikingProfileApiModel.mapToDomain(timeZone: ZoneId) = data.flatMap { profile ->
    profile.attributes.hourly.map { hourly ->
        HikingProfileEntity.HikingProfileHourlyData(
            dateTime = hourly.dateTime.parseIsoDateTimeInZonedDateTime(timeZone),
            index = hourly.hikingIndex,
            sunTemperature = hourly.sunTemperature,
            shadowTemperature = hourly.shadowTemperature,
            visibility = hourly.visibility,
        )
    }
}.let(::HikingProfileEntity)
