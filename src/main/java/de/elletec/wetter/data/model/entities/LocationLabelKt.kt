/*
 * Builds the same LocationLabel from either a LocationRoom or a RichLocation, mapping displayName
 * to main and displayNameExtra to extra.
 */
@file:JvmName("LocationLabelKt")

package de.elletec.wetter.data.model.entities

import de.elletec.wetter.data.db.room.LocationRoom
import de.elletec.wetter.data.repository.RichLocation

fun LocationRoom.label() = LocationLabel(
    main = displayName,
    extra = displayNameExtra,
)

fun RichLocation.label() = LocationLabel(
    main = displayName,
    extra = displayNameExtra,
)
