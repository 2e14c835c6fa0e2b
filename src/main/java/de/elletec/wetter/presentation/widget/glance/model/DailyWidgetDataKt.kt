/*
 * Converts a day box into widget data. Weather values are copied unchanged, and German day and
 * date labels are built from the first hourly entry's timestamp in the given zone.
 */
@file:JvmName("DailyWidgetDataKt")

package de.elletec.wetter.presentation.widget.glance.model

import de.elletec.wetter.data.model.entities.DayBoxAttributes
import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi
import java.time.ZoneId
import java.time.format.DateTimeFormatterBuilder
import java.time.format.TextStyle
import java.time.temporal.ChronoField
import java.util.Locale

fun DayBoxAttributes.mapToDailyWidgetData(
    timeZone: ZoneId,
    label: String? = null,
): DailyWidgetData {
    // Needs at least one hourly entry, because indexing an empty collection throws.
    val date = zonedDateTimeFromApi(hourly[0].dateTime, timeZone)
    // A non-null label replaces the German weekday name, such as Montag.
    val dayLabel = label ?: date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.GERMANY)
    // The month is written as German text, so day 3 of March gives "3. März".
    val dateLabel = date.format(
        DateTimeFormatterBuilder()
            .appendText(ChronoField.DAY_OF_MONTH)
            .appendLiteral(". ")
            .appendText(ChronoField.MONTH_OF_YEAR)
            .toFormatter(Locale.GERMANY)
    )
    return DailyWidgetData(
        precipitationAmount = this.precipitation,
        precipitationChance = this.precipitationChance,
        symbol = this.symbol,
        tMax = this.tMax,
        tMin = this.tMin,
        dayLabel = dayLabel,
        dateLabel = dateLabel,
    )
}
