/*
 * Pairs the list of radar frames with the radar mode they belong to.
 */
package de.elletec.wetter.presentation.ui.viewmodel

data class RadarState(
    val frames: List<Frame>,
    val radarMode: RadarMode
)
