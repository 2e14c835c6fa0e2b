/*
 * Holds the health profile response: a list of entries, each carrying one Attributes record of
 * index values.
 */
package de.elletec.wetter.data.remote.model.profiles

data class HealthProfileApiModel(
    val data: List<HealthProfile> = emptyList(),
) {

    data class HealthProfile(
        val attributes: Attributes,
    ) {

        data class Attributes(
            val dateTime: String,
            val coldIndex: Double,
            val pollenIndex: Double,
            val uvIndex: Double,
            val heatIndex: Double,
            val mosquitoes: Int
        )
    }
}
