/*
 * Mutable data holder grouping a map position, a text and a tile URL.
 */
package de.elletec.wetter.presentation.forecast

import com.mapbox.mapboxsdk.geometry.LatLng

data class RadarTeaserState(
    var latLng: LatLng,
    var nowText: String,
    var tileUrl: String,
)
