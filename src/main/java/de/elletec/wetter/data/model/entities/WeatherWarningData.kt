/*
 * Gson model of one warning record: its type, id and warnings attributes.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

class WeatherWarningData(
    @Expose val type: String,
    @Expose val id: String,
    @Expose val attributes: WeatherWarnings
)
