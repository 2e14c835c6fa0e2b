/*
 * Holds wind, hurricane and heavyhurricane LegendRange values as a GradientLegend.
 */
package de.elletec.wetter.presentation.ui.views

data class WindLegend(
    val wind: LegendRange,
    val hurricane: LegendRange,
    val heavyhurricane: LegendRange,
) : GradientLegend()
