/*
 * Turns a current-condition entity into the strings the forecast header displays. Missing
 * temperatures get defaults before a shared helper formats both of them. The weather symbol's
 * mapping supplies both the condition text and the background layer names.
 */
package de.elletec.wetter.presentation.forecast.models

import de.elletec.wetter.domain.model.weather.CurrentConditionEntity
import de.elletec.wetter.presentation.util.MappingUtils

import unnamed.SharedWetterDe

data class ForecastHeader(
    val currentTemperature: String,
    val currentCondition: String,
    val currentApparentTemperature: String,
    val backgroundLayers: List<String>,
    val sunElevationForAnimation: Double
)

fun CurrentConditionEntity.mapToForecastHeader(): ForecastHeader {
    val currentTemp = temperature ?: 0.0
    /**
     * If there is no apparent temperature, the actual temperature is used instead, so 12.5 and
     * null give 12.5 for both.
     */
    val currentTempFeelsLike = tApparent ?: currentTemp

    val temperatures = SharedWetterDe.temperature.getCurrentConditionTemperatures(
        currentTemp,
        currentTempFeelsLike
    )

    /**
     * A null sun elevation becomes 0.0 for the animation.
     */
    val sunElevation = sunElevation ?: 0.0

    return ForecastHeader(
        currentTemperature = temperatures.temperature,
        currentCondition = MappingUtils.iconMapping(weatherSymbol).condition,
        currentApparentTemperature = temperatures.tApparentDisplay,
        backgroundLayers = MappingUtils.iconMapping(weatherSymbol).layers.toList(),
        sunElevationForAnimation = sunElevation
    )
}
