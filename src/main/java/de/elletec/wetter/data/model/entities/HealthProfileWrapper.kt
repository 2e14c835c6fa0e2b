/*
 * Models the health forecast response read by Gson, where the "data" array becomes a list of
 * profiles. Each profile holds a type, an id and attributes with pollen, UV, heat, cold and
 * mosquito values. The attributes object is both an IProfileAttributesWithDate and an
 * IProfileHourly.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HealthProfileWrapper(@SerializedName("data")
                                @Expose
                                val healthProfile: List<HealthProfile>) {

    data class HealthProfile(
        @Expose
        override val attributes: Attributes,
        @Expose
        val id: String,
        @Expose
        val type: String
    ) : IProfile(attributes) {

        /**
         * The base class receives an empty list, the timestamp and pollenIndex, while mappingIndex
         * returns coldIndex, so the two can differ for the same entry.
         */
        data class Attributes(@Expose
                              override val dateTime: String,
                              @Expose
                              val pollenIndex: Double,
                              @Expose
                              val uvIndex: Double,
                              @Expose
                              val heatIndex: Double,
                              @Expose
                              val coldIndex: Double,
                              @Expose
                              val mosquitoes: Double
        ): IProfileAttributesWithDate(
            listOf(),
            dateTime,
            pollenIndex
        ), IProfileHourly {

            // The cold index drives the hourly mapping.
            override val mappingIndex: Double
                get() = coldIndex
        }

    }
}
