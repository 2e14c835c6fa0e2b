/*
 * Mirrors the JSON reply of a place search: a list of entries, each wrapping an Attributes object
 * with the place's title, coordinates, display label, time zone, osm id and osm type.
 */
package de.elletec.wetter.data.remote.model.places

import com.google.gson.annotations.SerializedName
import java.time.ZoneId

data class PlaceSearchResultsApiModel(
    val data: List<Data>,
) {
    data class Data(
        val attributes: Attributes
    ) {
        /**
         * Three properties read their values from the JSON keys named in their SerializedName
         * annotations, since those keys differ from the property names.
         */
        data class Attributes(
            val title: String,
            val location: Coordinates,
            val label: Label,
            @SerializedName("timezone")
            val timeZone: ZoneId,
            @SerializedName("osm_id")
            val osmId: Long,
            @SerializedName("osm_type")
            val osmType: String
        ) {
            data class Coordinates(
                val lat: Float,
                val lon: Float,
                val geoHash: String
            )

            /**
             * Only additional may be null, so a label can carry just its main text.
             */
            data class Label(
                val main: String,
                val additional: String?
            )
        }

    }

}
