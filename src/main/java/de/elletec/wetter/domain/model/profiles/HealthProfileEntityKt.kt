/*
 * Converts a health profile API response into a HealthProfileEntity with one daily entry per API
 * item, kept in response order.
 */
package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.core.util.parseIsoDateTimeInZonedDateTime
import de.elletec.wetter.data.remote.model.profiles.HealthProfileApiModel
import java.time.ZoneId

fun HealthProfileApiModel.mapToDomain(timeZone: ZoneId) = data.map { profile ->
    HealthProfileEntity.HealthProfileDailyData(
        dateTime = profile.attributes.dateTime.parseIsoDateTimeInZonedDateTime(timeZone),
        index = profile.attributes.coldIndex,
        pollenIndex = profile.attributes.pollenIndex,
        uvIndex = profile.attributes.uvIndex,
        heatIndex = profile.attributes.heatIndex,
        mosquitoes = profile.attributes.mosquitoes,
    )
}.let(::HealthProfileEntity)
