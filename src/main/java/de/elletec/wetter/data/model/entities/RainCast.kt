/*
 * Model for a short-term precipitation forecast: Data carries type, id and Attributes, whose casts
 * list holds timestamped precipitation values, and the extension below folds the first twelve
 * casts into six pairwise sums.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class RainCast(@Expose val data: Data,
                    var displayName: String = "?") {
    @Serializable
    data class Data(@Expose val type: String, @Expose val id: String, @Expose val attributes: Attributes) {
        @Serializable
        data class Attributes(@Expose @SerializedName(value = "now-cast")
                              val casts: List<Cast>) {
            /**
             * With eleven casts, the last pair holds one cast and the extension adds 0.0 for the
             * missing partner.
             */
            @Serializable
            data class Cast(@Expose val dateTime: String, @Expose val precipitation: Double)
        }
    }
}

/**
 * Sums the first twelve casts pairwise into six ten-minute steps.
 */
fun List<RainCast.Data.Attributes.Cast>.precipitationForNextHourInTenMinSteps() =
    take(12).chunked(2).map { it[0].precipitation + (it.getOrNull(1)?.precipitation ?: 0.0) }
