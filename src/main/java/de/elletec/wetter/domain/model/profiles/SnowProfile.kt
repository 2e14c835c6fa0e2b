/*
 * Holds daily snow entries as a Profile, each also readable through ProfileData's dateTime and
 * index.
 */
package de.elletec.wetter.domain.model.profiles

data class SnowProfile(
    override val data: List<SnowProfileDayData>,
) : Profile(
    data,
) {
    data class SnowProfileDayData(
        override val dateTime: String,
        override val index: Double,
        val snowDepth: Double,
        val freshSnow: Double,
        val uvIndex: Double,
    ) : ProfileData(dateTime, index)
}
