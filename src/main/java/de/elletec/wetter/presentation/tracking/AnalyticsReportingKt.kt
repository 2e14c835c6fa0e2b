/*
 * Converts domain values into the lowercase parameter strings used for GA4 events, and maps widget
 * names to GA4 widget identifiers.
 */
@file:JvmName("AnalyticsReportingKt")

package de.elletec.wetter.presentation.tracking

import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.domain.model.weather.LocationLabelEntity
import de.elletec.wetter.presentation.radar.model.RadarPlayType
import de.elletec.wetter.presentation.radar.model.RadarType
import de.elletec.wetter.presentation.radar.model.isHourly
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType

/**
 * extra comes before main and is dropped when null or blank. Only spaces become hyphens, so extra
 * "Hessen" with main "Bad Homburg" gives "hessen-bad-homburg".
 */
internal fun LocationLabelEntity.normalizeLocationGA4(): String {
    val addressName = listOfNotNull(
        extra.takeUnless { it.isNullOrBlank() },
        main,
    ).joinToString(" ")

    return addressName.lowercase().replace(" ", "-")
}

fun LocationType.toGa4ParamValue(): String {
    return when (this) {
        LocationType.Fixed.Favorite -> "default"
        LocationType.Fixed.Home -> "home"
        LocationType.Fixed.Work -> "work"
        LocationType.Current -> "gps"
    }
}

/**
 * This returns "<maxHours>h", for example "6h", only when the play type is hourly and the radar
 * has an hourly play type; in every other case it returns "now".
 */
internal fun RadarType.getTimePeriodForTracking(radarPlayType: RadarPlayType): String {
    return if (radarPlayType.isHourly() && hourlyRadarPlayType != null) {
        "${hourlyRadarPlayType!!.maxHours}h"
    } else {
        "now"
    }
}

/**
 * Keys are widget names and values are GA4 identifiers, and looking up a name that is not listed
 * returns null.
 */
internal val GA4_WIDGET_NAMES = mapOf(
    "Regen Radar" to "rain_radar_3x2",
    "Sonnenstunden" to "daylight_3x2",
    "Countdown" to "countdown_4x2",
    GlanceWidgetType.FORECAST.value to "forecast",
    GlanceWidgetType.CURRENT_WEATHER.value to "current_weather",
    GlanceWidgetType.RAIN_FORECAST.value to "rain_forecast",
)
