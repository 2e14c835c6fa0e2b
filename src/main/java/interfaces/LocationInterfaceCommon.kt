package interfaces

/**
 * Interface for location-related functionality
 */
interface LocationInterfaceCommon {
    /**
     * Checks if a geohash is in Germany
     * @param geohash The geohash to check
     * @return True if the geohash is in Germany, false otherwise
     */
    @Throws(Exception::class)
    fun isGermanGeohash(geohash: String): Boolean
}
