/*
 * Describes the garden profile response as nested data classes: a list of entries, each wrapping
 * one Attributes record of gardening values.
 */
package de.elletec.wetter.data.remote.model.profiles

data class GardenProfileApiModel(
    val data: List<GardenProfile> = emptyList(),
) {

    data class GardenProfile(
        val attributes: Attributes,
    ) {

        data class Attributes(
            val dateTime: String,
            val gardeningIndex: Double,
            val soilFrost: Double,
            val moonPhase: Double,
            val soilTemperature: Double,
            val watering: Double,
            val sunHours: Double,
            val sowing: Boolean,
        )
    }
}
