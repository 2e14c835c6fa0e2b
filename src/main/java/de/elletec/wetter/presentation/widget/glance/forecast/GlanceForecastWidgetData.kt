/*
 * Holds what the forecast widget shows as one serializable value: three days, today's overview
 * text, the current condition, today's hourly entries and an optional article.
 */
package de.elletec.wetter.presentation.widget.glance.forecast

import de.elletec.wetter.presentation.widget.glance.model.CurrentConditionWidgetData
import de.elletec.wetter.presentation.widget.glance.model.DailyWidgetData
import de.elletec.wetter.presentation.widget.glance.model.HourlyWidgetData
import kotlinx.serialization.Serializable

/**
 * Every field but hourlyToday may be null.
 */
@Serializable
data class GlanceForecastWidgetData(
    val today: DailyWidgetData?,
    val tomorrow: DailyWidgetData?,
    val dayAfterTomorrow: DailyWidgetData?,
    val dayOverviewTextToday: String?,
    val currentConditionWidgetData: CurrentConditionWidgetData?,
    val hourlyToday: List<HourlyWidgetData>,
    val article: ArticleWidgetData?,
)
