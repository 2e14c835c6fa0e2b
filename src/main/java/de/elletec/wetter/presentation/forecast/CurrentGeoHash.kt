/*
 * Pairs a geohash string with its coordinates and whether GPS supplied them.
 */
package de.elletec.wetter.presentation.forecast

import com.mapbox.mapboxsdk.geometry.LatLng

data class CurrentGeoHash(
    val geoHash: String,
    val latLng: LatLng,
    val isFromGps: Boolean,
)
