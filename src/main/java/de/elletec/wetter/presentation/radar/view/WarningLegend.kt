/*
 * Holds the no-warning and warning LegendRange pair as a GradientLegend.
 */
package de.elletec.wetter.presentation.radar.view

data class WarningLegend(
    val noWarning: LegendRange,
    val warning: LegendRange,
) : GradientLegend
