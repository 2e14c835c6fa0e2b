/*
 * Gson model of a trend forecast: a list of entries, each wrapping attributes whose four fields
 * are nullable, so absent JSON values stay null.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class TrendForecast (
    @Expose val data: List<Data>
    ){
    data class Data(
        @Expose val attributes: Attributes
    )
    {
        data class Attributes (
            @Expose val tMax: Double?,
            @Expose val symbol: String?,
            @Expose val sunrise: String?,
            @Expose val sunset: String?
        )
    }

}
