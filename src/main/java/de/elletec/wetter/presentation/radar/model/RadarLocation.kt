/*
 * Describes one location shown on the radar: its label, map coordinates, geohash, type, whether it
 * is focused, and an optional accuracy that defaults to null.
 */
package de.elletec.wetter.presentation.radar.model

import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.domain.model.weather.LocationLabelEntity
import org.maplibre.android.geometry.LatLng

data class RadarLocation(
    val label: LocationLabelEntity,
    val latLng: LatLng,
    val geoHash: String,
    val type: LocationType,
    val isFocused: Boolean,
    val accuracy: Float? = null
)
