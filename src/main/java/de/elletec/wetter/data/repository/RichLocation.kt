/*
 * Bundles an Android Location with a geohash, display names and a time zone, and reads the
 * coordinates and Mapbox LatLng from it.
 */
package de.elletec.wetter.data.repository

import android.location.Location
import com.mapbox.mapboxsdk.geometry.LatLng
import java.time.ZoneId

data class RichLocation(
    val location: Location,
    val geoHash: String,
    val displayName: String,
    val displayNameExtra: String,
    val timeZone: ZoneId,
) {
    val latitude get() = location.latitude
    val longitude get() = location.longitude

    fun getLatLng() = LatLng(location)
}
