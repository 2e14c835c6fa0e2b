/*
 * Serializable weather data for one day in the widget; the weather values may be null, but both
 * labels are always strings.
 */
package de.elletec.wetter.presentation.widget.glance.model

import kotlinx.serialization.Serializable

@Serializable
data class DailyWidgetUiModel(
  val precipitationAmount: Double?,
  val precipitationChance: Double?,
  val symbol: String?,
  val tMax: Double?,
  val tMin: Double?,
  val dayLabel: String,
  val dateLabel: String,
)
