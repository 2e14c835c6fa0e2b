/*
 * Holds the frame count, the minute spacing between frames and the starting frame index for radar
 * playback.
 */
package de.elletec.wetter.presentation.radar.model

data class CurrentRadarPlayType(
    val maxFrames: Int,
    val timeIntervalMinutes: Int,
    val startFrame: Int
)
