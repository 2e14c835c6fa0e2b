/*
 * Maps a weather-warnings JSON response, read by Gson, into nested classes: data holds attributes,
 * which holds one warning list per hazard type.
 */
package de.elletec.wetter.data.remote.model.weather

import com.google.gson.annotations.SerializedName

data class WarningsApiModel(
    val data: Data
) {
    class Data(
        val attributes: Attributes
    ) {
        /**
         * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson can
         * use, and a hazard key missing from the JSON leaves an empty list.
         */
        data class Attributes(
            val wind: ArrayList<Warning> = arrayListOf(),
            val snow: ArrayList<Warning> = arrayListOf(),
            @SerializedName("heavy_rain") val heavyRain: ArrayList<Warning> = arrayListOf(),
            val frost: ArrayList<Warning> = arrayListOf(),
            val fog: ArrayList<Warning> = arrayListOf(),
            @SerializedName("incessant_rain") val incessantRain: ArrayList<Warning> = arrayListOf(),
            @SerializedName("slippery_road") val slipperyRoad: ArrayList<Warning> = arrayListOf(),
            @SerializedName("forest_fire") val forestFire: ArrayList<Warning> = arrayListOf(),
            val heat: ArrayList<Warning> = arrayListOf(),
            @SerializedName("tropical_night") val tropicalNight: ArrayList<Warning> = arrayListOf(),
            val uv: ArrayList<Warning> = arrayListOf(),
            val thunderstorm: ArrayList<Warning> = arrayListOf(),
        ) {
            data class Warning(
                val index: Int,
                val from: String,
                val to: String,
            )
        }
    }
}
