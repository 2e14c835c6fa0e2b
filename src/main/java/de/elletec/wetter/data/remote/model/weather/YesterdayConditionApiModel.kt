package de.elletec.wetter.data.remote.model.weather

/**
 * The nesting follows a data.attributes payload; only the day's maximum temperature is read.
 */
data class YesterdayConditionApiModel(
    val data: Data
) {
    data class Data(
        val attributes: Attributes
    ) {
        data class Attributes(
            val tMax: Double
        )
    }
}
