/*
 * Turns weather data into display values: icon and drawable names, rain bar heights, location
 * labels and daily summary texts. The two summary methods flatten a DayBox into plain values and
 * pass them to SharedWetterDe.weather, which builds the text. Missing fields become zero or the
 * current time. The today variant first narrows the hours with filterHours, so only the rest of
 * the current day is described. Icon lookup checks an application-wide symbol override before the
 * given symbol.
 */
package de.elletec.wetter.presentation.util

import android.content.Context
import androidx.annotation.DrawableRes
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.core.ui.R
import de.elletec.wetter.core.util.apiFormat
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.hoursMinutesFormat
import de.elletec.wetter.core.util.hoursMinutesSecondsFormat
import de.elletec.wetter.domain.model.weather.DayBoxCollectionEntity
import implementation.mappedEnums.PrecipitationAmount
import implementation.mappedEnums.SymbolMapping
import interfaces.LocationWeather
import java.time.ZoneId
import java.time.ZonedDateTime
import timber.log.Timber
import unnamed.SharedWetterDe

object MappingUtils {

    /**
     * Precipitation sums below this get a bar height of zero in getRainBarAmount.
     */
    private const val MIN_RAIN_AMOUNT = 0.05f

    /**
     * Lower and upper bounds for the mapped rain bar height.
     */
    private const val RAIN_AMOUNT_BAR_MIN_HEIGHT = 0.10f
    private const val RAIN_AMOUNT_BAR_MAX_HEIGHT = 0.65f

    fun iconMapping(symbol: String?): SymbolMapping {
        // A non-null symbolOverride on the application replaces the passed symbol. When the chain
        // yields null, Unknown is returned.
        return (WeatherApplication.app?.symbolOverride ?: symbol)
            ?.let(SymbolMapping::forValue)
            ?: SymbolMapping.Unknown
    }

    fun getRainAmountIcon(value: Double?): String {
        // A null value, or one with no matching PrecipitationAmount, gives "rain_none". Otherwise
        // the match's icon name is appended to the "rain_" prefix.
        return (value
            ?.let { PrecipitationAmount.forValue(it)?.icon }
            ?: "none")
            .run { "rain_$this" }
    }

    fun getDayOverviewTextNotToday(
        dayBoxAttribute: DayBoxCollectionEntity.DayBox,
        maxTemperatureYesterday: Double?
    ): String {
        return with(dayBoxAttribute) {
            // Missing numeric fields become 0.0. A missing yesterday maximum falls back to today's
            // tMax, so both maxima are equal. The date string comes from the first hourly entry,
            // so hourly must not be empty here.
            SharedWetterDe.weather.getWeatherInfoForWholeDay(
                precipitationAmount = this.precipitation?.toDouble() ?: 0.0,
                symbol = symbol.orEmpty(),
                windSpeed = windSpeed?.toDouble() ?: 0.0,
                sunHours = this.sunhours?.toDouble() ?: 0.0,
                maxTemperatureToday = tMax?.toDouble() ?: 0.0,
                maxTemperatureYesterday = maxTemperatureYesterday?.toDouble()
                    ?: tMax?.toDouble() ?: 0.0,
                dateTimeString = this.hourly[0].dateTime.formatDateTime(apiFormat)
            )
        }
    }

    fun getDayOverviewTextToday(
        dayBoxData: DayBoxCollectionEntity.DayBox,
        maxTemperatureYesterday: Double?,
        timeZone: ZoneId
    ): String {
        val now = ZonedDateTime.now(timeZone)
        // Keeps only hours from the current hour onward on today's date.
        val hourly = filterHours(dayBoxData, now)

        // These lists run in parallel: index i of each holds the values of the i-th remaining
        // hour, in hourly order.
        val precipitationChance = mutableListOf<Double>()
        val time = mutableListOf<String>()
        val symbol = mutableListOf<String>()
        val windSpeed = mutableListOf<Double>()
        val windGusts = mutableListOf<Double>()
        val sunMinutes = mutableListOf<Double>()

        // Holds the day's wind direction, or 0.0 when it is missing.
        val tRef = dayBoxData.windDirection?.toDouble() ?: 0.0
        val tMax = dayBoxData.tMax?.toDouble() ?: 0.0

        for (hour in hourly) {
            precipitationChance.add(hour.precipitationChance)
            time.add(hour.dateTime.formatDateTime(hoursMinutesFormat))
            symbol.add(hour.symbol)
            windSpeed.add(hour.windSpeed)
            windGusts.add(hour.windGusts)
            sunMinutes.add(hour.sunMinutes)
        }

        // A missing sunrise or sunset falls back to the current time of day.
        val sunrise = ((dayBoxData.sunrise ?: now)).toLocalTime().formatDateTime(
            hoursMinutesSecondsFormat
        )
        val sunset = (dayBoxData.sunset ?: now).toLocalTime().formatDateTime(
            hoursMinutesSecondsFormat
        )
        val date = now.formatDateTime(apiFormat)
        // Unlike the not-today variant, the yesterday maximum is passed through as null. Any
        // exception is logged together with the filtered hours, and an empty string is returned.
        return try {
            SharedWetterDe.weather.getWeatherInfoForToday(
                hours = time,
                symbols = symbol,
                windIntensities = windSpeed,
                windDirection = tRef,
                gustIntensities = windGusts,
                sunMinutes = sunMinutes,
                sunRise = sunrise,
                sunSet = sunset,
                maxTemperatureToday = tMax,
                maxTemperatureYesterday = maxTemperatureYesterday,
                dateTimeString = date
            )
        } catch (exception: Exception) {
            Timber.e(
                exception,
                "Failed to getWeatherInfoForToday from KMM with hourly data $hourly"
            )
            ""
        }
    }

    /**
     * Keeps the hours of the given day that are on the same date as [now] and not before its hour.
     */
    fun filterHours(
        dayBoxData: DayBoxCollectionEntity.DayBox,
        now: ZonedDateTime
    ): List<DayBoxCollectionEntity.DayBox.Hourly> =
        dayBoxData.hourly.filter {
            // Example at 14:30: an entry at 14:00 today is kept, because only the hour is
            // compared. Entries at 13:00 today or 15:00 tomorrow are dropped.
            it.dateTime
                .let { time ->
                    time.hour >= now.hour &&
                            time.toLocalDate().isEqual(now.toLocalDate())
                }
        }

    /**
     * @param precipitation is the sum of precipitation for the location of the day
     * @return 0 below the minimum rain amount, otherwise a value between 0.10 and 0.65 to represent the bar height
     */
    fun getRainBarAmount(precipitation: Float): Float {
        // Scales the sum by 1.6/3 before clamping. For example, 0.6 gives 0.32; 3.0 gives 1.6,
        // clamped to 0.65; 0.1 gives about 0.053, raised to 0.10.
        val x = (2 * precipitation) * 0.80f / 3
        val minimumMappedPrecipitation = x.coerceIn(
            RAIN_AMOUNT_BAR_MIN_HEIGHT,
            RAIN_AMOUNT_BAR_MAX_HEIGHT
        )
        // Any amount from 0.05 up shows at least the 0.10 minimum height. Smaller amounts,
        // including negative ones, hide the bar.
        return if (precipitation >= MIN_RAIN_AMOUNT) {
            minimumMappedPrecipitation
        } else {
            0f
        }
    }

    /**
     * @param name means  city name e.g. "Hamburg"
     * @param extraName extra name refer to districtName or townName, like "Bramfeld" which in this case is
     * combine with name to provide fully locationName.
     * @param isReverse if true the format will change
     * */
    fun formatLocationName(name: String, extraName: String, isReverse: Boolean = false): String {
        // With "Hamburg" and "Bramfeld" the result is "Bramfeld Hamburg", or "Hamburg, Bramfeld"
        // when isReverse is set. If one part is empty, only the other is returned. Blank strings
        // count as present because only isEmpty is checked.
        return when {
            name.isEmpty() && extraName.isEmpty() -> ""
            name.isEmpty() -> extraName
            extraName.isEmpty() -> name
            else -> {
                if (isReverse)
                    "$name, $extraName"
                else
                    "$extraName $name"
            }
        }
    }

    /**
     * Looks up a drawable by name in this context's package. getIdentifier returns 0 for unknown
     * names, so unknown, null or blank names all fall back to nicht_gemeldet.
     */
    @DrawableRes
    fun Context.getDrawableResource(iconName: String?): Int {
        if (iconName == null) return R.drawable.nicht_gemeldet
        if (iconName.isBlank()) return R.drawable.nicht_gemeldet
        return if (resources.getIdentifier(iconName, "drawable", packageName) != 0) {
            resources.getIdentifier(iconName, "drawable", packageName)
        } else {
            R.drawable.nicht_gemeldet
        }
    }

    fun LocationWeather.getForegroundImageName(): String? {
        // Maps the fg key to a foreground drawable name. Keys not listed here give null.
        return when (fg) {
            "sunCloud" -> "foreground_sun_cloud"
            "sunVeryCloud" -> "foreground_sun_very_cloud"
            "cloudy" -> "foreground_cloudy"
            "cloudyDark" -> "foreground_cloudy_dark"
            "fog" -> "foreground_fog"
            "sun" -> "foreground_sun"
            "snow" -> "foreground_snow"
            "cloudyDarkRain" -> "foreground_cloudy_dark_rain"
            "rainy" -> "foreground_rainy"
            else -> null
        }
    }
}
