/*
 * Turns one forecast day box and any warnings into the UI model for a day card. mapToUiModel is
 * the only public entry point. It hands the day box to separate builders for the header, the
 * warning banner, the hourly strip and the analytics, and these read strings and drawables through
 * the injected ResourceProvider. The builders judge today and tomorrow against the current clock
 * in the given time zone, so the same data maps differently depending on when it is called. The
 * hourly strip is built in two passes: first every hour becomes an item with its highlight flag
 * set, then sunrise and sunset items are inserted between the hours.
 */
package de.elletec.wetter.presentation.forecast.mappers

import android.graphics.Color
import de.elletec.wetter.R
import de.elletec.wetter.core.util.dayMonthFormat
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.hoursMinutesFormat
import de.elletec.wetter.core.util.parseDateTime
import de.elletec.wetter.core.util.toStartOfHour
import de.elletec.wetter.core.util.weekdayFormat
import de.elletec.wetter.core.util.extensions.roundTo
import de.elletec.wetter.core.util.extensions.roundToIntDegreeString
import de.elletec.wetter.core.util.extensions.roundToString
import de.elletec.wetter.core.util.extensions.toNumberFormat
import de.elletec.wetter.domain.model.weather.DayBoxCollectionEntity
import de.elletec.wetter.domain.model.weather.WarningsEntity
import de.elletec.wetter.domain.model.weather.getWarningsForDate
import de.elletec.wetter.presentation.forecast.models.ForecastAnalytics
import de.elletec.wetter.presentation.forecast.models.ForecastHourlyItem
import de.elletec.wetter.presentation.forecast.models.ModuleForecast
import de.elletec.wetter.presentation.shared.adapter.GridItem
import de.elletec.wetter.presentation.util.MappingUtils
import de.elletec.wetter.presentation.util.ResourceProvider
import implementation.mappedEnums.WarningSeverities
import implementation.mappedEnums.WindDirection
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlin.math.roundToInt
import unnamed.SharedWetterDe

class ModuleForecastMapper @Inject constructor(
    private val resourceProvider: ResourceProvider,
) {
    fun mapToUiModel(
        data: DayBoxCollectionEntity.DayBox,
        warnings: WarningsEntity?,
        index: Int,
        maxTemperatureYesterday: Double?,
        timeZone: ZoneId,
    ): ModuleForecast {
        // Only the day at index 0 starts expanded, and the same index is recorded as dayBoxIndex
        // in the analytics data.
        return ModuleForecast(
            date = data.date,
            isExpanded = index == 0,
            dayHeaderUiModel = buildDayHeader(data, timeZone, maxTemperatureYesterday),
            warning = buildWarning(data, warnings),
            forecastHourlyItems = buildForecastHourlyItems(data, timeZone),
            analyticsData = buildAnalyticsData(index, data.date, data.symbol),
        )
    }

    /**
     * Rain chance is rounded to a whole percent, so 37.6 becomes "38%", and it shows "-" when
     * unknown. Both icons are resolved from names chosen by MappingUtils.
     */
    private fun buildDayHeader(
        data: DayBoxCollectionEntity.DayBox,
        timeZone: ZoneId,
        maxTemperatureYesterday: Double?,
    ) = ModuleForecast.DayHeaderUiModel(
        formattedDate = data.date.formatDateTime(dayMonthFormat),
        weekDay = buildForecastWeekDay(data.date, timeZone),
        daySummaryText = buildForecastDaySummaryText(data.date, data, maxTemperatureYesterday, timeZone),
        rainChancePercentage = data.precipitationChance?.let { "${it.roundToInt()}%" } ?: "-",
        rainAmountIconRes = resourceProvider.getDrawableResource(MappingUtils.getRainAmountIcon(data.precipitation)),
        weatherIconRes = resourceProvider.getDrawableResource(MappingUtils.iconMapping(data.symbol).img),
        tMin = data.tMin.roundToIntDegreeString(),
        tMax = data.tMax.roundToIntDegreeString(),
    )

    /**
     * Compares against today's date in the given zone, so near midnight the same date can be today
     * for one zone and tomorrow for another. Any other date, including a past one, falls back to
     * the formatted weekday.
     */
    private fun buildForecastWeekDay(date: LocalDate, timeZone: ZoneId): String {
        val currentDate = LocalDate.now(timeZone)
        return when (date) {
            currentDate -> resourceProvider.getString(R.string.global_today)
            currentDate.plusDays(1) -> resourceProvider.getString(R.string.global_tomorrow)
            else -> date.formatDateTime(weekdayFormat)
        }
    }

    /**
     * Only the today variant receives the time zone. Other days get their text from the day box
     * and yesterday's maximum alone.
     */
    private fun buildForecastDaySummaryText(
        date: LocalDate,
        dayBoxData: DayBoxCollectionEntity.DayBox,
        maxTemperatureYesterday: Double?,
        timeZone: ZoneId,
    ): String = if (date == LocalDate.now(timeZone)) {
        MappingUtils.getDayOverviewTextToday(dayBoxData, maxTemperatureYesterday, timeZone)
    } else {
        MappingUtils.getDayOverviewTextNotToday(dayBoxData, maxTemperatureYesterday)
    }

    /**
     * index counts positions in the hourly source list only. Sunrise and sunset items are inserted
     * after this loop, so they never shift which hour gets highlighted.
     */
    private fun buildForecastHourlyItems(
        dayBoxData: DayBoxCollectionEntity.DayBox,
        timeZone: ZoneId,
    ): List<ForecastHourlyItem> {
        val dayBoxHours = dayBoxData.hourly
        val currentDateTime = ZonedDateTime.now(timeZone)
        val forecastHourlyItems = mutableListOf<ForecastHourlyItem>()
        var index = 0

        dayBoxHours.forEach { dayBoxHour ->
            val hourlyDateTime = dayBoxHour.dateTime
            forecastHourlyItems += ForecastHourlyItem(
                hour = hourlyDateTime.formatDateTime(hoursMinutesFormat),
                temperature = dayBoxHour.temp.roundToIntDegreeString(),
                iconResName = MappingUtils.iconMapping(dayBoxHour.symbol).img,
                symbol = dayBoxHour.symbol,
                detailGridItem = buildWeatherDetailTiles(dayBoxHour),
                rainAmountBarHeightPercentage = MappingUtils.getRainBarAmount(dayBoxHour.precipitation.toFloat()),
                // Today: highlight only the first item of the current hour; other days: a fixed default hour
                isHighlighted = if (dayBoxHours.isToday(currentDateTime)) {
                    // Matching the date as well as the hour keeps an entry from another date at
                    // the same clock hour from being picked. The none check limits the highlight
                    // to one item even if an hour occurs twice.
                    currentDateTime.hour == hourlyDateTime.hour &&
                        currentDateTime.toLocalDate() == hourlyDateTime.toLocalDate() &&
                        forecastHourlyItems.none { item -> item.isHighlighted }
                } else {
                    // This compares the loop position. If the list starts at 00:00, this is the
                    // 07:00 entry; if the list is shorter or starts later, it is whatever hour
                    // sits in that position.
                    index == DEFAULT_SELECTED_HOUR
                },
            )
            index++
        }
        addSunriseSunsetItems(dayBoxData, forecastHourlyItems)
        return forecastHourlyItems
    }

    /**
     * Events are inserted only when they fall between the first and last hourly timestamps, both
     * inclusive. An empty hourly list inserts nothing. Sunrise is inserted first, so the sunset
     * search also passes the sunrise item, which parses like any other hour.
     */
    private fun addSunriseSunsetItems(
        dayBoxData: DayBoxCollectionEntity.DayBox,
        forecastHourlyItems: MutableList<ForecastHourlyItem>,
    ) {
        val firstHour = dayBoxData.hourly.firstOrNull()?.dateTime
        val lastHour = dayBoxData.hourly.lastOrNull()?.dateTime

        if (firstHour != null && lastHour != null) {
            dayBoxData.sunrise?.let { sunrise ->
                if (sunrise >= firstHour && sunrise <= lastHour) {
                    buildSunriseSunsetItem(sunrise.toLocalTime(), forecastHourlyItems, "\u2191")
                }
            }

            dayBoxData.sunset?.let { sunset ->
                if (sunset >= firstHour && sunset <= lastHour) {
                    buildSunriseSunsetItem(sunset.toLocalTime(), forecastHourlyItems, "\u2193")
                }
            }
        }
    }

    /**
     * Finds the first item whose displayed time is strictly after the event and inserts the new
     * item in front of it. Example: hours 06:00 and 07:00 with sunrise at 06:42 find the 07:00
     * item, giving 06:00, 06:42, 07:00. An event equal to or later than every parsable item finds
     * nothing and is dropped. Items whose hour text fails to parse are skipped, and only the time
     * of day is compared.
     */
    private fun buildSunriseSunsetItem(
        time: LocalTime,
        forecastHourlyItems: MutableList<ForecastHourlyItem>,
        iconTextBottom: String,
    ) {
        val insertIndex = forecastHourlyItems.indexOfFirst { item ->
            val itemTime = item.hour.parseDateTime(hoursMinutesFormat, LocalTime::from)
            itemTime != null && itemTime.isAfter(time)
        }
        if (insertIndex != -1 && insertIndex < forecastHourlyItems.size) {
            val currentItem = forecastHourlyItems[insertIndex]
            // The copy keeps the following hour's icon, symbol and detail tiles. It only replaces
            // the time, puts the marker text in the temperature slot, zeroes the rain bar and
            // clears the highlight.
            forecastHourlyItems.add(
                insertIndex,
                currentItem.copy(
                    hour = time.formatDateTime(hoursMinutesFormat),
                    temperature = iconTextBottom,
                    rainAmountBarHeightPercentage = 0f,
                    isHighlighted = false,
                ),
            )
        }
    }

    /**
     * Always yields six tiles in a fixed order: snow or precipitation, wind, gusts, sunshine with
     * UV, humidity with pressure, then apparent temperature.
     */
    private fun buildWeatherDetailTiles(dayBoxHourly: DayBoxCollectionEntity.DayBox.Hourly): List<GridItem> =
        mutableListOf<GridItem>().apply {
            // The snow tile replaces the precipitation tile only when fresh snow is at least 0.1
            // and the snow chance is above zero. For example, 0.05 fresh snow at an 80 chance
            // still shows precipitation.
            if (dayBoxHourly.snowFresh >= 0.1 && dayBoxHourly.snowChance > 0) {
                add(
                    GridItem(
                        title = resourceProvider.getString(R.string.global_fresh_snow),
                        text = resourceProvider.getString(
                            R.string.forecast_daybox_text_snow_chance,
                            dayBoxHourly.snowChance.roundToString(),
                        ) + "\n" + resourceProvider.getString(
                            R.string.global_metric_unit_length_cm,
                            dayBoxHourly.snowFresh,
                        ),
                    ),
                )
            } else {
                add(
                    GridItem(
                        title = resourceProvider.getString(R.string.forecast_daybox_text_precipitation),
                        text = dayBoxHourly.precipitationChance.roundToString() + "%" + "\n" +
                            resourceProvider.getString(
                                R.string.global_metric_unit_precipitation,
                                dayBoxHourly.precipitation.roundTo(1).toNumberFormat(),
                            ),
                    ),
                )
            }

            add(
                GridItem(
                    title = resourceProvider.getString(R.string.forecast_daybox_text_wind),
                    text = resourceProvider.getString(
                        R.string.global_metric_unit_velocity,
                        dayBoxHourly.windSpeed.roundToString(),
                    ) + "\n" +
                        resourceProvider.getString(
                            R.string.forecast_daybox_text_wind_direction,
                            mapWindDirection(dayBoxHourly.windDirection).description,
                        ),
                ),
            )

            // The gust tile shows the same direction text as the wind tile, since both are derived
            // from windDirection.
            add(
                GridItem(
                    title = resourceProvider.getString(R.string.forecast_daybox_text_gust),
                    text = resourceProvider.getString(
                        R.string.global_metric_unit_velocity,
                        dayBoxHourly.windGusts.roundToString(),
                    ) + "\n" + resourceProvider.getString(
                        R.string.forecast_daybox_text_wind_direction,
                        mapWindDirection(dayBoxHourly.windDirection).description,
                    ),
                ),
            )

            add(
                GridItem(
                    title = resourceProvider.getString(R.string.forecast_daybox_text_sunshine),
                    text = resourceProvider.getString(
                        R.string.global_metric_unit_time_minutes,
                        dayBoxHourly.sunMinutes.roundToString(),
                    ) + "\n" + resourceProvider.getString(
                        R.string.global_metric_unit_uv,
                        dayBoxHourly.uvIndex,
                    ),
                ),
            )

            add(
                GridItem(
                    title = resourceProvider.getString(R.string.forecast_daybox_text_humidity),
                    text = resourceProvider.getString(
                        R.string.forecast_daybox_text_humidity_at,
                        dayBoxHourly.humidity.roundToString(),
                    ) + "\n" + resourceProvider.getString(
                        R.string.global_metric_unit_air_pressure,
                        dayBoxHourly.pressure.roundToString(),
                    ),
                ),
            )

            add(
                GridItem(
                    title = resourceProvider.getString(R.string.global_apparent_temperature),
                    text = dayBoxHourly.tApparent.roundToIntDegreeString(),
                ),
            )
        }

    /**
     * A missing day symbol is sent as an empty string.
     */
    private fun buildAnalyticsData(
        index: Int,
        date: LocalDate,
        symbol: String?,
    ) = ForecastAnalytics(
        dayBoxIndex = index,
        weekday = date.formatDateTime(weekdayFormat),
        daySymbol = symbol.orEmpty(),
    )

    /**
     * Returns null, so no banner is built, when warnings are absent or none apply to this date.
     * Otherwise the title, colours and singular or plural label follow the most severe warning,
     * and every warning for the date is listed.
     */
    private fun buildWarning(
        dayBoxData: DayBoxCollectionEntity.DayBox,
        warnings: WarningsEntity?,
    ): ModuleForecast.WarningUiModel? {
        val warningsForDate = warnings?.getWarningsForDate(dayBoxData.date).orEmpty()
        return if (warningsForDate.isNotEmpty()) {
            val severity = getWarningSeverity(warningsForDate)
            val warningText = getLabelForWarning(severity, warningsForDate.size)

            ModuleForecast.WarningUiModel(
                title = resourceProvider.getString(R.string.forecast_daybox_text_warnings_today, warningText),
                buttonColor = Color.parseColor(severity.colorButton),
                contentColor = Color.parseColor(severity.colorText),
                warningList = warningsForDate.map { warning ->
                    ModuleForecast.WarningUiModel.Warning(
                        type = warning.type,
                        index = warning.index,
                        timeIntervals = warning.timeIntervals,
                    )
                },
            )
        } else {
            null
        }
    }

    /**
     * Warnings without an index mapping are ignored. Example: mapped severities 1 and 3 select the
     * entry whose id is 3. If nothing is mapped, or no entry has that id, Hinweis is used.
     */
    private fun getWarningSeverity(warningsForDate: List<WarningsEntity.Warning>): WarningSeverities {
        val indexMappings = warningsForDate.mapNotNull { it.indexMapping }
        val maxSeverity = indexMappings.maxOfOrNull { it.severity }
        return WarningSeverities.entries.firstOrNull { it.id == maxSeverity }
            ?: WarningSeverities.Hinweis
    }

    /**
     * Any count above one takes the plural label, whatever the mix of severities.
     */
    private fun getLabelForWarning(warningSeverities: WarningSeverities, warningSize: Int): String {
        return if (warningSize > 1) {
            warningSeverities.labelPlural
        } else {
            warningSeverities.label
        }
    }

    /**
     * True when the current hour, truncated to its start, appears among this day's hourly
     * timestamps. It tests whether the current hour is in the list, not the calendar date of the
     * day box.
     */
    private fun List<DayBoxCollectionEntity.DayBox.Hourly>.isToday(currentDateTime: ZonedDateTime): Boolean {
        return any { dayBoxHour -> dayBoxHour.dateTime.toStartOfHour() == currentDateTime.toStartOfHour() }
    }

    /**
     * The returned direction's description is the text shown in both the wind and the gust tile.
     */
    private fun mapWindDirection(windDirection: Double): WindDirection =
        SharedWetterDe.wind.getWindDirection(windDirection)

    companion object {
        // A zero-based position in the hourly list, not a clock hour. It is used only when the
        // current hour is not in the list.
        private const val DEFAULT_SELECTED_HOUR = 7
    }
}
