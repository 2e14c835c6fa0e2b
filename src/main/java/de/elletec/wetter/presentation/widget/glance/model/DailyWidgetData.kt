/*
 * Serializable one-day forecast for the widget: the weather values are nullable, while the day and
 * date labels are required.
 */
package de.elletec.wetter.presentation.widget.glance.model

import kotlinx.serialization.Serializable

@Serializable
data class DailyWidgetData(
    val precipitationAmount: Double?,
    val precipitationChance: Double?,
    val symbol: String?,
    val tMax: Double?,
    val tMin: Double?,
    val dayLabel: String,
    val dateLabel: String,
)
