/*
 * Holds the header's temperatures and condition as text, plus background layer names and a sun
 * elevation for animation.
 */
package de.elletec.wetter.presentation.forecast

data class HeaderState(
    val currentTemperature: String,
    val currentCondition: String,
    val currentApparentTemperature: String,
    val backgroundLayers: List<String>,
    val sunElevationForAnimation: Double,
)
