/*
 * Builds the forecast widget's data from a DayBox and an optional article. The receiver first goes
 * through extendAndModifyFirstDayBoxData with the current time in the given zone, and every later
 * read uses that result. Its first three days become today, tomorrow and the day after, and its
 * yesterday maximum and current condition feed the overview text and current block.
 */
@file:JvmName("GlanceForecastWidgetDataKt")

package de.elletec.wetter.presentation.widget.glance.forecast

import de.elletec.wetter.data.model.entities.DayBox
import de.elletec.wetter.domain.model.news.Article
import de.elletec.wetter.presentation.utils.MappingUtils
import de.elletec.wetter.presentation.utils.extendAndModifyFirstDayBoxData
import de.elletec.wetter.presentation.widget.glance.model.mapToCurrentConditionData
import de.elletec.wetter.presentation.widget.glance.model.mapToDailyWidgetData
import de.elletec.wetter.presentation.widget.glance.model.mapToHourlyWidgetData
import java.time.ZoneId
import java.time.ZonedDateTime

fun DayBox.mapToForecastWidgetData(
  timeZone: ZoneId,
  tomorrowLabel: String,
  article: ArticleWidgetData?,
): GlanceForecastWidgetData {
  val currentDate = ZonedDateTime.now(timeZone)
  val modifiedData = extendAndModifyFirstDayBoxData(this, currentDate)

  // Today gets an empty label, tomorrow the caller's text and the third day the mapper's default.
  val today = modifiedData.data.first().attributes.mapToDailyWidgetData(timeZone, "")
  // The modified data must hold at least three days, or these reads throw
  // IndexOutOfBoundsException.
  val tomorrow = modifiedData.data[1].attributes.mapToDailyWidgetData(timeZone, tomorrowLabel)
  val dayAfterTomorrow = modifiedData.data[2].attributes.mapToDailyWidgetData(timeZone)

  val dayOverviewTextToday = MappingUtils.getDayOverviewTextToday(
    modifiedData.data.first(),
    modifiedData.yesterdayCondition?.tMax,
  )

  val currentWidgetData = modifiedData.currentCondition?.mapToCurrentConditionData()
  val hourly = modifiedData.mapToHourlyWidgetData(timeZone)

  return GlanceForecastWidgetData(
    today = today,
    tomorrow = tomorrow,
    dayAfterTomorrow = dayAfterTomorrow,
    dayOverviewTextToday = dayOverviewTextToday,
    currentConditionWidgetData = currentWidgetData,
    hourlyToday = hourly,
    article = article,
  )
}

fun Article.mapToArticleData(loadedBitmap: String?): ArticleWidgetData {
  return ArticleWidgetData(
    this.id,
    this.headline,
    this.kicker,
    loadedBitmap,
  )
}
