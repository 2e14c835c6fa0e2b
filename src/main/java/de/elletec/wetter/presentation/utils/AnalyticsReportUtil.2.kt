package de.elletec.wetter.presentation.utils

import de.elletec.wetter.data.db.room.LocationType
import de.elletec.wetter.data.model.entities.LocationLabel

/**
 * Mapping from internal widget names to the snake_case names used for GA4.
 */
private val GA4_WIDGET_NAMES = mapOf(
    "1x1" to "current_weather_mini_2x1",
    "2x1" to "current_weather_2x1",
    "4x1" to "current_weather_big_4x1",
    "Tages Vorhersage" to "forecast_hours_4x2",
    "Tages Vorhersage klein" to "forecast_3days_small_4x2",
    "3 Tages Vorhersage" to "forecast_3days_big_4x4",
    "Regen Radar" to "rain_radar_3x2",
    "Regen" to "rain_2x2",
    "Regen Grafisch" to "rain_bars_2x2",
    "Sonnenstunden" to "daylight_3x2",
    "Gefühlte Temperatur" to "temp_2x1",
    "Countdown" to "countdown_4x2"
)

/**
 * Converts an optional non-blank [LocationLabel.extra] followed by [LocationLabel.main]
 * to a lowercase GA4 slug, with spaces replaced by dashes.
 */
internal fun LocationLabel.normalizeLocationGA4(): String {
    // A blank extra is dropped, so there is no leading dash; e.g. extra "Bad Homburg", main
    // "Taunus" gives "bad-homburg-taunus". Only spaces become dashes.
    return listOfNotNull(extra?.takeIf { it.isNotBlank() }, main)
        .joinToString(separator = " ")
        .lowercase()
        .replace(" ", "-")
}

/**
 * User friendly implementation of [LocationType] as param value.
 * Converts the values to "gps", "home", "work", "default".
 */
fun LocationType.toGa4ParamValue(): String = when (this) {
    LocationType.Current -> "gps"
    LocationType.Fixed.Home -> "home"
    LocationType.Fixed.Work -> "work"
    // Favorite reports as "default", not "favorite". The when has no else, so a new LocationType
    // needs its own branch.
    LocationType.Fixed.Favorite -> "default"
}
