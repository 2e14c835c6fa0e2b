/*
 * Turns a forecast day box into the widget's daily model by copying its weather values unchanged
 * and building the day and date labels from the time of its first hourly entry.
 */
@file:JvmName("DailyWidgetUiModelKt")

package de.elletec.wetter.presentation.widget.glance.model

import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.getDayMonthFormat
import de.elletec.wetter.core.util.getDayOfTheWeek
import de.elletec.wetter.domain.model.weather.DayBoxCollectionEntity
import java.time.format.TextStyle

// Labels stay empty when the day box has no hourly entry to take a date from.
fun DayBoxCollectionEntity.DayBox.mapToDailyWidgetUiModel(dayName: String? = null): DailyWidgetUiModel {
    val dayBox = this
    // getOrNull(0) gives null instead of throwing when the hourly list is empty.
    val hourly = dayBox.hourly.getOrNull(0)
    val date = hourly?.dateTime
    val dayLabel: String
    val dateLabel: String

    if (date != null) {
        // A dayName passed by the caller takes the place of the full weekday name taken from the
        // date.
        dayLabel = dayName ?: date.getDayOfTheWeek(TextStyle.FULL)
        dateLabel = formatDateTime(date, getDayMonthFormat())
    } else {
        dayLabel = ""
        dateLabel = ""
    }

    // The day box's precipitation field becomes precipitationAmount, and the other values keep
    // their names.
    return DailyWidgetUiModel(
        precipitationAmount = dayBox.precipitation,
        precipitationChance = dayBox.precipitationChance,
        symbol = dayBox.symbol,
        tMax = dayBox.tMax,
        tMin = dayBox.tMin,
        dayLabel = dayLabel,
        dateLabel = dateLabel,
    )
}
