/*
 * Domain model for a pollen profile: daily entries with an overall index and one value for each
 * plant type, from hazel to ragweed.
 */
package de.elletec.wetter.domain.model.profiles

data class PollenProfile(
    override val data: List<PollenProfileDailyData>
) : Profile(data) {

    /**
     * Only dateTime and index reach ProfileData, and the eight plant values are held on this class
     * alone.
     */
    data class PollenProfileDailyData(
        override val dateTime: String,
        override val index: Double,
        val hazel: Double,
        val alder: Double,
        val ash: Double,
        val birch: Double,
        val grass: Double,
        val rye: Double,
        val mugwort: Double,
        val ragweed: Double,

        ) : ProfileData(
        dateTime = dateTime,
        index = index
    )
}
