/*
 * Saves a home, work or favorite location under a key derived from its type and returns that key.
 * The record is placed after all existing locations, and missing current values get defaults.
 */
package de.elletec.wetter.data.db.room

import de.elletec.wetter.data.local.model.LocationType

import java.time.ZoneId

/**
 * Upsert internal room block for fixed type locations: work, home or favorite.
 */
internal suspend fun DBRoomHelper.upsertFixedLocationBlock(
    type: LocationType.Fixed,
    geoHash: String,
    displayName: String,
    displayNameExtra: String,
    latitude: Double,
    longitude: Double,
    currentTemperature: String?,
    currentConditionIcon: String?,
    timeZone: ZoneId,
): LocationKey {
    // Home and work each map to a single fixed key, so saving either again targets the same
    // record; favorites are keyed by their geohash.
    val key: LocationKey = when (type) {
        LocationType.Fixed.Home -> LocationKey.Special.Home
        LocationType.Fixed.Work -> LocationKey.Special.Work
        LocationType.Fixed.Favorite -> LocationKey.Favorite(geoHash)
    }

    // Append at the end of the existing locations.
    val order = locationRoomDao.getAllLocations().size

    // With three stored locations, order becomes 3.
    val newLocationRoom = LocationRoom(
        key = key,
        geoHash = geoHash,
        displayName = displayName,
        displayNameExtra = displayNameExtra,
        latitude = latitude,
        longitude = longitude,
        currentTemp = currentTemperature ?: "0",
        currentIcon = currentConditionIcon ?: "1",
        order = order,
        timeZone = timeZone,
    )
    locationRoomDao.upsertLocationRoom(newLocationRoom)
    return key
}
