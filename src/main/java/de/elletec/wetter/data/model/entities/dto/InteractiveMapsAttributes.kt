/*
 * Holds one interactive-map item's weather values as optional fields, marked with Gson @Expose:
 * daily values such as tMin, tMax and sunHours, plus the ones prefixed current.
 */
package de.elletec.wetter.data.model.entities.dto

import com.google.gson.annotations.Expose

/**
 * Every property is nullable and defaults to null, so Kotlin also generates a no-argument
 * constructor, and any value left unset stays null.
 */
data class InteractiveMapsAttributes(
    @Expose val meanTemperature: Double? = null,
    @Expose val tMin: Double? = null,
    @Expose val tMax: Double? = null,
    @Expose val windSpeed: Double? = null,
    @Expose val windDirection: Double? = null,
    @Expose val weatherSymbol: String? = null,
    @Expose val sunHours: Double? = null,
    @Expose val precipitation: Double? = null,
    @Expose val snowCover: Int? = null,
    @Expose val currentTemperature: Double? = null,
    @Expose val currentApparentTemperature: Double? = null,
    @Expose val currentWindSpeed: Double? = null,
    @Expose val currentWindDirection: Double? = null,
    @Expose val currentWeatherSymbol: String? = null,
    @Expose val uvIndex: Int? = null,
    @Expose val waterTemperature: Double? = null
)
