/*
 * Models the hiking profile response, which nests one level deeper than the garden and health
 * profiles: each entry's Attributes holds a list of hourly readings.
 */
package de.elletec.wetter.data.remote.model.profiles

data class HikingProfileApiModel(
    val data: List<HikingProfile> = emptyList(),
) {

    data class HikingProfile(
        val attributes: Attributes,
    ) {

        data class Attributes(
            val hourly: List<Hourly> = emptyList()
        ) {

            data class Hourly(
                val dateTime: String,
                val hikingIndex: Double,
                val shadowTemperature: Double,
                val sunTemperature: Double,
                val visibility: Double
            )
        }
    }
}
