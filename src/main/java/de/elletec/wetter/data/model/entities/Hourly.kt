/*
 * Holds one hour of forecast values for Gson, with every field marked @Expose so none is left out
 * when Gson serializes only exposed fields.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

/**
 * isHighlighted is the only var, so a caller can flag an hour in place after construction while
 * the other values stay fixed.
 */
data class Hourly(
    @Expose val dateTime: String,
    @Expose val temp: Double,
    @Expose val tApparent: Double,
    @Expose val symbol: String,
    @Expose val precipitation: Double,
    @Expose val precipitationChance: Double,
    @Expose val windSpeed: Double,
    @Expose val windGusts: Double,
    @Expose val windDirection: Double,
    @Expose val pressure: Double,
    @Expose val humidity: Double,
    @Expose val sunMinutes: Double = 0.0,
    @Expose val covid: Double = 0.0,
    @Expose val sunElevation: Double = 0.0,
    @Expose val uvIndex: Int,
    @Expose val snowCover: Double = 0.0,
    @Expose val snowFresh: Double = 0.0,
    @Expose val snowChance: Double = 0.0,
    @Expose var isHighlighted: Boolean = false
)
