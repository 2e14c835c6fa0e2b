/*
 * Maps an API warning to a warningElement row.
 */
@file:JvmName("WarningElementRoomKt")

package de.elletec.wetter.data.local.room.entity

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.WarningTypeData
import de.elletec.wetter.data.remote.model.weather.WarningsApiModel

/**
 * Copies index, from and to unchanged. The key stays 0 so that Room assigns it on insert.
 */
fun WarningsApiModel.Data.Attributes.Warning.mapToRoom(
    locationKey: LocationKey,
    warningType: WarningTypeData
) = WarningElementRoom(
    locationKey = locationKey,
    index = index,
    from = from,
    to = to,
    type = warningType
)
