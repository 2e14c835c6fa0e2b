/*
 * Holds one resolved place: geohash, display names and time zone.
 */
package de.elletec.wetter.data.model.entities

import java.time.ZoneId

data class Place(
    val geoHash: String,
    val displayName: String,
    val displayNameExtra: String = "",
    val timezone: ZoneId
)
