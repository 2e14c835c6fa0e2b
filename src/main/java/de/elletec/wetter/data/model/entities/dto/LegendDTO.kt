/*
 * Holds one legend entry's name, color and optional hint; showInLegende defaults to true.
 */
package de.elletec.wetter.data.model.entities.dto

data class LegendDTO(
    val name: String,
    val hint: String?,
    val color: String,
    val showInLegende: Boolean = true
)
