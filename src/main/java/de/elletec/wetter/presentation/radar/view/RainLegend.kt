/*
 * Bundles rain, heavy rain and thunder ranges into one gradient legend.
 */
package de.elletec.wetter.presentation.radar.view

data class RainLegend(
    val rain: LegendRange,
    val heavyRain: LegendRange,
    val thunder: LegendRange
) : GradientLegend
