/*
 * Holds a location's display label: a required main text and optional extra text.
 */
package de.elletec.wetter.domain.model.weather

data class LocationLabelEntity(
    val main: String,
    val extra: String?
)
