/*
 * Domain list of trend entries, each with an optional tMax and symbol.
 */
package de.elletec.wetter.domain.model.widgets

data class TrendForecastEntity(
    val list: List<Data>,
) {
    data class Data(
        val tMax: Double?, val symbol: String?,
    )
}
