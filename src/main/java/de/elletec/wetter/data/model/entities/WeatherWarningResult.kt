/*
 * Gson root of a warning response, where the JSON key "data" fills weatherWarningData.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WeatherWarningResult(
    @SerializedName("data") @Expose val weatherWarningData: WeatherWarningData
)
