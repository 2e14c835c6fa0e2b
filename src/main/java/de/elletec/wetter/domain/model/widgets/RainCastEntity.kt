/*
 * Domain list of rain casts, each pairing a zoned time with precipitation.
 */
package de.elletec.wetter.domain.model.widgets

import java.time.ZonedDateTime

data class RainCastEntity(
    val list: List<Cast>
) {
    data class Cast(
        val dateTime: ZonedDateTime,
        val precipitation: Double,
    )
}
