/*
 * Maps a place API response to a domain Place by lifting fields out of its attributes.
 */
@file:JvmName("PlaceKt")

package de.elletec.wetter.domain.model.places

import de.elletec.wetter.data.remote.model.places.PlaceApiModel

/**
 * A null additional label becomes an empty string, so displayNameExtra is never null.
 */
fun PlaceApiModel.mapToDomain(): Place = Place(
    data.attributes.geoHash,
    data.attributes.label.main,
    data.attributes.label.additional ?: "",
    data.attributes.timeZone
)
