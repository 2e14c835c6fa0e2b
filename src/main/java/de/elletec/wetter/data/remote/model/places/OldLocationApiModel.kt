/*
 * Holds a location response nested as data, then attributes, carrying only a geohash and a name.
 */
package de.elletec.wetter.data.remote.model.places

data class OldLocationApiModel(
    val data: Data,
) {

    data class Data(
        val attributes: Attributes,
    ) {
        data class Attributes(
            val geoHash: String,
            val name: String,
        )
    }
}
