/*
 * Mirrors a single-place response whose data holds the geohash, time zone and label, with JSON
 * keys fixed by @SerializedName. Type pairs each place category with a lowercase parameter string,
 * e.g. CITY gives "city".
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.time.ZoneId

data class Places(
    @Expose
    @SerializedName("data")
    val data: PlacesEntityData
) {

    enum class Type(val paramName: String) {
        POI(paramName = "poi"),
        CITY(paramName = "city"),
        SUBURB(paramName = "suburb"),
        PROVINCE(paramName = "province"),
        COUNTRY(paramName = "country"),
        CONTINENT(paramName = "continent")
    }

    data class PlacesEntityData(
        @Expose
        @SerializedName("attributes")
        val attributes: Attributes
    ) {

        /**
         * The JSON key "geohash" is all lowercase but the property is geoHash, so the annotation
         * is what connects them.
         */
        data class Attributes(
            @Expose
            @SerializedName("geohash")
            val geoHash: String,
            @Expose
            @SerializedName("timezone")
            val timezone: ZoneId,
            @Expose
            @SerializedName("label")
            val label: Label
        ) {

            /**
             * additional is nullable, so callers must handle a place with only a main label.
             */
            data class Label(
                @Expose val main: String,
                @Expose val additional: String?
            )
        }
    }
}
