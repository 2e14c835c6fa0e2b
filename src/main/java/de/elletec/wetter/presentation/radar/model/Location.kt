/*
 * Holds one map location: its label, coordinates, geohash, type, focus flag and an optional
 * accuracy that stays null unless given.
 */
package de.elletec.wetter.presentation.radar.model

import com.mapbox.mapboxsdk.geometry.LatLng

import de.elletec.wetter.data.db.room.LocationType
import de.elletec.wetter.data.model.entities.LocationLabel

data class Location(
    val label: LocationLabel,
    val latLng: LatLng,
    val geoHash: String,
    val type: LocationType,
    val focused: Boolean,
    val accuracy: Float? = null
)
