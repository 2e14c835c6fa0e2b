/*
 * Groups the radar frames of one timestamp, keyed by radar layer type.
 */
package de.elletec.wetter.presentation.ui.viewmodel

import de.elletec.wetter.data.model.entities.dto.RadarLayerType
import java.time.ZonedDateTime

data class Frame(
    val timestamp: ZonedDateTime,
    val byRadarLayerType: Map<RadarLayerType, FrameForRadarType>
)
