/*
 * Mirrors a response listing profiles, each with hourly entries that pair an unparsed dateTime
 * string with a Double bbqIndex.
 */
package de.elletec.wetter.data.remote.model.profiles

/**
 * Every parameter has a default, so Kotlin also generates a no-arg constructor, and an omitted
 * list starts empty.
 */
data class BBQProfileApiModel(
    val data: List<BBQProfile> = emptyList(),
) {
    data class BBQProfile(
        val attributes: Attributes
    ) {
        data class Attributes(
            val hourly: List<Hourly> = emptyList(),
        ) {

            data class Hourly(val dateTime: String, val bbqIndex: Double)
        }
    }
}
