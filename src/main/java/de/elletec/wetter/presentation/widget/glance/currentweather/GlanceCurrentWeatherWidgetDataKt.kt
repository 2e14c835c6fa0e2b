/*
 * Builds the current-weather widget's data from a DayBox. It reads the current time in the given
 * zone and passes it to extendAndModifyFirstDayBoxData. It then maps that result's first day,
 * yesterday's maximum temperature, current condition and hourly entries into one
 * GlanceCurrentWeatherWidgetData.
 */
@file:JvmName("GlanceCurrentWeatherWidgetDataKt")

package de.elletec.wetter.presentation.widget.glance.currentweather

import de.elletec.wetter.data.model.entities.DayBox
import de.elletec.wetter.presentation.utils.MappingUtils
import de.elletec.wetter.presentation.utils.extendAndModifyFirstDayBoxData
import de.elletec.wetter.presentation.widget.glance.model.mapToCurrentConditionData
import de.elletec.wetter.presentation.widget.glance.model.mapToDailyWidgetData
import de.elletec.wetter.presentation.widget.glance.model.mapToHourlyWidgetData
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.collections.first

fun DayBox.mapToCurrentWeatherWidgetData(timeZone: ZoneId): GlanceCurrentWeatherWidgetData {
    // The same zone drives this clock reading and every mapping below.
    val currentTime: ZonedDateTime = ZonedDateTime.now(timeZone)
    val extendedToday = this.extendAndModifyFirstDayBoxData(currentTime)

    // first() throws if the extended data is empty, so at least one day entry is required.
    val today = extendedToday.data.first().attributes.mapToDailyWidgetData(timeZone)

    // A null yesterdayCondition passes null as the past maximum.
    val dayOverviewTextToday = MappingUtils.getDayOverviewTextToday(
        dayBoxData = extendedToday.data.first(),
        fromYesterdayTMaxInPast = extendedToday.yesterdayCondition?.tMax
    )

    return GlanceCurrentWeatherWidgetData(
        today = today,
        dayOverviewTextToday = dayOverviewTextToday,
        currentConditionWidgetData = extendedToday.currentCondition?.mapToCurrentConditionData(),
        hourlyToday = extendedToday.mapToHourlyWidgetData(timeZone)
    )
}
