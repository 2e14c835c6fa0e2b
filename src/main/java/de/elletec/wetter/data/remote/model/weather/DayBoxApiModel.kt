/*
 * Holds a nested read-only response shape as data classes: a top-level list of entries, each with
 * an id and an attributes block that carries summary values plus a list of hourly records.
 */
package de.elletec.wetter.data.remote.model.weather

data class DayBoxApiModel(
    val data: List<Data>
) {
    data class Data(
        val id: String,
        val attributes: Attributes
    ) {
        /**
         * Every summary field is nullable, so callers must handle absent values, while the hourly
         * list itself is non-null.
         */
        data class Attributes(
            val hourly: List<Hourly>,
            val precipitation: Double?,
            val precipitationChance: Double?,
            val sunhours: Double?,
            val sunrise: String?,
            val sunset: String?,
            val symbol: String?,
            val tMax: Double?,
            val tMin: Double?,
            val windDirection: Double?,
            val windSpeed: Double?
        ) {
            /**
             * All fields are non-null; uvIndex is the only Int, and dateTime stays an unparsed
             * String.
             */
            data class Hourly(
                val dateTime: String,
                val temp: Double,
                val tApparent: Double,
                val symbol: String,
                val precipitation: Double,
                val precipitationChance: Double,
                val windSpeed: Double,
                val windGusts: Double,
                val windDirection: Double,
                val pressure: Double,
                val humidity: Double,
                val sunMinutes: Double,
                val uvIndex: Int,
                val snowFresh: Double,
                val snowChance: Double,
                val sunElevation: Double
            )
        }
    }
}
