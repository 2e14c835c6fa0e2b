/*
 * Holds one day's weather values for Gson, plus a list of hourly entries. Only hourly is non-null;
 * every scalar field is nullable, so callers must handle missing values.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class DayBoxAttributes(
    @Expose val hourly: List<Hourly>,
    @Expose val humidity: Double?,
    @Expose val precipitation: Double?,
    @Expose val precipitationChance: Double?,
    @Expose val precipitationType: Int?,
    @Expose val pressure: Double?,
    @Expose val sunhours: Double?,
    @Expose val sunrise: String?,
    @Expose val sunset: String?,
    @Expose val symbol: String?,
    @Expose val tMax: Double?,
    @Expose val tMin: Double?,
    @Expose val windDirection: Double?,
    @Expose val windGusts: Double?,
    @Expose val windSpeed: Double?
)
