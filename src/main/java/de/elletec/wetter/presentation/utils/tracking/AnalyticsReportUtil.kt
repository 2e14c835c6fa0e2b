/*
 * Helpers that turn app values into GA4 parameter strings: widget names, location labels, location
 * types and radar time periods.
 */
package de.elletec.wetter.presentation.utils.tracking

import de.elletec.wetter.data.db.room.LocationType
import de.elletec.wetter.data.model.entities.LocationLabel
import de.elletec.wetter.presentation.radar.model.RadarPlayType
import de.elletec.wetter.presentation.radar.model.RadarType
import de.elletec.wetter.presentation.radar.model.isHourly
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType

private val GA4_WIDGET_NAMES = mapOf(
    "Regen Radar" to "rain_radar_3x2",
    "Sonnenstunden" to "daylight_3x2",
    "Countdown" to "countdown_4x2",
    GlanceWidgetType.FORECAST.value to "forecast",
    GlanceWidgetType.CURRENT_WEATHER.value to "current_weather",
    GlanceWidgetType.RAIN_FORECAST.value to "rain_forecast"
)

/**
 * A non-blank extra goes before main, then the text is lowercased and spaces become hyphens. For
 * example, extra "Upper" and main "Mill Town" give "upper-mill-town", and a blank extra leaves
 * only "mill-town".
 */
internal fun LocationLabel.normalizeLocationGA4(): String =
    listOf(
        extra?.takeIf { it.isNotBlank() },
        main
    )
        .filterNotNull()
        .joinToString(" ")
        .lowercase()
        .replace(" ", "-")

fun LocationType.toGa4ParamValue(): String = when (this) {
    LocationType.Current -> "gps"
    LocationType.Fixed.Home -> "home"
    LocationType.Fixed.Work -> "work"
    LocationType.Fixed.Favorite -> "default"
}

/**
 * A radar type whose hourly play type has maxHours 3 gives "3h". Non-hourly play, or no hourly
 * play type, gives "now".
 */
private fun RadarType.getTimePeriodForTracking(radarPlayType: RadarPlayType): String =
    if (radarPlayType.isHourly() && this.hourlyRadarPlayType != null) {
        "${this.hourlyRadarPlayType?.maxHours}h"
    } else {
        "now"
    }
