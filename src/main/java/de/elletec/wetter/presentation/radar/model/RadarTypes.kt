/*
 * Builds the legend ranges for the rain, wind, sun and warning maps from mapped enum entries, and
 * adds helpers on RadarType that read its nullable current and hourly play settings. The helpers
 * tell whether a type can play at all, whether it can switch between modes, and which frame
 * playback starts at; RadarState uses the last to pick its start frame.
 */
package de.elletec.wetter.presentation.radar.model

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

/**
 * Within each legend the weights add up to 1 (rain 0.6 + 0.2 + 0.2, warning 0.3 + 0.7), and index
 * gives each range's position in its legend.
 */
internal val radarLegendMapping: RadarLegendMapping =
    RadarLegendMapping(
        rainRadar = RainLegend(
            rain = LegendRange(
                weight = 0.6f,
                stops = MapLegendRainRadarRain.entries.map {
                    // Each enum entry becomes one stop, in declaration order; only the at value is
                    // converted to Float, the other fields pass through unchanged.
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                index = 0,
            ),
            heavyRain = LegendRange(
                weight = 0.2f,
                stops = MapLegendRainRadarHeavyRain.entries.map {
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                index = 1,
            ),
            thunder = LegendRange(
                weight = 0.2f,
                stops = MapLegendRainRadarThunder.entries.map {
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                index = 2,
            ),
        ),
        windSpeed = WindLegend(
            wind = LegendRange(
                weight = 0.6f,
                stops = MapLegendWindSpeedWind.entries.map {
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                index = 0,
            ),
            hurricane = LegendRange(
                weight = 0.2f,
                stops = MapLegendWindSpeedHurricane.entries.map {
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                index = 1,
            ),
            heavyhurricane = LegendRange(
                weight = 0.2f,
                stops = MapLegendWindSpeedHeavyhurricane.entries.map {
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                index = 2,
            )
        ),
        sunDuration = SunLegend(
            hours = LegendRange(
                weight = 1f,
                stops = MapLegendSunDurationHours.entries.map {
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                index = 0,
            ),
        ),
        warning = WarningLegend(
            noWarning = LegendRange(
                weight = 0.3f,
                stops = MapLegendWarningNoWarning.entries.map {
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                index = 0,
            ),
            warning = LegendRange(
                weight = 0.7f,
                stops = MapLegendWarningWarning.entries.map {
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                index = 1,
            ),
        ),
    )

/**
 * True only when the type defines both a current and an hourly setting, so switching between them
 * is possible.
 */
fun RadarType.hasMultiplePlayModes(): Boolean =
    currentRadarPlayType != null && hourlyRadarPlayType != null

/**
 * Needs at least one of the two settings; a type with neither is not playable.
 */
val RadarType.isPlayable: Boolean
    get() = currentRadarPlayType != null || hourlyRadarPlayType != null

/**
 * Returns the current setting's start frame only for NOW on a type that has a current setting;
 * HOURLY, or NOW without one, starts at 0. For example, RadarState always passes HOURLY for wind,
 * so wind starts at frame 0.
 */
@Suppress("MagicNumber")
fun RadarType.getStartFrameIndex(radarPlayType: RadarPlayType): Int = if (radarPlayType.isCurrent() &&
    currentRadarPlayType != null
) {
    // The smart cast works because the null check sits in the same condition above.
    currentRadarPlayType.startFrame
} else {
    0
}
