/*
 * Holds parsed sun data: each Data entry carries Attributes for daily sunshine hours, nullable
 * sunrise and sunset strings, day length and its change in minutes, and hourly sun minutes, sun
 * elevation and UV index.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import java.time.ZoneId

data class SunProfile(
    @Expose
    val data: List<Data>,
    var timeZone: ZoneId = ZoneId.systemDefault(),
    var displayName: String = "?"
) {

    data class Data(
        @Expose
        val type: String,
        @Expose
        val id: String,
        @Expose
        val attributes: Attributes
    ) {
        data class Attributes(
            @Expose
            val sunhours: Double,
            @Expose
            val sunrise: String?,
            @Expose
            val sunset: String?,
            @Expose
            val dayDurationInMinutes: Int,
            @Expose
            val dayDurationDiff: Int,
            @Expose
            val hourly: List<Hourly>
        ) {
            data class Hourly(
                @Expose
                val dateTime: String,
                @Expose
                val sunMinutes: Double,
                @Expose
                val sunElevation: Double,
                @Expose
                val uvIndex: Double
            )
        }
    }
}
