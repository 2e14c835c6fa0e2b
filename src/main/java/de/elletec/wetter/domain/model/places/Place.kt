/*
 * Holds a place's geohash, display labels and time zone.
 */
package de.elletec.wetter.domain.model.places

import java.time.ZoneId

data class Place(
    val geoHash: String,
    val displayName: String,
    val displayNameExtra: String,
    val timezone: ZoneId
)
