/*
 * Marker data for one date-time string: a temperature and a weather icon.
 */
package de.elletec.wetter.presentation.radar.model

data class WeatherMapMarker(
    val dateTime: String,
    val temperature: Double,
    val weatherIcon: String
)
