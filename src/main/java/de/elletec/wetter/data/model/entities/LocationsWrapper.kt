/*
 * Mirrors a JSON body nested as data, then attributes, then geoHash and name, so Gson can read one
 * location's geohash and name.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LocationsWrapper(
    @Expose
    @SerializedName("data")val data: LocationEntityData
) {

    data class LocationEntityData(
        @Expose
        @SerializedName("attributes")val attributes: Attributes) {

        data class Attributes(
            @Expose
            val geoHash: String,
            @Expose
            val name: String
        )
    }
}
