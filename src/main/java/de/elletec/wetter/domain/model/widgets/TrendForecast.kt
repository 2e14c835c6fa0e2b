/*
 * Holds a trend forecast as entries of optional maximum temperature and weather symbol.
 */
package de.elletec.wetter.domain.model.widgets

data class TrendForecast(
    val list: List<Data>
) {
    data class Data(
        val tMax: Double?,
        val symbol: String?
    )
}
