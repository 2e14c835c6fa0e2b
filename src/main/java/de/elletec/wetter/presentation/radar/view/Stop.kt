/*
 * Immutable holder for one legend stop: position, value, color, optional hint and a visibility
 * flag.
 */
package de.elletec.wetter.presentation.radar.view

data class Stop(
    val at: Float,
    val value: String,
    val color: String,
    val hint: String?,
    val shownInLegend: Boolean
)
