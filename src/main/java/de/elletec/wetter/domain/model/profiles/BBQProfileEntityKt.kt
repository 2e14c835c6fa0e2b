/*
 * Turns the BBQ API model into its domain entity, one entry per hourly record.
 */
@file:JvmName("BBQProfileEntityKt")

package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.core.util.parseIsoDateTimeInZonedDateTime
import de.elletec.wetter.data.remote.model.profiles.BBQProfileApiModel
import java.time.ZoneId

fun BBQProfileApiModel.mapToDomain(timeZone: ZoneId): BBQProfileEntity {
    return BBQProfileEntity(
        data = this.data.flatMap { bbq ->
            bbq.attributes.hourly.map {
                BBQProfileEntity.BBQProfileHourlyData(
                    it.dateTime.parseIsoDateTimeInZonedDateTime(timeZone),
                    it.bbqIndex
                )
            }
        }
    )
}
