/*
 * Mutable intermediate row built from hourly data before it becomes HourlyWidgetData.
 */
package de.elletec.wetter.presentation.widget.glance.model

internal data class WidgetItemDTO(
    var topText: String,
    var bottomText: String,
    var amount: Float,
    var centerIcon: String,
)
