/*
 * Maps a pollen API response into a PollenProfileEntity, with one daily entry per item in response
 * order and each timestamp parsed with the supplied zone.
 */
package de.elletec.wetter.domain.model.profiles

import de.elletec.wetter.core.util.parseIsoDateTimeInZonedDateTime
import de.elletec.wetter.data.remote.model.profiles.PollenProfileApiModel
import java.time.ZoneId

fun PollenProfileApiModel.mapToDomain(timeZone: ZoneId) = data.map { profile ->
    PollenProfileEntity.PollenProfileDailyData(
        dateTime = profile.attributes.dateTime.parseIsoDateTimeInZonedDateTime(timeZone),
        index = profile.attributes.pollenIndex,
        hazel = profile.attributes.hazel,
        alder = profile.attributes.alder,
        ash = profile.attributes.ash,
        birch = profile.attributes.birch,
        grass = profile.attributes.grass,
        rye = profile.attributes.rye,
        mugwort = profile.attributes.mugwort,
        ragweed = profile.attributes.ragweed,
    )
}.let(::PollenProfileEntity)
