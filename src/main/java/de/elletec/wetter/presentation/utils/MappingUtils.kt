/*
 * Turns weather API data into values the screens show: clock times and the index where the day
 * changes, a radar legend built from enum tables, scaled pollen levels, rain and symbol lookups,
 * day summary texts and foreground drawables. The object holds no mutable state. The only shared
 * values are the time formatter and the legend, which is built once when the object is first used.
 * The two day-text functions replace missing attributes with defaults and then pass flattened
 * lists and ISO strings to SharedWetterDe.weather, which builds the sentence.
 */
package de.elletec.wetter.presentation.utils

import android.content.res.Resources
import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat

import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.model.entities.Data
import de.elletec.wetter.data.model.entities.DayBoxAttributes
import de.elletec.wetter.data.model.entities.Hourly
import de.elletec.wetter.data.model.entities.RadarLegendMapping
import de.elletec.wetter.domain.model.profiles.PollenProfile
import de.elletec.wetter.presentation.profile.ProfileType
import de.elletec.wetter.presentation.profile.view.ProfileBar
import de.elletec.wetter.presentation.radar.view.LegendRange
import de.elletec.wetter.presentation.radar.view.RainLegend
import de.elletec.wetter.presentation.radar.view.Stop
import de.elletec.wetter.presentation.radar.view.SunLegend
import de.elletec.wetter.presentation.radar.view.WarningLegend
import de.elletec.wetter.presentation.radar.view.WindLegend

import implementation.mappedEnums.MapLegendRainRadarHeavyRain
import implementation.mappedEnums.MapLegendRainRadarRain
import implementation.mappedEnums.MapLegendRainRadarThunder
import implementation.mappedEnums.MapLegendSunDurationHours
import implementation.mappedEnums.MapLegendWarningNoWarning
import implementation.mappedEnums.MapLegendWarningWarning
import implementation.mappedEnums.MapLegendWindSpeedHeavyhurricane
import implementation.mappedEnums.MapLegendWindSpeedHurricane
import implementation.mappedEnums.MapLegendWindSpeedWind
import implementation.mappedEnums.PollenIndex
import implementation.mappedEnums.PrecipitationAmount
import implementation.mappedEnums.RainWidget
import implementation.mappedEnums.SymbolMapping

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import timber.log.Timber

import unnamed.SharedWetterDe

object MappingUtils {
    /**
     * DateTimeFormatter is immutable, so this single instance can be shared across threads and
     * calls; "HH" gives a two-digit 24-hour clock.
     */
    private val formatHHMM: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    /**
     * Returns the index of the first hour whose day of month differs from the first entry's, or
     * lastIndex when every entry falls on the same day. For example, entries at 22:00, 23:00 and
     * 00:00 of the next day give 2. Only the day of month is compared, not month or year. An empty
     * list never runs the lambda, so hourlys.first() is never called and the result is lastIndex,
     * which is -1.
     */
    fun indexOfDayBreakOrLastIndexIfNoDaybreak(
        hourlys: List<Hourly>,
        timeZone: ZoneId
    ): Int {
        return hourlys.indexOfFirst {
            zonedDateTimeFromApi(
                it.dateTime,
                timeZone
            ).dayOfMonth != zonedDateTimeFromApi(hourlys.first().dateTime, timeZone).dayOfMonth
        }.let {
            // indexOfFirst reports "no match" as -1, and that case is turned into the last valid
            // index.
            if (it == -1) hourlys.lastIndex else it
        }
    }

    /**
     * Parses the API string in the given zone and keeps only hour and minute. For example, a time
     * that falls at 14:05 local time becomes "14:05".
     */
    fun parseDateTimeToHHMM(
        dateTimeString: String,
        timeZone: ZoneId
    ) = zonedDateTimeFromApi(
        dateTimeString,
        timeZone
    ).format(formatHHMM)

    /**
     * Each legend is split into weighted ranges whose weights add up to 1: 0.6, 0.2 and 0.2 for
     * rain and wind, 1 for sun and 0.3 and 0.7 for warnings. Index gives each range's position
     * inside its legend. Stops keep the declaration order of each enum's entries.
     */
    internal val radarLegendMapping: RadarLegendMapping = RadarLegendMapping(
        rainRadar = RainLegend(
            rain = LegendRange(
                weight = 0.6f,
                stops = MapLegendRainRadarRain.entries.map {
                    // The same field-by-field copy is repeated for every enum below. Only at
                    // changes type, to Float; value, color, shownInLegend and hint are passed
                    // through unchanged.
                    Stop(
                        at = it.at.toFloat(),
                        value = it.value,
                        color = it.color,
                        shownInLegend = it.shownInLegend,
                        hint = it.hint
                    )
                },
                index = 0
            ),
            heavyRain = LegendRange(
                weight = 0.2f,
                stops = MapLegendRainRadarHeavyRain.entries.map {
                    Stop(
                        at = it.at.toFloat(),
                        value = it.value,
                        color = it.color,
                        shownInLegend = it.shownInLegend,
                        hint = it.hint
                    )
                },
                index = 1
            ),
            thunder = LegendRange(
                weight = 0.2f,
                stops = MapLegendRainRadarThunder.entries.map {
                    Stop(
                        at = it.at.toFloat(),
                        value = it.value,
                        color = it.color,
                        shownInLegend = it.shownInLegend,
                        hint = it.hint
                    )
                },
                index = 2
            )
        ),
        windSpeed = WindLegend(
            wind = LegendRange(
                weight = 0.6f,
                stops = MapLegendWindSpeedWind.entries.map {
                    Stop(
                        at = it.at.toFloat(),
                        value = it.value,
                        color = it.color,
                        shownInLegend = it.shownInLegend,
                        hint = it.hint
                    )
                },
                index = 0
            ),
            hurricane = LegendRange(
                weight = 0.2f,
                stops = MapLegendWindSpeedHurricane.entries.map {
                    Stop(
                        at = it.at.toFloat(),
                        value = it.value,
                        color = it.color,
                        shownInLegend = it.shownInLegend,
                        hint = it.hint
                    )
                },
                index = 1
            ),
            heavyhurricane = LegendRange(
                weight = 0.2f,
                stops = MapLegendWindSpeedHeavyhurricane.entries.map {
                    Stop(
                        at = it.at.toFloat(),
                        value = it.value,
                        color = it.color,
                        shownInLegend = it.shownInLegend,
                        hint = it.hint
                    )
                },
                index = 2,
            )
        ),
        sunDuration = SunLegend(
            hours = LegendRange(
                weight = 1f,
                stops = MapLegendSunDurationHours.entries.map {
                    Stop(
                        at = it.at.toFloat(),
                        value = it.value,
                        color = it.color,
                        shownInLegend = it.shownInLegend,
                        hint = it.hint
                    )
                },
                index = 0,
            )
        ),
        warning = WarningLegend(
            // no warning range first, warning range second
            LegendRange(
                weight = 0.3f,
                stops = MapLegendWarningNoWarning.entries.map {
                    Stop(
                        at = it.at.toFloat(),
                        value = it.value,
                        color = it.color,
                        shownInLegend = it.shownInLegend,
                        hint = it.hint
                    )
                },
                index = 0
            ),
            LegendRange(
                weight = 0.7f,
                stops = MapLegendWarningWarning.entries.map {
                    Stop(
                        at = it.at.toFloat(),
                        value = it.value,
                        color = it.color,
                        shownInLegend = it.shownInLegend,
                        hint = it.hint
                    )
                },
                index = 1
            )
        ),
    )

    /**
     * Sorts the PollenIndex entries by min and finds the entry whose half-open range [min, max)
     * contains the value. It returns that entry's position scaled to 0..1 by dividing by size - 1.
     * With four entries, a value in the third range gives 2/3 ≈ 0.667. A value outside every range
     * returns 0. The loop does not stop at a match, so with overlapping ranges the last matching
     * entry wins.
     */
    fun getPollenAmount(pollenIndex: Float): Float {
        val pollenIndexEntries =
            PollenIndex.entries.sortedBy { x -> x.min }
        var i = 0f
        for ((index, value) in pollenIndexEntries.withIndex()) {
            if (pollenIndex >= value.min.toFloat() && pollenIndex < value.max.toFloat()) {
                i = (index).toFloat() / (pollenIndexEntries.size.toFloat() - 1)
            }
        }
        return i
    }

    /**
     * Values that RainWidget.forValue cannot map fall back to RainWidget.None instead of null.
     */
    fun rainWidgetMappingForAmount(precipitation: Double) =
        RainWidget.forValue(precipitation) ?: RainWidget.None

    /**
     * Returns the pollen value that matches the requested profile type. POLLEN_ALL gives the
     * combined index and each plant type gives its own field. Any non-pollen type throws
     * IllegalStateException through error().
     */
    fun pollenIndexByType(type: ProfileType, hourly: ProfileBar.ProfileBarModel): Double {
        // only pollen data is accepted, whatever type is requested
        hourly.hourly as PollenProfile.PollenProfileDailyData
        return when (type) {
            ProfileType.POLLEN_ALL -> hourly.hourly.index
            ProfileType.POLLEN_HAZEL -> (hourly.hourly as PollenProfile.PollenProfileDailyData).hazel
            ProfileType.POLLEN_ALDER -> (hourly.hourly as PollenProfile.PollenProfileDailyData).alder
            ProfileType.POLLEN_ASH -> (hourly.hourly as PollenProfile.PollenProfileDailyData).ash
            ProfileType.POLLEN_BIRCH -> (hourly.hourly as PollenProfile.PollenProfileDailyData).birch
            ProfileType.POLLEN_GRASS -> (hourly.hourly as PollenProfile.PollenProfileDailyData).grass
            ProfileType.POLLEN_RYE -> (hourly.hourly as PollenProfile.PollenProfileDailyData).rye
            ProfileType.POLLEN_MUGWORT -> (hourly.hourly as PollenProfile.PollenProfileDailyData).mugwort
            ProfileType.POLLEN_RAGWEED -> (hourly.hourly as PollenProfile.PollenProfileDailyData).ragweed
            else -> error("type must be only pollen type")
        }
    }

    /**
     * A symbolOverride set on the application wins over the passed symbol. If neither is present,
     * the function returns Unknown early. A symbol that SymbolMapping does not know also maps to
     * Unknown.
     */
    fun iconMapping(symbol: String?): SymbolMapping {
        val activeSymbol = WeatherApplication.app?.symbolOverride ?: symbol ?: return SymbolMapping.Unknown
        return SymbolMapping.forValue(activeSymbol) ?: SymbolMapping.Unknown
    }

    /**
     * Builds a resource-style name. A null value, a value with no PrecipitationAmount match or a
     * match without an icon all give "rain_none"; otherwise the result is "rain_" followed by the
     * icon.
     */
    fun getRainAmountIcon(value: Double?) = "rain_${value?.let { PrecipitationAmount.forValue(it)?.icon } ?: "none"}"

    /**
     * Fills every missing daily attribute with 0.0, or with an empty symbol, before calling the
     * shared module. Yesterday's maximum falls back to this day's tMax. The day's date is taken
     * from the first hourly entry, so hourly must not be empty or hourly[0] throws.
     */
    fun getDayOverviewTextNotToday(
        dayBoxAttribute: DayBoxAttributes,
        timeZone: ZoneId,
        maxTemperatureYesterday: Double?
    ): String {
        return SharedWetterDe.weather.getWeatherInfoForWholeDay(
            // dailyPrecipitation
            dayBoxAttribute.precipitation ?: 0.0,
            // dailySymbol
            dayBoxAttribute.symbol ?: "",
            // dailyWindspeed
            dayBoxAttribute.windSpeed ?: 0.0,
            // dailySunHours
            dayBoxAttribute.sunhours ?: 0.0,
            // dailyTMax
            dayBoxAttribute.tMax ?: 0.0,
            // maxTemperatureYesterday, falls back to dailyTMax
            maxTemperatureYesterday ?: (dayBoxAttribute.tMax ?: 0.0),
            // today
            dayBoxAttribute.hourly[0].dateTime.toLocalISO8601(timeZone)
        )
    }

    /**
     * Builds today's text from the rest of the day only. Sunrise and sunset fall back to the
     * current time when missing, and a failure inside the shared module is logged and turned into
     * an empty string.
     */
    fun getDayOverviewTextToday(
        dayBoxData: Data,
        maxTemperatureYesterday: Double?
    ): String {
        // Both the parsed API times and "now" use the location's time zone, so the hour and date
        // comparisons below are made in the same zone.
        val timeZone = dayBoxData.timeZone
        val currentTime = ZonedDateTime.now(timeZone)
        val relevantHourly = dayBoxData.attributes.hourly.filter {
            val parsedTime = zonedDateTimeFromApi(
                it.dateTime,
                timeZone
            )
            // Keeps entries on today's date whose hour is at or after the current hour. At 14:35
            // the 14:00 entry is still kept, while yesterday's and tomorrow's entries are dropped.
            parsedTime.hour >= currentTime.hour && parsedTime.toLocalDate()
                .isEqual(currentTime.toLocalDate())
        }
        val dailyWindDirection = dayBoxData.attributes.windDirection ?: 0.0
        val dailyTMax = dayBoxData.attributes.tMax ?: 0.0
        // The timestamp, symbol, wind speed, gust and sun-minute lists are all mapped from the
        // same filtered list, so position i refers to the same hour in each of them.
        val hourlyTimestamps = relevantHourly.map {
            parseDateTimeToHHMM(
                it.dateTime,
                timeZone
            )
        }
        val hourlySymbols = relevantHourly.map { it.symbol }
        val hourlyWindSpeeds = relevantHourly.map { it.windSpeed }
        val hourlyWindGusts = relevantHourly.map { it.windGusts }
        val hourlySunMinutes = relevantHourly.map { it.sunMinutes }
        // Only the time of day is passed on. A missing sunrise is replaced by the current time
        // rather than left out.
        val dailyTwilightMorning = (dayBoxData.attributes.sunrise?.let {
            zonedDateTimeFromApi(
                it,
                timeZone
            )
        } ?: currentTime).toLocalTime().toIso8601()
        val dailyTwilightEvening = (dayBoxData.attributes.sunset?.let {
            zonedDateTimeFromApi(
                it,
                timeZone
            )
        } ?: currentTime).toLocalTime().toIso8601()
        val today = currentTime.toLocalISO8601(timeZone)
        // Only the shared-module call is inside the try. Parsing errors in the lines above still
        // propagate to the caller.
        return try {
            SharedWetterDe.weather.getWeatherInfoForToday(
                hourlyTimestamps,
                hourlySymbols,
                hourlyWindSpeeds,
                dailyWindDirection,
                hourlyWindGusts,
                hourlySunMinutes,
                dailyTwilightMorning,
                dailyTwilightEvening,
                dailyTMax,
                // maxTemperatureYesterday - NULLABLE
                maxTemperatureYesterday,
                today
            )
        } catch (e: Exception) {
            // The filtered hourly list is included in the log message so the input that failed can
            // be reproduced.
            Timber.e(e, "Failed to getWeatherInfoForToday from KMM with hourly data $relevantHourly")
            ""
        }
    }
    /**
     * Maps a condensed layer key to a drawable name and resolves it by name at runtime. Any key
     * not listed returns null without a resource lookup.
     */
    fun getForegroundDrawable(layersCondensed: String, resources: Resources): Drawable? {
        return when (layersCondensed) {
            "sun" -> "foreground_sun"
            "sunCloud" -> "foreground_sun_cloud"
            "sunVeryCloud" -> "foreground_sun_very_cloud"
            "cloudy" -> "foreground_cloudy"
            "cloudyDark" -> "foreground_cloudy_dark"
            "cloudyDarkRain" -> "foreground_cloudy_dark_rain"
            "snow" -> "foreground_snow"
            "rainy" -> "foreground_rainy"
            "fog" -> "foreground_fog"
            else -> null
        }?.let {
            // getIdentifier returns 0 when no drawable with this name exists in the package
            // "de.elletec.wetter".
            ResourcesCompat.getDrawable(
                resources,
                resources.getIdentifier(
                    /* name = */ it,
                    /* defType = */ "drawable",
                    /* defPackage = */ "de.elletec.wetter"
                ),
                /* theme = */ null
            )
        }
    }
}
