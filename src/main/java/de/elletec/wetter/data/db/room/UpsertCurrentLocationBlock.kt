package de.elletec.wetter.data.db.room

import java.time.Instant
import java.time.ZoneId

/**
 * Upsert internal room block for the current location.
 */
internal suspend fun DBRoomHelper.upsertCurrentLocationBlock(
    geoHash: String,
    displayName: String,
    displayNameExtra: String,
    latitude: Double,
    longitude: Double,
    timeZone: ZoneId,
) {
    // One timestamp serves as createdDate in both branches.
    val now = Instant.now()
    // An existing Current row only gets new place data and createdDate; its order stays unchanged.
    if (locationRoomDao.existsLocationRoom(LocationKey.Special.Current)) {
        locationRoomDao.updateCurrentLocationLocation(
            geoHash = geoHash,
            displayName = displayName,
            displayNameExtra = displayNameExtra,
            latitude = latitude,
            longitude = longitude,
            timeZone = timeZone,
            createdDate = now,
        )
    } else {
        // Increase order of all other existing locations
        val existingLocations = locationRoomDao.getAllLocations()
        // Start from the end
        existingLocations.asReversed().forEach { existingLocation ->
            locationRoomDao.updateOrderFor(
                locationKey = existingLocation.key,
                newOrder = existingLocation.order + 1,
            )
        }
        // Then create the new current room location
        // Current has no current values and always comes first (order=0)
        val newCurrentRoomLocation = LocationRoom(
            key = LocationKey.Special.Current,
            geoHash = geoHash,
            displayName = displayName,
            displayNameExtra = displayNameExtra,
            latitude = latitude,
            longitude = longitude,
            currentTemp = "0",
            currentIcon = "1",
            order = 0,
            timeZone = timeZone,
            createdDate = now,
        )
        // All other locations were first shifted up by one, e.g. orders 0,1,2 become 1,2,3, so
        // order 0 is free for Current.
        locationRoomDao.upsertLocationRoom(
            locationRoom = newCurrentRoomLocation,
        )
    }
}
