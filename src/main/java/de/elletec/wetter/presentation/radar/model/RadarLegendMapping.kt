/*
 * Bundles four legend values, one each for rain radar, wind speed, sun duration and warning, into
 * a single data class with value equality and copy.
 */
package de.elletec.wetter.presentation.radar.model

import de.elletec.wetter.presentation.radar.view.RainLegend
import de.elletec.wetter.presentation.radar.view.SunLegend
import de.elletec.wetter.presentation.radar.view.WarningLegend
import de.elletec.wetter.presentation.radar.view.WindLegend

data class RadarLegendMapping(
    val rainRadar: RainLegend,
    val windSpeed: WindLegend,
    val sunDuration: SunLegend,
    val warning: WarningLegend
)
