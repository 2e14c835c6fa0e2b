/*
 * Mobile location contract that adds a List-based geohash filter on top of isGermanGeohash.
 */
package interfaces

interface LocationInterfaceMobile: LocationInterfaceCommon {
    @Throws(Exception::class)
    fun removeNonGermanGeohashes(geohashes: List<String>): List<String>
}
