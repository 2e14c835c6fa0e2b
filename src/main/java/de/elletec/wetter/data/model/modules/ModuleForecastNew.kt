/*
 * Builds the display strings, icons, hourly strip and keywords for one forecast day card from a
 * single Data record, storing every result in mutable fields on the instance. initDayHeader sets
 * the date, the weekday label and the summary text by comparing the first hourly entry's local
 * date with today in the record's zone, then records analytics data. initDayItem fills rain
 * chance, icons and min/max strings. buildForecastHourlyItems appends one item per hourly entry,
 * each with its own detail grid, and only then inserts sunrise and sunset markers between those
 * items by time. It appends without clearing forecastHourlyItems first.
 */
package de.elletec.wetter.data.model.modules

import androidx.annotation.DrawableRes
import de.elletec.wetter.R
import de.elletec.wetter.data.model.entities.Data
import de.elletec.wetter.data.model.entities.DayBox
import de.elletec.wetter.data.model.entities.Hourly
import de.elletec.wetter.data.model.entities.dto.DetailGridItemDTO
import de.elletec.wetter.data.model.entities.dto.ForecastHourlyItemDTO
import de.elletec.wetter.presentation.utils.ResourceProvider
import de.elletec.wetter.presentation.utils.KotlinUtils
import de.elletec.wetter.presentation.utils.MappingUtils
import de.elletec.wetter.presentation.utils.roundToIntDegreeString
import de.elletec.wetter.presentation.utils.roundTo
import de.elletec.wetter.presentation.utils.toNumberFormat
import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi
import de.elletec.wetter.presentation.utils.toStartOfHour
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.math.roundToInt

/**
 * dayBoxIndex is used only for analytics, and maxTemperatureYesterday is only passed on to the
 * summary text helpers.
 */
class ModuleForecastNew(
    val dayBoxData: Data,
    private val dayBoxIndex: Int,
    val maxTemperatureYesterday: Double?
) : ModuleItem(Type.FORECAST), TrackableModuleItem {

    /**
     * Stays null until initDayHeader runs to its end, so it remains null when the first hourly
     * entry or its time is missing.
     */
    var analyticsData : ForecastAnalytics? = null
    var isExpanded: Boolean = false
    var adUnit: String = "orte"
    val keyWords: MutableList<String> = mutableListOf()
    /**
     * These "--" placeholders are what the card shows until the init methods overwrite them, and
     * they stay when initDayHeader returns early.
     */
    var forecastDay: String = "--"
    var forecastWeekDay: String = "--"
    var forecastDaySummaryText: String = "--"
    var rainChancePercent: String = "--"

    @DrawableRes
    var rainChanceResource: Int = R.drawable.nicht_gemeldet

    @DrawableRes
    var conditionIconResource: Int = R.drawable.nicht_gemeldet
    /**
     * The default carries a leading "/ " separator.
     */
    var forecastDayTMin: String = "/ --"
    var forecastDayTMax: String = "--"
    val forecastHourlyItems: MutableList<ForecastHourlyItemDTO> = mutableListOf()

    fun initDayHeader(resProvider: ResourceProvider) {
        // With no hourly entries the header keeps its placeholders and analyticsData stays null.
        val hourly = dayBoxData.attributes.hourly.firstOrNull() ?: return
        val dateTime = hourly.dateTime ?: return
        val zoneId: ZoneId = dayBoxData.timeZone
        // Today is taken in the location's zone, not the device's, so the label follows the
        // location's local date.
        val today = LocalDate.now(zoneId)
        val dayBoxTime = dateTime.zonedDateTimeFromApi(zoneId)
        val dayBoxDay = dayBoxTime.toLocalDate()

        forecastDay = FORMAT_DAY_MONTH.format(dayBoxTime)

        // Only today and tomorrow get fixed labels; any other date, past ones included, shows its
        // German weekday name, such as "Donnerstag".
        when (dayBoxDay) {
            today -> {
                forecastWeekDay = resProvider.getString(R.string.global_today)
                // Only the today branch passes the whole Data record; the other branches pass just
                // its attributes and zone.
                forecastDaySummaryText = MappingUtils.getDayOverviewTextToday(
                    dayBoxData,
                    maxTemperatureYesterday
                )
            }

            today.plusDays(1) -> {
                forecastWeekDay = resProvider.getString(R.string.global_tomorrow)
                forecastDaySummaryText = MappingUtils.getDayOverviewTextNotToday(
                    dayBoxData.attributes,
                    zoneId,
                    maxTemperatureYesterday
                )
            }

            else -> {
                forecastWeekDay = FORMAT_WEEKDAY.format(dayBoxTime)
                forecastDaySummaryText = MappingUtils.getDayOverviewTextNotToday(
                    dayBoxData.attributes,
                    zoneId,
                    maxTemperatureYesterday
                )
            }
        }
        // The analytics weekday is always the German day name, even when the label reads today or
        // tomorrow, and a null symbol becomes an empty string.
        this.analyticsData = ForecastAnalytics(dayBoxIndex, FORMAT_WEEKDAY_ANALYTICS.format(dayBoxTime),
            dayBoxData.attributes.symbol.orEmpty())
    }

    fun initDayItem(resProvider: ResourceProvider) {
        // The chance is rounded, so 42.6 gives "43%", and null gives a single "-" rather than the
        // "--" default.
        rainChancePercent = dayBoxData.attributes.precipitationChance?.let { "${it.roundToInt()}%" } ?: "-"
        // The rain icon is chosen from the precipitation amount, not from the chance.
        rainChanceResource = resProvider.getDrawableResource(
            MappingUtils.getRainAmountIcon(
                dayBoxData.attributes.precipitation
            )
        )
        conditionIconResource = resProvider.getDrawableResource(
            MappingUtils.iconMapping(dayBoxData.attributes.symbol).img
        )
        forecastDayTMin = roundToIntDegreeString(dayBoxData.attributes.tMin)
        forecastDayTMax = roundToIntDegreeString(dayBoxData.attributes.tMax)
    }

    fun buildForecastHourlyItems(resourceProvider: ResourceProvider) {
        val attr = dayBoxData.attributes
        val hourlyList = attr.hourly
        val zone = dayBoxData.timeZone
        // now is read once, so every entry is compared against the same instant.
        val now = ZonedDateTime.now(zone)

        hourlyList.forEachIndexed { i, hourly ->
            val time = hourly.dateTime.zonedDateTimeFromApi(zone)
            // If any entry falls in the current hour, the entry matching both the hour and the day
            // of month of now is highlighted; otherwise the entry at index 7 is, which is 07:00
            // for a list starting at 00:00.
            val isCurrentHour =
                if (isToday(hourlyList, zone, now)) now.hour == time.hour && now.dayOfMonth == time.dayOfMonth
                else i == 7
            forecastHourlyItems.add(
                ForecastHourlyItemDTO(
                    isHighlighted = isCurrentHour,
                    textTop = FORMAT_TIME.format(time),
                    textBottom = roundToIntDegreeString(hourly.temp),
                    icon = MappingUtils.iconMapping(hourly.symbol).img,
                    iconApi3 = hourly.symbol,
                    hourlyTiles = hourly,
                    detailGridItemDTO = mapWeatherDetailTiles(hourly, resourceProvider)
                )
            )
        }
        // Markers must come after all hourly items exist, because their insert position is found
        // by reading those items' textTop.
        addSunriseSunsetItems(dayBoxData, forecastHourlyItems, zone)
    }

    private fun isToday(hourly: List<Hourly>, zone: ZoneId, now: ZonedDateTime): Boolean {
        return hourly.any {
            // Both sides are cut to the start of the hour, so 14:37 matches an entry at 14:00.
            it.dateTime.zonedDateTimeFromApi(zone).toStartOfHour() == now.toStartOfHour()
        }
    }

    private fun addSunriseSunsetItems(
        dayBoxData: Data,
        items: MutableList<ForecastHourlyItemDTO>,
        zone: ZoneId
    ) {
        // The hourly list must be non-empty here, since first() and last() throw on an empty list.
        val start = dayBoxData.attributes.hourly.first().dateTime.zonedDateTimeFromApi(zone)
        val end = dayBoxData.attributes.hourly.last().dateTime.zonedDateTimeFromApi(zone)
        dayBoxData.attributes.sunrise?.let {
            val sunrise = it.zonedDateTimeFromApi(zone)
            // The range is inclusive; a sunrise before the first entry or after the last one adds
            // no marker.
            if (sunrise >= start && sunrise <= end) {
                createSunriseSunsetItem(sunrise.toLocalTime(), items, "↑")
            }
        }

        dayBoxData.attributes.sunset?.let {
            val sunset = it.zonedDateTimeFromApi(zone)
            if (sunset >= start && sunset <= end) {
                createSunriseSunsetItem(sunset.toLocalTime(), items, "↓")
            }
        }
    }

    private fun createSunriseSunsetItem(
        dateTime: LocalTime,
        items: MutableList<ForecastHourlyItemDTO>,
        arrow: String
    ) {
        // Each item's "HH:mm" text is parsed back and the first strictly later time is found. A
        // sunrise at 06:42 among hourly items 00:00 to 23:00 lands at index 7, just before 07:00.
        // A time equal to the last item finds none, giving -1.
        val insertPosition =
            items.indexOfFirst { LocalTime.from(FORMAT_TIME.parse(it.textTop)).isAfter(dateTime) }

        if (insertPosition != -1 && insertPosition < items.size) {
            val refItem = items[insertPosition]
            // The marker copies the icon, hourly data and detail grid of the hour it precedes,
            // shows the arrow as its bottom text and is never highlighted. The unnamed false fills
            // the copy parameter that follows hourlyTiles.
            items.add(
                insertPosition,
                refItem.copy(
                    isHighlighted = false,
                    textTop = dateTime.format(FORMAT_TIME),
                    textBottom = arrow,
                    icon = refItem.icon,
                    iconApi3 = refItem.iconApi3,
                    hourlyTiles = refItem.hourlyTiles,
                    false,
                    detailGridItemDTO = refItem.detailGridItemDTO
                )
            )
        }
    }

    /**
     * Reads the first Data of the given DayBox, not this module's dayBoxData, and leaves keyWords
     * untouched when the DayBox is empty.
     */
    fun setKeyWords(dayBox: DayBox, locationDisplayName: String) {
        val data = dayBox.data.firstOrNull() ?: return
        // A missing symbol falls back to "1" for the condition lookup.
        val symbolId = data.attributes.symbol ?: "1"

        // The same helper formats both values; the boolean selects min (true) or max (false).
        val tMin =
            KotlinUtils.replaceMinMaxKeyword(data.attributes.tMin.toString(), true)
        val tMax =
            KotlinUtils.replaceMinMaxKeyword(data.attributes.tMax.toString(), false)
        // The raw value is interpolated unrounded, so 40.0 gives "rain_chance40.0" and null gives
        // "rain_chancenull".
        val rainChance = "rain_chance${data.attributes.precipitationChance}"
        val condition = MappingUtils.iconMapping(symbolId).condition

        // Cleared first so repeated calls replace the list, whose order is condition, tMin, tMax,
        // rain chance, location name.
        keyWords.clear()
        keyWords.add(condition)
        keyWords.add(tMin)
        keyWords.add(tMax)
        keyWords.add(rainChance)

        keyWords.add(locationDisplayName)
    }

    /**
     * Returns six tiles in fixed order: snow or precipitation, wind, gusts, sunshine with UV,
     * humidity with pressure, and apparent temperature.
     */
    private fun mapWeatherDetailTiles(
        dayBoxHourly: Hourly,
        resourceProvider: ResourceProvider
    ): MutableList<DetailGridItemDTO> {
        val detailTileList: MutableList<DetailGridItemDTO> = mutableListOf()
        // Both conditions are needed for the snow tile; fresh snow of 0.05, or a zero snow chance,
        // falls back to the precipitation tile.
        if (dayBoxHourly.snowFresh >= 0.1 && dayBoxHourly.snowChance > 0.0) {
            detailTileList.add(
                DetailGridItemDTO(
                    itemValue = resourceProvider.getString(
                        R.string.forecast_daybox_text_snow_chance,
                        KotlinUtils.roundToString(
                            dayBoxHourly.snowChance
                        )
                    ) + "\n" + resourceProvider.getString(
                        R.string.global_metric_unit_length_cm,
                        dayBoxHourly.snowFresh
                    ),
                    itemName = resourceProvider.getString(R.string.global_fresh_snow)
                )
            )
        } else {
            // Precipitation is rounded to one decimal before number formatting, so 1.26 shows as
            // 1.3.
            detailTileList.add(
                DetailGridItemDTO(
                    itemValue = KotlinUtils.roundToString(
                        dayBoxHourly.precipitationChance
                    ) + "%" + "\n" + resourceProvider.getString(
                        R.string.global_metric_unit_precipitation,
                        roundTo(dayBoxHourly.precipitation, 1).toNumberFormat()
                    ),
                    itemName = resourceProvider.getString(R.string.forecast_daybox_text_precipitation)
                )
            )
        }

        detailTileList.add(
            DetailGridItemDTO(
                itemValue = resourceProvider.getString(
                    R.string.global_metric_unit_velocity,
                    KotlinUtils.roundToString(
                        dayBoxHourly.windSpeed
                    )
                ) + "\n" + resourceProvider.getString(
                    R.string.forecast_daybox_text_wind_direction,
                    KotlinUtils.mapWindDirection(dayBoxHourly.windDirection).description

                ),
                itemName = resourceProvider.getString(R.string.forecast_daybox_text_wind)
            )
        )

        // The gust tile repeats the wind direction from the wind tile.
        detailTileList.add(
            DetailGridItemDTO(
                itemValue = resourceProvider.getString(
                    R.string.global_metric_unit_velocity,
                    KotlinUtils.roundToString(
                        dayBoxHourly.windGusts
                    )
                ) + "\n" + resourceProvider.getString(
                    R.string.forecast_daybox_text_wind_direction,
                    KotlinUtils.mapWindDirection(dayBoxHourly.windDirection).description
                ),
                itemName = resourceProvider.getString(R.string.forecast_daybox_text_gust)
            )
        )

        detailTileList.add(
            DetailGridItemDTO(
                itemValue = resourceProvider.getString(
                    R.string.global_metric_unit_time_minutes,
                    KotlinUtils.roundToString(
                        dayBoxHourly.sunMinutes
                    )
                ) + "\n" + resourceProvider.getString(
                    R.string.global_metric_unit_uv, dayBoxHourly.uvIndex
                ),
                itemName = resourceProvider.getString(R.string.forecast_daybox_text_sunshine)
            )
        )

        detailTileList.add(
            DetailGridItemDTO(
                itemValue = resourceProvider.getString(
                    R.string.forecast_daybox_text_humidity_at,
                    KotlinUtils.roundToString(
                        dayBoxHourly.humidity
                    )
                ) + "\n" + resourceProvider.getString(
                    R.string.global_metric_unit_air_pressure,
                    KotlinUtils.roundToString(
                        dayBoxHourly.pressure
                    )
                ),
                itemName = resourceProvider.getString(R.string.forecast_daybox_text_humidity)
            )
        )

        // The only single-line tile, with no second value after a line break.
        detailTileList.add(
            DetailGridItemDTO(
                itemValue = roundToIntDegreeString(dayBoxHourly.tApparent),
                itemName = resourceProvider.getString(R.string.global_apparent_temperature)
            )
        )

        return detailTileList
    }
}
