/*
 * Describes a place response with the same data/attributes nesting, adding a time zone, a label
 * with main and optional additional text, a URL, and optional continent, country, province and
 * city names.
 */
package de.elletec.wetter.data.remote.model.places

import com.google.gson.annotations.SerializedName
import java.time.ZoneId

data class PlaceApiModel(
    val data: Data,
) {
    data class Data(
        val attributes: Attributes,
    ) {
        /**
         * SerializedName maps the lowercase JSON keys geohash and timezone onto these camel-case
         * properties; the other fields use their own names as keys.
         */
        data class Attributes(
            @SerializedName("geohash")
            val geoHash: String,
            @SerializedName("timezone")
            val timeZone: ZoneId,
            val label: Label,
            val url: String,
            val continent: Continent?,
            val country: Country?,
            val province: Province?,
            val address: Address?,
        ) {
            data class Address(
                val city: String?,
            )

            data class Continent(
                val name: String?,
            )

            data class Country(
                val name: String?,
            )

            data class Label(
                val main: String,
                val additional: String?,
            )

            data class Province(
                val name: String?,
            )
        }
    }
}
