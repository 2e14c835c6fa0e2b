/*
 * A serializable snapshot of current weather for the widget, in which each field may be null.
 */
package de.elletec.wetter.presentation.widget.glance.model

import kotlinx.serialization.Serializable

@Serializable
data class CurrentConditionWidgetUiModel(
    val temperature: Double?,
    val tApparent: Double?,
    val weatherSymbol: String?
)
