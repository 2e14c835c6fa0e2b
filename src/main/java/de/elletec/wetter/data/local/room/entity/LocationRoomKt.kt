/*
 * Converts a place from the remote API into a LocationRoom row. Coordinates are decoded from the
 * place's geohash rather than read from separate fields, and missing optional labels and place
 * names become empty strings. The JvmName annotation pins the Java class name to LocationRoomKt.
 */
@file:JvmName("LocationRoomKt")

package de.elletec.wetter.data.local.room.entity

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.data.remote.model.places.PlaceApiModel
import de.elletec.wetter.util.CoordinatesUtils
import java.time.Instant

fun PlaceApiModel.mapToRoom(
    locationType: LocationType, order: Int = 0,
    lastGpsUpdate: Instant = Instant.EPOCH
): LocationRoom {
    val coordinates = CoordinatesUtils.getCoordinatesFromGeoHash(data.attributes.geoHash)
    val latitude = coordinates.first.toDouble()
    val longitude = coordinates.second.toDouble()
    // The key is built from locationType and the geohash together.
    return LocationRoom(
        LocationKey.fromType(locationType,data.attributes.geoHash),
        data.attributes.geoHash,
        data.attributes.label.main,
        data.attributes.label.additional ?: "",
        latitude,
        longitude,
        order = order,
        timeZone = data.attributes.timeZone,
        url = data.attributes.url,
        continentName = data.attributes.continent?.name ?: "",
        countryName = data.attributes.country?.name ?: "",
        stateName = data.attributes.province?.name ?: "",
        cityName = data.attributes.address?.city ?: "",
        lastGpsUpdate = lastGpsUpdate)
}
