/*
 * Holds precipitation amounts per time step, keeping each timestamp as text.
 */
package de.elletec.wetter.domain.model.widgets

data class RainCast(
    val list: List<Cast>
) {
    data class Cast(
        val dateTime: String,
        val precipitation: Double
    )
}
