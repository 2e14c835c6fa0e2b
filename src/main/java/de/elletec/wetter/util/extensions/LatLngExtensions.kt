/*
 * Spherical-earth distance and destination-point helpers for map coordinates; both take degrees,
 * work in radians internally and use a 6,371 km mean radius.
 */
package de.elletec.wetter.util.extensions

import org.maplibre.android.geometry.LatLng
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

private const val EARTH_RADIUS_METERS = 6_371_000.0

/**
 * Haversine great-circle distance in meters: a is the squared half-chord, and c is the central
 * angle in radians.
 */
fun LatLng.between(another: LatLng): Double {
    val lat1 = latitude * Math.PI / 180
    val lat2 = another.latitude * Math.PI / 180
    val dLat = (another.latitude - latitude) * Math.PI / 180
    val dLng = (another.longitude - longitude) * Math.PI / 180

    val a = sin(dLat / 2).let { it * it } + cos(lat1) * cos(lat2) *
            sin(dLng / 2).let { it * it }
    val c = 2 * atan2(sqrt(a), sqrt(1 - a))

    return EARTH_RADIUS_METERS * c
}

/**
 * Moves distanceMeters along a great circle from this point at the given bearing, in radians, and
 * returns degrees.
 */
fun LatLng.offsetBy(distanceMeters: Float, bearingRadians: Double): LatLng {
    val distanceRadians: Double = distanceMeters / EARTH_RADIUS_METERS

    val lat1 = latitude * Math.PI / 180L
    val lng1 = longitude * Math.PI / 180L

    val lat2 = asin(
        sin(lat1) * cos(distanceRadians) + cos(lat1) * sin(distanceRadians) * cos(bearingRadians)
    )
    val lng2 = lng1 + atan2(
        sin(bearingRadians) * sin(distanceRadians) * cos(lat1),
        cos(distanceRadians) - sin(lat1) * sin(lat2)
    )

    return LatLng(lat2 * 180L / Math.PI, lng2 * 180L / Math.PI)
}
