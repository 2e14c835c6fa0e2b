/*
 * Gson model for a snow or skiing forecast: the "data" array becomes a list of SnowProfile entries
 * whose Attributes carry a timestamp, a skiingIndex, snow depths and a UV index.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SnowProfileWrapper(
    @Expose @SerializedName("data") val snowProfile: List<SnowProfile>
) {
    data class SnowProfile(
        @Expose override val attributes: Attributes,
        @Expose val id: String,
        @Expose val type: String
    ) : IProfile(attributes) {
        /**
         * The base receives an empty list, the timestamp and skiingIndex.
         */
        data class Attributes(
            @Expose override val dateTime: String,
            @Expose val skiingIndex: Double,
            @Expose val snowDepth: Double,
            @Expose val freshSnow: Double,
            @Expose val uvIndex: Double,
        ) : IProfileAttributesWithDate(listOf(), dateTime, skiingIndex), IProfileHourly {
            /**
             * Mapping follows skiingIndex, the same value passed to the base, not the snow depth.
             */
            override val mappingIndex: Double get() {
                return skiingIndex
            }
        }
    }
}
