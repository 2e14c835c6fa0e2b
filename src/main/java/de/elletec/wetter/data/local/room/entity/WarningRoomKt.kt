/*
 * Turns a warnings API response into a Room aggregate made of one overview row and a flat list of
 * detail rows. Each detail row is tagged with its warning category. The overview is timestamped
 * when the mapping runs.
 */
@file:JvmName("WarningRoomKt")

package de.elletec.wetter.data.local.room.entity

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.WarningTypeData
import de.elletec.wetter.data.remote.model.weather.WarningsApiModel
import java.time.Instant

fun WarningsApiModel.mapToRoom(
    locationKey: LocationKey,
    geoHash: String
): WarningRoom {
    // lastUpdate comes from Instant.now(), so it records when this mapping ran rather than any
    // time found in the response.
    val overview = WarningOverviewRoom(
        locationKey = locationKey,
        geoHash = geoHash,
        lastUpdate = Instant.now()
    )

    // The twelve category lists are joined in this fixed order, and each item is mapped with its
    // own type. An empty category adds nothing. For example, 2 wind items and 1 fog item give 3
    // details, with the wind items first.
    val details = data.attributes.wind.map { it.mapToRoom(locationKey, WarningTypeData.WIND) } +
            data.attributes.snow.map { it.mapToRoom(locationKey, WarningTypeData.SNOW) } +
            data.attributes.heavyRain.map { it.mapToRoom(locationKey, WarningTypeData.HEAVY_RAIN) } +
            data.attributes.frost.map { it.mapToRoom(locationKey, WarningTypeData.FROST) } +
            data.attributes.fog.map { it.mapToRoom(locationKey, WarningTypeData.FOG) } +
            data.attributes.incessantRain.map { it.mapToRoom(locationKey, WarningTypeData.INCESSANT_RAIN) } +
            data.attributes.slipperyRoad.map { it.mapToRoom(locationKey, WarningTypeData.SLIPPERY_ROAD) } +
            data.attributes.forestFire.map { it.mapToRoom(locationKey, WarningTypeData.FOREST_FIRE) } +
            data.attributes.heat.map { it.mapToRoom(locationKey, WarningTypeData.HEAT) } +
            data.attributes.tropicalNight.map { it.mapToRoom(locationKey, WarningTypeData.TROPICAL_NIGHT) } +
            data.attributes.uv.map { it.mapToRoom(locationKey, WarningTypeData.UV) } +
            data.attributes.thunderstorm.map { it.mapToRoom(locationKey, WarningTypeData.THUNDERSTORM) }

    // The overview and details share the same locationKey, which is what ties them together.
    return WarningRoom(
        warningOverview = overview,
        warningList = details
    )
}
