/*
 * Serializable snapshot of today's weather for the current-weather widget, holding the daily
 * summary, overview text, current condition and hourly entries.
 */
package de.elletec.wetter.presentation.widget.glance.currentweather

import de.elletec.wetter.presentation.widget.glance.model.CurrentConditionWidgetData
import de.elletec.wetter.presentation.widget.glance.model.DailyWidgetData
import de.elletec.wetter.presentation.widget.glance.model.HourlyWidgetData
import kotlinx.serialization.Serializable

/**
 * Every field except hourlyToday may be null, so readers must handle a missing summary, text or
 * condition.
 */
@Serializable
data class GlanceCurrentWeatherWidgetData(
    val today: DailyWidgetData?,
    val dayOverviewTextToday: String?,
    val currentConditionWidgetData: CurrentConditionWidgetData?,
    val hourlyToday: List<HourlyWidgetData>
)
