/*
 * Maps each radar layer type present at one timestamp to its url and layer id.
 */
package de.elletec.wetter.presentation.radar.model

import java.time.ZonedDateTime

data class RadarFrame(
    val timestamp: ZonedDateTime,
    val byRadarLayerType: Map<RadarLayerType, FrameForRadarType>
)
