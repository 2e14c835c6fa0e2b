/*
 * Converts a snow profile API response into the domain model, making one day entry per API item,
 * with timestamps parsed in the given zone.
 */
@file:JvmName("SnowProfileEntityKt")

package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.core.util.parseIsoDateTimeInZonedDateTime
import de.elletec.wetter.data.remote.model.profiles.SnowProfileApiModel
import java.time.ZoneId

/**
 * Keeps the item order and count. skiingIndex becomes the generic index, and the other readings
 * copy across as they are.
 */
fun SnowProfileApiModel.mapToDomain(timeZone: ZoneId) = SnowProfileEntity(
    data = data.map { item ->
        SnowProfileEntity.SnowProfileDayData(
            dateTime = item.attributes.dateTime.parseIsoDateTimeInZonedDateTime(timeZone),
            index = item.attributes.skiingIndex,
            snowDepth = item.attributes.snowDepth,
            freshSnow = item.attributes.freshSnow,
            uvIndex = item.attributes.uvIndex,
        )
    }
)
