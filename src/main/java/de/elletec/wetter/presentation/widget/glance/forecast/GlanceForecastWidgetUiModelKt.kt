/*
 * Builds the forecast widget model from domain entities, taking days by their position in the day
 * box list and handing each part to its own mapper. Today's overview text also receives
 * yesterday's tMax. The JvmName annotation sets the Java class name for these top-level functions.
 */
@file:JvmName("GlanceForecastWidgetUiModelKt")

package de.elletec.wetter.presentation.widget.glance.forecast

import de.elletec.wetter.domain.model.news.ArticleEntity
import de.elletec.wetter.domain.model.weather.CurrentConditionEntity
import de.elletec.wetter.domain.model.weather.DayBoxCollectionEntity
import de.elletec.wetter.domain.model.weather.YesterdayConditionEntity
import de.elletec.wetter.presentation.util.MappingUtils
import de.elletec.wetter.presentation.widget.glance.model.mapToCurrentConditionUiModel
import de.elletec.wetter.presentation.widget.glance.model.mapToDailyWidgetUiModel
import de.elletec.wetter.presentation.widget.glance.model.mapToHourlyUiModel
import java.time.ZoneId

/**
 * Days come from list positions 0, 1 and 2. A list of two boxes leaves dayAfterTomorrow null. An
 * empty list leaves every day and the overview text null and hourlyToday empty.
 */
fun mapToForecastWidgetUiModel(
    dayBoxCollection: DayBoxCollectionEntity,
    currentCondition: CurrentConditionEntity?,
    yesterdayCondition: YesterdayConditionEntity?,
    timeZone: ZoneId,
    tomorrowLabel: String,
    article: ArticleWidgetData?,
): GlanceForecastWidgetUiModel = GlanceForecastWidgetUiModel(
    today = dayBoxCollection.dayBoxList.firstOrNull()?.mapToDailyWidgetUiModel(
        "",
    ),
    tomorrow = dayBoxCollection.dayBoxList.getOrNull(1)
        ?.mapToDailyWidgetUiModel(tomorrowLabel),
    dayAfterTomorrow = dayBoxCollection.dayBoxList.getOrNull(2)?.mapToDailyWidgetUiModel(),
    dayOverviewTextToday = dayBoxCollection.dayBoxList.firstOrNull()
        ?.let {
            // When yesterdayCondition is null, null is passed in place of yesterday's tMax.
            MappingUtils.getDayOverviewTextToday(
                it,
                yesterdayCondition?.tMax,
                timeZone,
            )
        },
    currentConditionWidgetUiModel = currentCondition?.mapToCurrentConditionUiModel(),
    hourlyToday = dayBoxCollection.dayBoxList.firstOrNull()?.mapToHourlyUiModel().orEmpty(),
    article = article,
)

/**
 * Copies only the id, headline and kicker from the article.
 */
fun ArticleEntity.mapToArticleData(): ArticleWidgetData = ArticleWidgetData(
    id = this.id,
    headline = this.headline,
    kicker = this.kicker,
)
