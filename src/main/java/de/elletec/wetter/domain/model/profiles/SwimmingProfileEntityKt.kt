/*
 * Converts a swimming profile API response into the domain model by flattening the hourly lists of
 * all items into one list of hourly entries.
 */
@file:JvmName("SwimmingProfileEntityKt")

package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.core.util.parseIsoDateTimeInZonedDateTime
import de.elletec.wetter.data.remote.model.profiles.SwimmingProfileApiModel
import java.time.ZoneId

/**
 * Entries keep API order, item by item and then hour by hour. An item with an empty hourly list
 * adds nothing, and swimmingIndex becomes the generic index.
 */
fun SwimmingProfileApiModel.mapToDomain(timeZone: ZoneId) = SwimmingProfileEntity(
    data = data.flatMap { item ->
        item.attributes.hourly.map { hourlyData ->
            SwimmingProfileEntity.SwimmingProfileHourlyData(
                dateTime = hourlyData.dateTime.parseIsoDateTimeInZonedDateTime(timeZone),
                index = hourlyData.swimmingIndex,
                uvIndex = hourlyData.uvIndex,
                waterTemperature = hourlyData.waterTemperature,
            )
        }
    }
)
