/*
 * BBQ domain model: hourly dated index entries handed to the ProfileEntity base; unlike air
 * quality, the list has no default.
 */
package de.elletec.wetter.domain.model.profiles

import java.time.ZonedDateTime

data class BBQProfileEntity(
    override val data: List<BBQProfileHourlyData>
) : ProfileEntity(data) {

    data class BBQProfileHourlyData(
        override val dateTime: ZonedDateTime,
        override val index: Double,
    ) : ProfileDataEntity(dateTime, index)
}
