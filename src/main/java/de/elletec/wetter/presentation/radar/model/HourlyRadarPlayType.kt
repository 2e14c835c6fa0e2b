/*
 * Holds a single hour limit for hourly radar playback.
 */
package de.elletec.wetter.presentation.radar.model

data class HourlyRadarPlayType(
    val maxHours: Int
)
