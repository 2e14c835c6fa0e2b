/*
 * Domain model for a hiking profile holding hourly entries with an index, sun and shadow
 * temperatures, and visibility.
 */
package de.elletec.wetter.domain.model.profiles

/**
 * Defaults to an empty list, so a profile can be built without any data.
 */
data class HikingProfile(
    override val data: List<HikingProfileHourlyData> = listOf()
) : Profile(data) {

    data class HikingProfileHourlyData(
        override val dateTime: String,
        override val index: Double,
        val sunTemperature: Double,
        val shadowTemperature: Double,
        val visibility: Double,
    ) : ProfileData(
        dateTime = dateTime,
        index = index
    )
}
