/*
 * Serializable snapshot of one hourly widget slot: time label, temperature label, precipitation
 * amount and icon.
 */
package de.elletec.wetter.presentation.widget.glance.model

import kotlinx.serialization.Serializable

@Serializable
data class HourlyWidgetData(
    val timeText: String,
    val degreeText: String,
    val precipitationAmount: Float,
    val icon: String,
)
