package de.elletec.wetter.presentation.radar.model

import de.elletec.wetter.data.local.model.LocationType
import java.time.Instant
import org.maplibre.android.geometry.LatLng

/**
 * Unlike RadarLocation.type, locationType may be null here.
 */
data class RadarMapMarker(
    val geoHash: String,
    val latLng: LatLng,
    val locationName: String,
    val locationType: LocationType?,
    val mapMarker: List<MapMarker>,
    val lastUpdated: Instant
)
