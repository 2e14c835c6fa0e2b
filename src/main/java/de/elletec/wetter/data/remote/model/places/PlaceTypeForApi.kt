/*
 * Pairs each place type constant with its lower-case string in value.
 */
package de.elletec.wetter.data.remote.model.places

enum class PlaceTypeForApi(val value: String) {
    CITY("city"),
    SUBURB("suburb")

}
