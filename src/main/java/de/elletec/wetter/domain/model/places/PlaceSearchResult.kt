/*
 * Models one place search hit as a title, nested coordinates with geohash, a label and a time
 * zone.
 */
package de.elletec.wetter.domain.model.places

import java.time.ZoneId

data class PlaceSearchResult(
    val title: String,
    val location: Coordinates,
    val label: Label,
    val timeZone: ZoneId
) {
    data class Coordinates(
        val lat: Float,
        val lon: Float,
        val geoHash: String
    )

    /**
     * additional may be null here, unlike Place.displayNameExtra.
     */
    data class Label(
        val main: String,
        val additional: String?
    )
}
