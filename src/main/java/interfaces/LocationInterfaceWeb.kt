/*
 * Web counterpart of the geohash filter, using Array instead of List and declaring no checked
 * exception.
 */
package interfaces

interface LocationInterfaceWeb: LocationInterfaceCommon {
    fun removeNonGermanGeohashes(list: Array<String>): Array<String>
}
