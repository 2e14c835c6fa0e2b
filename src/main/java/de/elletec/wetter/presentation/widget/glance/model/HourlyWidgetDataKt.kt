/*
 * Turns the first Data entry of a DayBox into at most five hourly widget slots. Each hourly entry
 * becomes a WidgetItemDTO in the given zone. addSunriseSunset then inserts sunrise and sunset
 * marker items into that mutable list, tagged by an arrow in bottomText. mapToHourlyWidgetData
 * keeps the first five items and uses the arrow tag to swap in the sunrise or sunset image.
 */
@file:JvmName("HourlyWidgetDataKt")

package de.elletec.wetter.presentation.widget.glance.model

import de.elletec.wetter.data.model.entities.Data
import de.elletec.wetter.data.model.entities.DayBox
import de.elletec.wetter.data.model.entities.Hourly
import de.elletec.wetter.presentation.utils.MappingUtils
import de.elletec.wetter.presentation.utils.roundToIntDegreeString
import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi
import implementation.mappedEnums.SymbolMapping
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

fun DayBox.mapToHourlyWidgetData(
    timeZone: ZoneId,
): List<HourlyWidgetData> {
    // Throws NoSuchElementException if the DayBox has no data.
    val currentData = data.first()
    return toWidgetItemDto(
        currentData.attributes.hourly,
        currentData,
        timeZone
    ).take(5).map {
        HourlyWidgetData(
            timeText = it.topText,
            degreeText = it.bottomText,
            precipitationAmount = it.amount,
            icon = when (it.bottomText) {
                "\u2191" -> SymbolMapping.Sunrise.img
                "\u2193" -> SymbolMapping.Sunset.img
                else -> it.centerIcon
            }
        )
    }
}

private fun toWidgetItemDto(
    list: List<Hourly>,
    data: Data,
    id: ZoneId,
): List<WidgetItemDTO> =
    addSunriseSunset(
        items = list.map { item ->
            WidgetItemDTO(
                topText = item.dateTime.zonedDateTimeFromApi(id).format(formatterHHmm),
                bottomText = item.temp.roundToIntDegreeString(),
                amount = item.precipitation.toFloat(),
                centerIcon = MappingUtils.iconMapping(item.symbol).img
            )
        }.toMutableList(),
        dayBoxData = data,
        id = id
    )

private fun addSunriseSunset(
    items: MutableList<WidgetItemDTO>,
    dayBoxData: Data,
    id: ZoneId
): List<WidgetItemDTO> {

    val timeZone = id
    // A marker is added only when its event falls between the first and last hourly timestamps,
    // inclusive. The hourly list must not be empty.
    val start = dayBoxData.attributes.hourly.first().dateTime.zonedDateTimeFromApi(timeZone)
    val end = dayBoxData.attributes.hourly.last().dateTime.zonedDateTimeFromApi(timeZone)

    dayBoxData.attributes.sunrise?.let {
        val sunrise = it.zonedDateTimeFromApi(timeZone)
        if (sunrise >= start && sunrise <= end) {
            createSunriseSunsetItem(sunrise.toLocalTime(), items, "\u2191")
        }
    }
    dayBoxData.attributes.sunset?.let {
        val sunset = it.zonedDateTimeFromApi(timeZone)
        if (sunset >= start && sunset <= end) {
            createSunriseSunsetItem(sunset.toLocalTime(), items, "\u2193")
        }
    }
    return items
}

private val formatterHHmm = DateTimeFormatter.ofPattern("HH:mm")

private fun createSunriseSunsetItem(
    sunriseTime: LocalTime,
    items: MutableList<WidgetItemDTO>,
    icon: String
) {
    // Example: slots 06:00, 07:00 and 08:00 with sunrise at 06:42 give index 1, so the marker
    // lands between 06:00 and 07:00.
    val index =
        items.indexOfFirst { LocalTime.parse(it.topText, formatterHHmm).isAfter(sunriseTime) }

    // If no slot is later than the event, no marker is inserted.
    if (index == -1) return
    if (index >= items.size) return

    // The copy keeps the neighbour's centerIcon, which the mapper replaces for arrow items.
    val newItem = items[index].copy(
        topText = sunriseTime.format(formatterHHmm),
        bottomText = icon,
        amount = 0f
    )
    items.add(index, newItem)
}
