/*
 * Gson model for a hiking profile response: the JSON "data" array becomes HikingProfile entries,
 * each holding an overall hiking index and hourly rows. The nested types extend the IProfile base
 * types, so shared code can read hourly dateTime and index values without knowing the profile
 * kind.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HikingProfileWrapper(
    @SerializedName("data") @Expose val hikingProfile: List<HikingProfile> = listOf(),
) {
    data class HikingProfile(
        @Expose override val attributes: Attributes,
        @Expose val id: String,
        @Expose val type: String,
    ) : IProfile(attributes) {
        data class Attributes(
            @Expose val hikingIndex: Double,
            @Expose override val hourly: List<Hourly> = listOf(),
        ) : IProfileAttributes(hourly) {
            data class Hourly(
                @Expose override val dateTime: String,
                @SerializedName("hikingIndex") @Expose override val mappingIndex: Double,
                @Expose val shadowTemperature: Double,
                @Expose val spf: String,
                @Expose val sunMinutes: Double,
                @Expose val sunTemperature: Double,
                @Expose val uvIndex: Double,
                @Expose val visibility: Double,
            ) : IProfileHourly
        }
    }
}
