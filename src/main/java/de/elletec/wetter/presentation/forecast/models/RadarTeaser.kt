/*
 * Mutable holder for the radar teaser's map position, time label and tile URL template.
 */
package de.elletec.wetter.presentation.forecast.models

import org.maplibre.android.geometry.LatLng

data class RadarTeaser(
    var latLng: LatLng,
    var nowText: String,
    var tileUrl: String,
)
