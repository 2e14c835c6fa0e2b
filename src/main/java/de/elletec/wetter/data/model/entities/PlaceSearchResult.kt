/*
 * Mirrors a place-search response as nested Gson data classes: a list of entries, each with
 * attributes holding a title, coordinates with geohash, a label and a time zone. No
 * @SerializedName is used, so JSON keys come from the property names.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import java.time.ZoneId

data class PlaceSearchResult(
    @Expose val data: List<PlaceSearchResultData>
) {

    data class PlaceSearchResultData(
        @Expose val attributes: Attributes
    ) {

        data class Attributes(
            @Expose val title: String,
            @Expose val location: Coordinates,
            @Expose val label: Label,
            @Expose val timezone: ZoneId
        ) {

            data class Coordinates(
                @Expose val lat: Float,
                @Expose val lon: Float,
                @Expose val geoHash: String
            )

            /**
             * additional is nullable, so a result may carry only a main label.
             */
            data class Label(
                @Expose val main: String,
                @Expose val additional: String?
            )
        }
    }
}
