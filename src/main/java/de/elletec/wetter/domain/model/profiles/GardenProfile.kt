/*
 * Holds a garden profile as daily entries, each adding soil frost, moon phase, soil temperature,
 * watering, sun hours and a sowing flag to the date-time and index.
 */
package de.elletec.wetter.domain.model.profiles

data class GardenProfile(
    override val data: List<GardenProfileDailyData>
) : Profile(
    data
) {
    data class GardenProfileDailyData(
        override val dateTime: String,
        override val index: Double,
        val soilFrost: Double,
        val moonPhase: Double,
        val soilTemperature: Double,
        val watering: Double,
        val sunHours: Double,
        val isSowingPossible: Boolean
    ) : ProfileData(dateTime, index)
}
