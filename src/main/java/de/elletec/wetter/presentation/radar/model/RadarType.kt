/*
 * Defines the radar modes the map can offer. Each entry fixes whether it animates, which layers it
 * stacks, how its current and hourly frames are timed, whether map markers appear, its selection
 * icon and label, and the name used in deep links. The companion maps an incoming link name back
 * to an entry by scanning the entries in declared order.
 */
package de.elletec.wetter.presentation.radar.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.elletec.wetter.R

/**
 * Only RAIN and WIND are playable; each lists its layers in declared order.
 * WEATHER shows rain, lightning and clouds with temperature markers; the play types set the
 * frames of "now" (past and coming minutes) and of the hourly forecast.
 */
enum class RadarType(
    val playable: Boolean,
    val layers: List<RadarLayerType>,
    val currentRadarPlayType: CurrentRadarPlayType? = null,
    val hourlyRadarPlayType: HourlyRadarPlayType? = null,
    val showMapMarker: Boolean = false,
    @DrawableRes val iconResource: Int = R.drawable.radar_layer_selection_default,
    @StringRes val nameResource: Int = R.string.global_radar,
    val deepLinkName: String = "",
) {
    /**
     * WEATHER and RAIN share the same layers and play settings, eight current frames 15 minutes
     * apart (120 minutes in all) plus 48 hourly steps; only WEATHER turns on map markers.
     */
    WEATHER(
        true,
        listOf(
            RadarLayerType.LIGHTNING,
            RadarLayerType.RAIN,
            RadarLayerType.CLOUD,
        ),
        currentRadarPlayType = CurrentRadarPlayType(maxFrames = 8, timeIntervalMinutes = 15, startFrame = 4),
        hourlyRadarPlayType = HourlyRadarPlayType(maxHours = 48),
        showMapMarker = true,
        iconResource = R.drawable.radar_layer_selection_weather,
        nameResource = R.string.radar_text_weather_radar,
        deepLinkName = "wetterradar",
    ),
    /**
     * This entry leaves showMapMarker at its default of false, which is what sets it apart from
     * WEATHER apart from its icon, label and link name.
     */
    RAIN(
        true,
        listOf(
            RadarLayerType.LIGHTNING,
            RadarLayerType.RAIN,
            RadarLayerType.CLOUD,
        ),
        currentRadarPlayType = CurrentRadarPlayType(maxFrames = 8, timeIntervalMinutes = 15, startFrame = 4),
        hourlyRadarPlayType = HourlyRadarPlayType(maxHours = 48),
        iconResource = R.drawable.radar_layer_selection_rain,
        nameResource = R.string.radar_text_rain_radar,
        deepLinkName = "regenradar",
    ),
    /**
     * WIND is playable, but its currentRadarPlayType stays null, so it only has an hourly sequence
     * of 12 hours.
     */
    WIND(
        true, listOf(RadarLayerType.WIND),
        hourlyRadarPlayType = HourlyRadarPlayType(maxHours = 12),
        showMapMarker = true,
        iconResource = R.drawable.radar_layer_selection_wind,
        nameResource = R.string.radar_text_wind_radar,
        deepLinkName = "windradar",
    ),
    /**
     * SUN and WARNING are not playable and leave both play types null.
     */
    SUN(
        false, listOf(RadarLayerType.SUN),
        iconResource = R.drawable.radar_layer_selection_sun,
        nameResource = R.string.radar_text_sun_radar,
        deepLinkName = "sonnenstunden",
    ),
    /**
     * WARNING is the only entry that stacks two warning layers, wind and thunderstorm.
     */
    WARNING(
        false,
        listOf(RadarLayerType.WARNING_WIND, RadarLayerType.WARNING_THUNDERSTORM),
        iconResource = R.drawable.radar_layer_selection_warning,
        nameResource = R.string.radar_text_severe_warnings_radar,
        deepLinkName = "unwetter",
    );

    /**
     * Each entry has its own deep-link name, so at most one can match; for example "RegenRadar"
     * returns RAIN, and an unknown name returns null.
     */
    companion object {
        /**
         * The deep link's radar name, case-insensitive; null for any other name.
         */
        fun fromDeepLinkName(name: String): RadarType? =
            entries.firstOrNull { it.deepLinkName.equals(name, ignoreCase = true) }
    }
}
