/*
 * Converts latitude/longitude pairs to 8-character geohash strings and back, decoding a hash to
 * the centre of its cell.
 */
package de.elletec.wetter.util

import ch.hsr.geohash.GeoHash

object CoordinatesUtils {

    fun getGeoHashFromCoordinates(lat: Double, lon: Double): String {
        return GeoHash.geoHashStringWithCharacterPrecision(lat, lon, 8)
    }

    /**
     * Returns latitude first, then longitude.
     */
    fun getCoordinatesFromGeoHash(geoHash: String): Pair<Double, Double> {
        return Pair(
            GeoHash.fromGeohashString(geoHash).boundingBoxCenter.latitude,
            GeoHash.fromGeohashString(geoHash).boundingBoxCenter.longitude
        )
    }

}
