/*
 * Holds the chosen radar type and its frames, and derives the play mode and start frame from them;
 * only rain and weather use the toggled mode.
 */
package de.elletec.wetter.presentation.radar.model

data class RadarState(
    val radarType: RadarType = RadarType.WEATHER,
    val radarFrames: List<RadarFrame> = emptyList(),
    private val toggledRadarPlayType: RadarPlayType = RadarPlayType.NOW,
) {
    val startFrameIndex: Int = radarType.getStartFrameIndex(radarPlayType)
    /**
     * Null when the frame list is empty or shorter than the start index.
     */
    val startFrame: RadarFrame? = radarFrames.getOrNull(startFrameIndex)
    val radarPlayType: RadarPlayType
        get() = when (radarType) {
            RadarType.RAIN, RadarType.WEATHER -> toggledRadarPlayType
            RadarType.WIND -> RadarPlayType.HOURLY
            RadarType.SUN, RadarType.WARNING -> RadarPlayType.NOW
        }
}
