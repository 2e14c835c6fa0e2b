/*
 * Domain model for a health profile: a list of daily entries, each carrying an index plus pollen,
 * UV, heat and mosquito values.
 */
package de.elletec.wetter.domain.model.profiles

data class HealthProfile(
    override val data: List<HealthProfileDailyData>
) : Profile(data) {

    /**
     * dateTime and index are overridden and also passed up to ProfileData, while the four other
     * values are held only on this class.
     */
    data class HealthProfileDailyData(
        override val dateTime: String,
        override val index: Double,
        val pollenIndex: Double,
        val uvIndex: Double,
        val heatIndex: Double,
        val mosquitoes: Double,
    ) : ProfileData(
        dateTime = dateTime,
        index = index,
    )
}
