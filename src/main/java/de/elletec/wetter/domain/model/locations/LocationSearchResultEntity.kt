/*
 * Domain model of one place search hit: title, coordinates with geohash, a main and optional extra
 * label, time zone, and OSM id and type.
 */
package de.elletec.wetter.domain.model.locations

import de.elletec.wetter.data.model.OsmType
import java.time.ZoneId

data class LocationSearchResultEntity(
    val title: String,
    val location: Coordinates,
    val label: Label,
    val timeZone: ZoneId,
    val osmId: Long,
    val osmType: OsmType
) {

    data class Coordinates(
        val lat: Float,
        val lon: Float,
        val geoHash: String
    )

    data class Label(
        val main: String,
        val additional: String?
    )
}
