/*
 * Maps a yesterday-condition API response to its Room row for the given location and geohash. It
 * reads tMax from the nested attributes and sets lastUpdate to the current time.
 */
@file:JvmName("YesterdayConditionRoomKt")

package de.elletec.wetter.data.local.room.entity

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.remote.model.weather.YesterdayConditionApiModel
import java.time.Instant

fun YesterdayConditionApiModel.mapToRoom(
    locationKey: LocationKey,
    geoHash: String
) = YesterdayConditionRoom(
    locationKey = locationKey,
    geoHash = geoHash,
    tMax = this.data.attributes.tMax,
    lastUpdate = Instant.now()
)
