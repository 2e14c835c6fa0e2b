/*
 * Mirrors a JSON response with a list of entries, each carrying sun times and hourly sun minutes.
 */
package de.elletec.wetter.data.remote.model.widgets

data class SunProfileApiModel(val data: List<Data>) {
    data class Data(val attributes: Attributes) {
        data class Attributes(
            val sunrise: String?,
            val sunset: String?,
            val dayDurationDiff: Int,
            val hourly: List<Hourly>,
        ) {
            data class Hourly(val dateTime: String, val sunMinutes: Double)
        }
    }
}
