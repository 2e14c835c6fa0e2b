/*
 * Models swimming forecast data whose top-level "data" array fills swimmingProfile; each profile
 * holds a daily swimming index and hourly entries. The nested classes extend IProfile and
 * IProfileAttributes and implement IProfileHourly, so code written against those types can treat
 * them like other profiles.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SwimmingProfileWrapper(
    @SerializedName("data")
    @Expose
    val swimmingProfile: List<SwimmingProfile> = emptyList()
) {
    data class SwimmingProfile(
        @Expose
        override val attributes: Attributes,
        @Expose
        val id: String,
        @Expose
        val type: String
    ) : IProfile(attributes) {

        data class Attributes(
            @Expose
            val swimmingIndex: Double,
            @Expose
            override val hourly: List<Hourly> = emptyList()
        ) : IProfileAttributes(hourly) {

            data class Hourly(
                @Expose
                override val dateTime: String,
                @Expose
                @SerializedName("swimmingIndex")
                override val mappingIndex: Double,
                @Expose
                val sunMinutes: Double,
                @Expose
                val spf: String,
                @Expose
                val uvIndex: Double,
                @Expose
                val waterTemperature: Double?
            ) : IProfileHourly
        }
    }
}
