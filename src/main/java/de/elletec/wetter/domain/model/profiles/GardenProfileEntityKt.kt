/*
 * Converts the garden API model into its domain entity, one entry per data item, same order.
 */
@file:JvmName("GardenProfileEntityKt")

package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.core.util.parseIsoDateTimeInZonedDateTime
import de.elletec.wetter.data.remote.model.profiles.GardenProfileApiModel
import java.time.ZoneId

fun GardenProfileApiModel.mapToDomain(timeZone: ZoneId): GardenProfileEntity {
    return GardenProfileEntity(
        data = this.data.map {
            // Arguments are positional: gardeningIndex becomes index and sowing becomes
            // isSowingPossible, and the Double fields could be swapped without a compile error.
            GardenProfileEntity.GardenProfileDailyData(
                it.attributes.dateTime.parseIsoDateTimeInZonedDateTime(timeZone),
                it.attributes.gardeningIndex,
                it.attributes.soilFrost,
                it.attributes.moonPhase,
                it.attributes.soilTemperature,
                it.attributes.watering,
                it.attributes.sunHours,
                it.attributes.sowing,
            )
        }
    )
}
