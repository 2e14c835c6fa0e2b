/*
 * Pairs a location's main display name with an optional, nullable extra line.
 */
package de.elletec.wetter.data.model.entities

data class LocationLabel(
    val main: String,
    val extra: String?,
)
