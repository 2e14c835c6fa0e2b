/*
 * Minimal location model holding a geohash, coordinates and a name.
 */
package de.elletec.wetter.domain.model.locations

import org.maplibre.android.geometry.LatLng

data class OldLocationEntity(
    val geoHash: String,
    val latLng: LatLng,
    val name: String,
)
