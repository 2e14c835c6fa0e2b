/*
 * Holds a day box index together with its weekday and icon string.
 */
package de.elletec.wetter.data.model.modules

data class ForecastAnalytics(
    val dayBoxIndex: Int,
    val weekday: String,
    val iconApi3: String
)
