/*
 * Domain model for a moon profile whose daily entries carry only a date-time and an index.
 */
package de.elletec.wetter.domain.model.profiles

data class MoonProfile(
    override val data: List<MoonProfileDailyData>
) : Profile(data) {

    data class MoonProfileDailyData(
        override val dateTime: String,
        override val index: Double,
    ) : ProfileData(
        dateTime = dateTime,
        index = index
    )
}
