/*
 * Pairs a url string with a layer id, stored per radar layer type in RadarFrame.
 */
package de.elletec.wetter.presentation.radar.model

data class FrameForRadarType(
    val url: String,
    val layerId: String
)
