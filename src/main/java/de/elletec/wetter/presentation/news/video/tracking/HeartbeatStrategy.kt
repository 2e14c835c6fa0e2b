/*
 * Builds the parameter map for a periodic heartbeat by taking the shared fields from
 * getGeneralHeartbeatMap and adding the heartbeat counter under "beat".
 */
package de.elletec.wetter.presentation.news.video.tracking

import de.cyletra.player.heartbeat.model.PlayerHeartbeatDeviceType
import de.cyletra.player.heartbeat.model.PlayerHeartbeatStrategy
import de.cyletra.player.heartbeat.model.PlayerUserStatus
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.VideoConfig

class HeartbeatStrategy: PlayerHeartbeatStrategy {
    override fun createMap(
        heartbeatNumber: String,
        videoConfig: VideoConfig,
        videoUrl: String?,
        playerConfig: PlayerConfig,
        deviceType: PlayerHeartbeatDeviceType,
        userStatus: PlayerUserStatus?,
    ): Map<String, String?> {
        val baseMap = getGeneralHeartbeatMap(videoConfig, videoUrl, deviceType)

        // The caller passes the counter already as a string and it is stored unchanged; the
        // read-only base map is copied first so it can be extended.
        return baseMap.toMutableMap().apply {
            put("beat", heartbeatNumber)
        }
    }
}
