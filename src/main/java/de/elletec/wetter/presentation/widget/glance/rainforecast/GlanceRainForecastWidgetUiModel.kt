package de.elletec.wetter.presentation.widget.glance.rainforecast

import kotlinx.serialization.Serializable

@Serializable
data class GlanceRainForecastWidgetUiModel(
    val rainCastList: List<RainCastWidgetUiModel>,
    val icon: String,
    val rainAmount: String,
    val timeline: String,
)
