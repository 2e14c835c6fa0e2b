/*
 * Holds a list of BBQ profiles read from a JSON "data" array, built on the shared IProfile,
 * IProfileAttributes and IProfileHourly types. Each hourly entry reads its JSON bbqIndex key into
 * mappingIndex, so code working through those shared types sees the value under a common name.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BBQProfileWrapper(
    @Expose
    @SerializedName("data")
    var bbqProfile: List<BBQProfile> = emptyList()
) {
    /**
     * There are no defaults here, so attributes, id and type must all be supplied.
     */
    data class BBQProfile(
        @Expose
        override val attributes: Attributes,
        @Expose
        val id: String,
        @Expose
        val type: String
    ) : IProfile(attributes) {
        data class Attributes(
            @Expose
            val bbqIndex: Double,
            @Expose
            override val hourly: List<Hourly> = emptyList()
        ) : IProfileAttributes(hourly) {
            /**
             * The per-hour bbqIndex goes into mappingIndex. Attributes.bbqIndex above is a
             * separate single value for the whole profile.
             */
            data class Hourly(
                @Expose
                override val dateTime: String,
                @Expose
                @SerializedName("bbqIndex")
                override val mappingIndex: Double
            ) : IProfileHourly
        }
    }
}
