/*
 * Holds a BBQ profile as hourly entries, each pairing a date-time string with an index, typed as
 * Profile and ProfileData.
 */
package de.elletec.wetter.domain.model.profiles

data class BBQProfile(
    override val data: List<BBQProfileHourlyData>
) : Profile(
    data
) {
    data class BBQProfileHourlyData(
        override val dateTime: String,
        override val index: Double,
    ) : ProfileData(dateTime, index)
}
