/*
 * Holds what the current-weather widget shows: today's daily summary, an overview text, the
 * current condition and today's hourly entries.
 */
package de.elletec.wetter.presentation.widget.glance.currentweather

import de.elletec.wetter.presentation.widget.glance.model.CurrentConditionWidgetUiModel
import de.elletec.wetter.presentation.widget.glance.model.DailyWidgetUiModel
import de.elletec.wetter.presentation.widget.glance.model.HourlyWidgetUiModel
import kotlinx.serialization.Serializable

/**
 * When data is missing, the first three fields are null, while hourlyToday stays non-null and is
 * empty instead.
 */
@Serializable
data class GlanceCurrentWeatherWidgetUiModel(
    val today: DailyWidgetUiModel?,
    val dayOverviewTextToday: String?,
    val currentConditionWidgetUiModel: CurrentConditionWidgetUiModel?,
    val hourlyToday: List<HourlyWidgetUiModel>,
)
