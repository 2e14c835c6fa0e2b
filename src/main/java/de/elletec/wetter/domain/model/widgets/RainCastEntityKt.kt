/*
 * Converts the API rain cast response into the domain entity, parsing each ISO date-time string in
 * the zone the caller passes.
 */
package de.elletec.wetter.domain.model.widgets

import de.elletec.wetter.core.util.parseIsoDateTimeInZonedDateTime
import de.elletec.wetter.data.remote.model.widgets.RainCastApiModel

import java.time.ZoneId

fun RainCastApiModel.mapToDomain(timeZone: ZoneId): RainCastEntity {
    // Casts keep their source order and precipitation values; an empty casts list yields an empty
    // entity list.
    val list = this.data.attributes.casts.map {
        RainCastEntity.Cast(
            dateTime = parseIsoDateTimeInZonedDateTime(
                it.dateTime, zoneId = timeZone
            ),
            precipitation = it.precipitation
        )
    }
    return RainCastEntity(list)
}
