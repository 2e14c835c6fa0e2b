/*
 * Serializable wrapper for the widget's rain entries, built from RainCast by
 * mapToRainForecastWidgetData.
 */
package de.elletec.wetter.presentation.widget.glance.rainforecast

import kotlinx.serialization.Serializable

@Serializable
data class GlanceRainForecastWidgetData(
    val list: List<RainCastWidgetData>,
)
