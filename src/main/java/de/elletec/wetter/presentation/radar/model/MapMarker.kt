/*
 * Carries one timestamped weather reading with temperature, icon name, wind gusts and wind
 * direction.
 */
package de.elletec.wetter.presentation.radar.model

import java.time.ZonedDateTime

data class MapMarker(
    val dateTime: ZonedDateTime,
    val temperature: Double,
    val weatherIcon: String,
    val windGusts: Double,
    val windDirection: Double
)
