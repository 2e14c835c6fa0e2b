/*
 * Holds one saved location as the data layer hands it on, with the coordinates as a MapLibre
 * LatLng and the time zone as a ZoneId.
 */
package de.elletec.wetter.data.model

import de.elletec.wetter.data.local.model.LocationKey
import org.maplibre.android.geometry.LatLng
import java.time.ZoneId

public data class LocationDataModel(
    val key: LocationKey,
    val url: String,
    val geoHash: String,
    val latLng: LatLng,
    val displayName: String,
    val displayNameExtra: String,
    val timeZone: ZoneId,
    val continentName: String,
    val countryName: String,
    val stateName: String,
    val cityName: String,
)
