/*
 * Builds the parameter map sent for a single player event: the shared fields from
 * getGeneralHeartbeatMap are copied and extended with the event's numeric code.
 */
package de.elletec.wetter.presentation.news.video.tracking

import de.cyletra.player.heartbeat.model.PlayerEventStrategy
import de.cyletra.player.heartbeat.model.PlayerEventType
import de.cyletra.player.heartbeat.model.PlayerHeartbeatDeviceType
import de.cyletra.player.heartbeat.model.PlayerUserStatus
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.VideoConfig

class HeartbeatEventStrategy:PlayerEventStrategy {
    override fun createMap(
        event: PlayerEventType,
        videoConfig: VideoConfig,
        videoUrl: String?,
        playerConfig: PlayerConfig,
        deviceType: PlayerHeartbeatDeviceType,
        userStatus: PlayerUserStatus?,
    ): Map<String, String?> {
        val baseMap = getGeneralHeartbeatMap(videoConfig, videoUrl, deviceType)

        // The base map is read-only, so it is copied before keys are added; "value" is sent as "0"
        // for every event.
        return baseMap.toMutableMap().apply {
            put("event", event.value.toString())
            put("value", "0")
        }
    }
}
