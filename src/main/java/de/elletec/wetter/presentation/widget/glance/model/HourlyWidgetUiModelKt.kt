@file:JvmName("HourlyWidgetUiModelKt")

package de.elletec.wetter.presentation.widget.glance.model

import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.hoursMinutesFormat
import de.elletec.wetter.core.util.parseDateTime
import de.elletec.wetter.core.util.extensions.roundToIntDegreeString
import de.elletec.wetter.domain.model.weather.DayBoxCollectionEntity
import de.elletec.wetter.presentation.util.MappingUtils

import implementation.mappedEnums.SymbolMapping

import java.time.LocalTime

/**
 * Counted after the sunrise and sunset items are inserted, so those items take slots among the
 * five.
 */
private const val HOURS_DISPLAYED_IN_WIDGET = 5

/**
 * Maps [DayBoxCollectionEntity.DayBox] to a list of [HourlyWidgetUiModel].
 *
 * @param [firstDayBox] The day box from which the hourly data is taken from.
 * @return A list of max. [HOURS_DISPLAYED_IN_WIDGET] items of hourly weather data from this day.
 */
fun DayBoxCollectionEntity.DayBox.mapToHourlyUiModel(): List<HourlyWidgetUiModel> =
    toInternalHourlyWidgetItem(
        hourlyModelList = this.hourly,
        dayBoxData = this,
    )
        .take(HOURS_DISPLAYED_IN_WIDGET)
        .map { hourly ->
            HourlyWidgetUiModel(
                timeText = hourly.topText,
                degreeText = hourly.bottomText,
                rainAmountBarHeight = MappingUtils.getRainBarAmount(hourly.amount),
                icon = when (hourly.bottomText) {
                    "↑" -> SymbolMapping.Sunrise.img // Sunrise
                    "↓" -> SymbolMapping.Sunset.img // Sunset
                    else -> hourly.centerIcon
                },
            )
        }

// Gets the hourly day weather and adds the sunrise and sunset icons if the sun rises/sets
// within the hourly day range.
private fun toInternalHourlyWidgetItem(
    hourlyModelList: List<DayBoxCollectionEntity.DayBox.Hourly>,
    dayBoxData: DayBoxCollectionEntity.DayBox,
): List<InternalWidgetHourlyItem> {
    val hourlyModels = hourlyModelList.map { hourly ->
        InternalWidgetHourlyItem(
            topText = formatDateTime(hourly.dateTime, hoursMinutesFormat),
            bottomText = hourly.temp.roundToIntDegreeString(),
            amount = hourly.precipitation.toFloat(),
            centerIcon = MappingUtils.iconMapping(hourly.symbol).img,
        )
    }.toMutableList()

    // Add sunrise and sunset item if the sun rises/sets in this time range
    return addSunriseSunset(hourlyModels, dayBoxData)
}

// Adds a icon for sunrise or sunset if the sun rises/sets in this time range of the hourly weather
private fun addSunriseSunset(
    list: MutableList<InternalWidgetHourlyItem>,
    dayBoxData: DayBoxCollectionEntity.DayBox,
): List<InternalWidgetHourlyItem> {
    // first() and last() throw if the hourly list is empty.
    val firstHour = dayBoxData.hourly.first().dateTime
    val lastHour = dayBoxData.hourly.last().dateTime

    val sunrise = dayBoxData.sunrise
    // Add sunrise icon if sunrise lies within the shown hours range
    if (sunrise != null && sunrise >= firstHour && sunrise <= lastHour) {
        // Sunrise goes in before sunset. Sunset's index search therefore also sees the sunrise
        // item, whose earlier time never counts as later.
        createSunriseSunsetItem(
            sunrise.toLocalTime(),
            list,
            "↑",
        )
    }

    val sunset = dayBoxData.sunset
    // Add sunset icon if sunset lies within the shown hours range
    if (sunset != null && sunset >= firstHour && sunset <= lastHour
    ) {
        createSunriseSunsetItem(
            time = sunset.toLocalTime(),
            widgetHourlyItems = list,
            iconTextBottom = "↓",
        )
    }
    return list
}

// Adds a sunrise or sunset item to the list of shown widget hourly weather
private fun createSunriseSunsetItem(
    time: LocalTime,
    widgetHourlyItems: MutableList<InternalWidgetHourlyItem>,
    iconTextBottom: String,
) {
    // The time is parsed back from topText, so only the time of day is compared. A null parse
    // result counts as not later.
    val index = widgetHourlyItems.indexOfFirst { item ->
        item.topText.parseDateTime(hoursMinutesFormat, LocalTime::from)?.isAfter(time) ?: false
    }

    // Only inserts the sunrise or sunset when a later hourly weather entry exists
    if (index != -1 && index < widgetHourlyItems.size) {
        // The copy keeps the next hour's centerIcon. mapToHourlyUiModel replaces it by checking
        // the arrow.
        val item = widgetHourlyItems[index].copy()

        item.topText = time.formatDateTime(hoursMinutesFormat)
        // The arrow replaces the degree text and is the marker mapToHourlyUiModel matches on.
        item.bottomText = iconTextBottom
        // Zero gives the sun item no rain bar.
        item.amount = 0f

        // Inserts the sunrise or sunset item before the first later hourly weather
        widgetHourlyItems.add(index, item)
    }
}

/**
 * Data class for the hourly day forecast view.
 *
 * @property topText Top text displayed within the hourly weather
 * @property bottomText Bottom text displayed within the hourly weather
 * @property amount The precipitation amount
 * @property centerIcon Center weather icon
 */
private data class InternalWidgetHourlyItem(
    var topText: String,
    var bottomText: String,
    var amount: Float,
    var centerIcon: String,
)
