/*
 * Mirrors a JSON list of entries, each holding nullable tMax and symbol values.
 */
package de.elletec.wetter.data.remote.model.widgets

data class TrendForecastApiModel(val data: List<Data> = emptyList()) {
    data class Data(val attributes: Attributes) {
        data class Attributes(val tMax: Double?, val symbol: String?)
    }
}
