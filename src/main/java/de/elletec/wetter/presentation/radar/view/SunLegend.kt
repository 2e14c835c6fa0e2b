/*
 * Gradient legend made of a single hours range.
 */
package de.elletec.wetter.presentation.radar.view

data class SunLegend(
    val hours: LegendRange
) : GradientLegend
