/*
 * Holds one saved location's coordinates, name, time zone, geohash and current-location flag as
 * immutable data.
 */
package de.elletec.wetter.data.helper

@Suppress("PropertyName")
data class LegacyProfileLocation(
    val geoHash: String,
    val lat: Double,
    val lon: Double,
    val name: String,
    val isCurrent: Boolean,
    val timeZone: String,
)
