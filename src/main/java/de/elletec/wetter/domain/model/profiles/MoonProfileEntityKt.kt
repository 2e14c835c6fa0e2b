/*
 * Builds moon data from the garden profile API response, with one daily entry per item, in
 * response order.
 */
package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.core.util.parseIsoDateTimeInZonedDateTime
import de.elletec.wetter.data.remote.model.profiles.GardenProfileApiModel
import java.time.ZoneId

fun GardenProfileApiModel.mapToMoonDomain(timeZone: ZoneId) = data.map { profile ->
    MoonProfileEntity.MoonProfileDailyData(
        dateTime = profile.attributes.dateTime.parseIsoDateTimeInZonedDateTime(timeZone),
        index = profile.attributes.moonPhase,
    )
}.let(::MoonProfileEntity)
