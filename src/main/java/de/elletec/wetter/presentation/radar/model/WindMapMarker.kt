/*
 * Marker data for one date-time string: a wind gust and a wind direction.
 */
package de.elletec.wetter.presentation.radar.model

data class WindMapMarker(
    val dateTime: String,
    val windGust: Double,
    val windDirection: Double
)
