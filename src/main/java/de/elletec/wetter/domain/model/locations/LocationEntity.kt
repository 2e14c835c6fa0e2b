/*
 * Domain model of a stored location: identity key, coordinates, time zone, labels and place
 * hierarchy.
 */
package de.elletec.wetter.domain.model.locations

import de.elletec.wetter.data.local.model.LocationKey
import org.maplibre.android.geometry.LatLng
import java.time.ZoneId

data class LocationEntity(
    val key: LocationKey,
    val geoHash: String,
    val latLng: LatLng,
    val displayName: String,
    val displayNameExtra: String,
    val timeZone: ZoneId,
    val url: String,
    val continentName: String,
    val countryName: String,
    val stateName: String,
    val cityName: String
) {
    /**
     * Computed from the key on every read, so it is not stored and cannot drift from the key.
     */
    val isCurrentLocation: Boolean
        get() = key is LocationKey.Special.Current
}
