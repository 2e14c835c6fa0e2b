/*
 * Carries the forecast widget's state as one serializable value: three optional day summaries,
 * today's overview text, the current condition, today's hourly entries and an article.
 */
package de.elletec.wetter.presentation.widget.glance.forecast

import de.elletec.wetter.presentation.widget.glance.model.CurrentConditionWidgetUiModel
import de.elletec.wetter.presentation.widget.glance.model.DailyWidgetUiModel
import de.elletec.wetter.presentation.widget.glance.model.HourlyWidgetUiModel
import kotlinx.serialization.Serializable

/**
 * Only hourlyToday is non-null, so a missing first day shows up there as an empty list.
 */
@Serializable
data class GlanceForecastWidgetUiModel(
    val today: DailyWidgetUiModel?,
    val tomorrow: DailyWidgetUiModel?,
    val dayAfterTomorrow: DailyWidgetUiModel?,
    val dayOverviewTextToday: String?,
    val currentConditionWidgetUiModel: CurrentConditionWidgetUiModel?,
    val hourlyToday: List<HourlyWidgetUiModel>,
    val article: ArticleWidgetData?
)
