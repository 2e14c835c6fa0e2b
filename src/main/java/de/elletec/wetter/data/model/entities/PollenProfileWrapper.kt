/*
 * Gson model for a pollen forecast response: the "data" array becomes a list of PollenProfile
 * entries, each pairing an id and type with Attributes that hold a timestamp, an overall
 * pollenIndex and one reading per plant.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PollenProfileWrapper(
    @Expose @SerializedName("data") val pollenProfile: List<PollenProfile>
) {
    /**
     * Hands its attributes to the IProfile base constructor and also overrides the attributes
     * property with the same value.
     */
    data class PollenProfile(
        @Expose override val attributes: Attributes,
        @Expose val id: String,
        @Expose val type: String
    ) : IProfile(attributes) {
        /**
         * The base receives an empty list, the timestamp and pollenIndex.
         */
        data class Attributes(
            @Expose override val dateTime: String,
            @Expose val pollenIndex: Double,
            @Expose val hazel: Double,
            @Expose val alder: Double,
            @Expose val ash: Double,
            @Expose val birch: Double,
            @Expose val grass: Double,
            @Expose val rye: Double,
            @Expose val mugwort: Double,
            @Expose val ragweed: Double,
        ) : IProfileAttributesWithDate(listOf(), dateTime, pollenIndex), IProfileHourly {
            /**
             * Returns pollenIndex, the same value passed to the base, so mapping uses the overall
             * index and not any single plant.
             */
            override val mappingIndex: Double get() {
                return pollenIndex
            }
        }
    }
}
