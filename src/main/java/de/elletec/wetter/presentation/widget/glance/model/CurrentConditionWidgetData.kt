/*
 * Serializable snapshot of current temperature, apparent temperature and weather symbol, all
 * nullable.
 */
package de.elletec.wetter.presentation.widget.glance.model

import kotlinx.serialization.Serializable

@Serializable
data class CurrentConditionWidgetData(
    val temperature: Double?,
    val tApparent: Double?,
    val weatherSymbol: String?
)
