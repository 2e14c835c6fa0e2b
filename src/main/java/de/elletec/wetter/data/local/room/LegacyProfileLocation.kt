/*
 * Location record with coordinates, display name, time zone and current-location flag.
 */
package de.elletec.wetter.data.local.room

data class LegacyProfileLocation(
    val geoHash: String,
    val lat: Double,
    val lon: Double,
    val name: String,
    val isCurrent: Boolean,
    val timeZone: String
)
