/*
 * Converts a current-conditions API response into that flat record, copying the readings unchanged
 * and stamping the record with the time of mapping.
 */
@file:JvmName("CurrentConditionRoomKt")

package de.elletec.wetter.data.local.room.entity

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.remote.model.weather.CurrentConditionApiModel
import java.time.Instant

fun CurrentConditionApiModel.mapToRoom(locationKey: LocationKey): CurrentConditionRoom {
    // lastUpdate comes from Instant.now() when this runs, not from any time carried in the
    // response.
    return CurrentConditionRoom(
        locationKey = locationKey,
        temperature = data.attributes.temperature,
        weatherSymbol = data.attributes.weatherSymbol,
        sunElevation = data.attributes.sunElevation,
        tApparent = data.attributes.tApparent,
        lastUpdate = Instant.now()
    )
}
