/*
 * Builds the current-weather widget model from domain weather data, taking the first day box as
 * today and deriving the overview text, daily summary and hourly list from it.
 */
@file:JvmName("GlanceCurrentWeatherWidgetUiModelKt")

package de.elletec.wetter.presentation.widget.glance.currentweather

import de.elletec.wetter.domain.model.weather.CurrentConditionEntity
import de.elletec.wetter.domain.model.weather.DayBoxCollectionEntity
import de.elletec.wetter.domain.model.weather.YesterdayConditionEntity
import de.elletec.wetter.presentation.util.MappingUtils
import de.elletec.wetter.presentation.widget.glance.model.mapToCurrentConditionUiModel
import de.elletec.wetter.presentation.widget.glance.model.mapToDailyWidgetUiModel
import de.elletec.wetter.presentation.widget.glance.model.mapToHourlyUiModel
import java.time.ZoneId

fun mapToCurrentWeatherWidgetUiModel(
    dayBoxCollection: DayBoxCollectionEntity,
    currentCondition: CurrentConditionEntity?,
    yesterdayCondition: YesterdayConditionEntity?,
    timeZone: ZoneId,
): GlanceCurrentWeatherWidgetUiModel {

    // The first day box is treated as today, and an empty dayBoxList gives null here.
    val today = dayBoxCollection.dayBoxList.firstOrNull()

    return GlanceCurrentWeatherWidgetUiModel(
        dayOverviewTextToday = today?.let {
            MappingUtils.getDayOverviewTextToday(
                dayBoxData = it,
                maxTemperatureYesterday = yesterdayCondition?.tMax,
                timeZone = timeZone,
            )
        },
        today = today?.mapToDailyWidgetUiModel(),
        currentConditionWidgetUiModel = currentCondition?.mapToCurrentConditionUiModel(),
        hourlyToday = today?.mapToHourlyUiModel().orEmpty(),
    )
}
