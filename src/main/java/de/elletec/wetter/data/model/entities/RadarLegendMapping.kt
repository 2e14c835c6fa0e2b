/*
 * Groups the legend objects for the rain radar, wind speed, sun duration and warning layers into
 * one mapping.
 */
package de.elletec.wetter.data.model.entities

import com.google.gson.annotations.Expose

import de.elletec.wetter.presentation.radar.view.RainLegend
import de.elletec.wetter.presentation.radar.view.SunLegend
import de.elletec.wetter.presentation.radar.view.WarningLegend
import de.elletec.wetter.presentation.radar.view.WindLegend

data class RadarLegendMapping(
    @Expose val rainRadar: RainLegend,
    @Expose val windSpeed: WindLegend,
    @Expose val sunDuration: SunLegend,
    @Expose val warning: WarningLegend
)
