/*
 * Models the garden forecast response read by Gson, where the "data" array becomes a list of
 * profiles. Each profile carries a type, an id and an attributes block of garden values. That
 * block passes some of its values to its base class and also supplies an hourly mapping index.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson fills gardenProfile from the JSON key "data", so the Kotlin property name does not have to
 * match the name in the JSON.
 */
data class GardenProfileWrapper(@SerializedName("data")
                                @Expose
                                val gardenProfile: List<GardenProfile>) {

    data class GardenProfile(
        @Expose val type: String,
        @Expose val id: String,
        @Expose override val attributes: Attributes
    ) : IProfile(attributes) {

        /**
         * The base class gets an empty list, the timestamp string and watering rather than
         * gardeningIndex, so the base-class value and mappingIndex come from different fields.
         */
        data class Attributes(@Expose
                              override val dateTime: String,
                              @Expose
                              val soilFrost: Double,
                              @Expose
                              val gardeningIndex: Double,
                              @Expose
                              val moonPhase: Double,
                              @Expose
                              val soilTemperature: Double,
                              @Expose
                              val watering: Double,
                              @Expose
                              val sunHours: Double,
                              @Expose
                              val sowing: Boolean
        ): IProfileAttributesWithDate(
            listOf(),
            dateTime,
            watering
        ), IProfileHourly {

            // The gardening index drives the hourly mapping.
            override val mappingIndex: Double
                get() = gardeningIndex
        }

    }
}
