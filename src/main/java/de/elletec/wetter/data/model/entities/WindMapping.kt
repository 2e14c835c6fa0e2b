/*
 * Groups two lists of range entries, each with min and max bounds plus text fields, one for wind
 * intensity and one for direction.
 */
package de.elletec.wetter.data.model.entities

data class WindMapping(
    val intensity: List<Intensity>,
    val direction: List<Direction>,
)  {
    data class Intensity(
        val max: Double,
        val min: Double,
        val value: String,
        val description: String,
        val gust: String,
    )

    data class Direction(
        val max: Double,
        val min: Double,
        val value: String,
        val short: String,
    )
}
