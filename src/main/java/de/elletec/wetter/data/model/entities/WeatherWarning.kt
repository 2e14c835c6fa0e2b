/*
 * Gson model of one warning, carrying an index and from/to strings.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class WeatherWarning(
    @Expose val index: Int,
    @Expose val from: String,
    @Expose val to: String
)
