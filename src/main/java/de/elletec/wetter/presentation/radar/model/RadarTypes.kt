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
 * Within each legend the flexWeights sum to 1 (0.6 + 0.2 + 0.2, 1, 0.3 + 0.7) and ids count up
 * from 0. Stops follow each enum's declaration order, with at converted to Float.
 */
private val radarLegendMapping: RadarLegendMapping =
    RadarLegendMapping(
        rainLegend = RainLegend(
            main = LegendRange(
                flexWeight = 0.6f,
                values = MapLegendRainRadarRain.entries.map {
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                id = 0,
            ),
            rainHeavyRadar = LegendRange(
                flexWeight = 0.2f,
                values = MapLegendRainRadarHeavyRain.entries.map {
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                id = 1,
            ),
            rainThunder = LegendRange(
                flexWeight = 0.2f,
                values = MapLegendRainRadarThunder.entries.map {
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                id = 2,
            ),
        ),
        windLegend = WindLegend(
            main = LegendRange(
                flexWeight = 0.6f,
                values = MapLegendWindSpeedWind.entries.map {
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                id = 0,
            ),
            windHurricane = LegendRange(
                flexWeight = 0.2f,
                values = MapLegendWindSpeedHurricane.entries.map {
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                id = 1,
            ),
            windHeavyhurricane = LegendRange(
                flexWeight = 0.2f,
                values = MapLegendWindSpeedHeavyhurricane.entries.map {
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                id = 2,
            )
        ),
        sunLegend = SunLegend(
            main = LegendRange(
                flexWeight = 1f,
                values = MapLegendSunDurationHours.entries.map {
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                id = 0,
            ),
        ),
        warningLegend = WarningLegend(
            noWarning = LegendRange(
                flexWeight = 0.3f,
                values = MapLegendWarningNoWarning.entries.map {
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                id = 0,
            ),
            warning = LegendRange(
                flexWeight = 0.7f,
                values = MapLegendWarningWarning.entries.map {
                    Stop(it.at.toFloat(), it.value, it.color, it.hint, it.shownInLegend)
                },
                id = 1,
            ),
        ),
    )

/**
 * A choice of mode needs both play types. A type with only one is playable but offers no choice.
 */
fun RadarType.hasMultiplePlayModes(): Boolean =
    currentRadarPlayType != null && hourlyRadarPlayType != null

/**
 * Either play type is enough to play.
 */
val RadarType.isPlayable: Boolean
    get() = currentRadarPlayType != null || hourlyRadarPlayType != null

/**
 * Returns the current play type's startFrame only in current mode and when that play type exists.
 * Hourly mode, or a type without one, starts at frame 0.
 */
@Suppress("MagicNumber")
fun RadarType.getStartFrameIndex(radarPlayType: RadarPlayType): Int = if (isCurrent(radarPlayType) &&
    currentRadarPlayType != null
) {
    // Not checked against the frame count here. RadarState reads it with getOrNull, so an index
    // past the frames gives a null startFrame.
    currentRadarPlayType.startFrame
} else {
    0
}
