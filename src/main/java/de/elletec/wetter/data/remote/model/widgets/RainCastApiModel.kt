/*
 * Nested classes mirror a JSON response: data, then attributes, then a list of timestamped
 * precipitation casts.
 */
package de.elletec.wetter.data.remote.model.widgets

import com.google.gson.annotations.SerializedName

data class RainCastApiModel(
    val data: Data,
) {
    data class Data(
        val attributes: Attributes,
    ) {
        data class Attributes(
            @SerializedName("now-cast")
            val casts: List<Cast> = emptyList(),
        ) {
            data class Cast(
                val dateTime: String,
                val precipitation: Double,
            )
        }
    }
}
