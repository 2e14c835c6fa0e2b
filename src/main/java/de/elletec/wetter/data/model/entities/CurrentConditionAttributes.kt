/*
 * Holds current weather readings; every field has a default, so a no-argument build gets zeros and
 * symbol "0", yet all stay nullable.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

data class CurrentConditionAttributes(
    @Expose
    val temperature: Double? = 0.0,
    @Expose
    val weatherSymbol: String? = "0",
    @Expose
    val weatherCode: Int? = 0,
    @Expose
    val windPower: Double? = 0.0,
    @Expose
    val sunElevation: Double? = 0.0,
    @Expose
    val tApparent: Double? = 0.0,
    @Expose
    val precipitation: Double? = 0.0,
)
