/*
 * Converts the air quality API model into its domain entity, always holding exactly one entry.
 */
@file:JvmName("AirQualityProfileEntityKt")

package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.data.remote.model.profiles.AirQualityProfileApiModel
import java.time.ZoneId
import java.time.ZonedDateTime

fun AirQualityProfileApiModel.mapToDomain(timeZone: ZoneId): AirQualityProfileEntity {
    return AirQualityProfileEntity(
        data = listOf(
            AirQualityProfileEntity.AirQualityDailyData(
                ZonedDateTime.now(timeZone),
                this.data.attributes.qualityIndex.toDouble()
            )
        )
    )
}
