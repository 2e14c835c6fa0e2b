/*
 * Holds hourly swimming entries as a Profile, defaulting to an empty list.
 */
package de.elletec.wetter.domain.model.profiles

class SwimmingProfile(
    override val data: List<SwimmingProfileHourlyData> = emptyList(),
) : Profile(
    data,
) {
    /**
     * Only waterTemperature may be null here.
     */
    data class SwimmingProfileHourlyData(
        override val dateTime: String,
        override val index: Double,
        val uvIndex: Double,
        val waterTemperature: Double?,
    ) : ProfileData(dateTime, index)
}
