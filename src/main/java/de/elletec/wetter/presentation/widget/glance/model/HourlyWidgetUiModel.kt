/*
 * Serializable record of one hourly widget slot, built by mapToHourlyUiModel from a day box.
 */
package de.elletec.wetter.presentation.widget.glance.model

import kotlinx.serialization.Serializable

/**
 * degreeText may hold an arrow for sunrise or sunset, and rainAmountBarHeight is the result of
 * MappingUtils.getRainBarAmount, not the raw precipitation.
 */
@Serializable
data class HourlyWidgetUiModel(
    val timeText: String,
    val degreeText: String,
    val rainAmountBarHeight: Float,
    val icon: String,
)
