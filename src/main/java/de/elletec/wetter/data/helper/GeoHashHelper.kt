package de.elletec.wetter.data.helper

internal const val COMMOM_GEOHASH_DIGITS = 5

internal const val SIX_GEOHASH_DIGITS = 6

/**
 * Strings shorter than five characters are returned unchanged.
 */
// Call form used by the older RestRepository
@JvmName("to5DigitGeoHashOf")
fun to5DigitGeoHash(geoHash: String): String = geoHash.to5DigitGeoHash()

fun String.to5DigitGeoHash(): String {
    return this.take(COMMOM_GEOHASH_DIGITS)
}
