/*
 * One legend segment: width weight, color stops and sort index.
 */
package de.elletec.wetter.presentation.radar.view

data class LegendRange(val weight: Float,
                       val stops: List<Stop>,
                       val index: Int,
)
