/*
 * Holds the three LegendRange bands shown in the wind gradient legend.
 */
package de.elletec.wetter.presentation.radar.view

data class WindLegend(
    val wind: LegendRange,
    val hurricane: LegendRange,
    val heavyhurricane: LegendRange
) : GradientLegend
