/*
 * Plain value holder pairing a day box index with weekday and symbol strings.
 */
package de.elletec.wetter.presentation.forecast.models

data class ForecastAnalytics(
    val dayBoxIndex: Int,
    val weekday: String,
    val daySymbol: String,
)
