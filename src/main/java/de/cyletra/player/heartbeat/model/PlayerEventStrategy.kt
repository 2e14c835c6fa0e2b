/*
 * Defines how a player event, together with video, player, device and optional user context, is
 * turned into a map of string keys to values that may be null.
 */
package de.cyletra.player.heartbeat.model

import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.VideoConfig

interface PlayerEventStrategy {
    /**
     * Callers may pass null for videoUrl and userStatus, so implementations must handle both being
     * absent.
     */
    fun createMap(
        event: PlayerEventType,
        videoConfig: VideoConfig,
        videoUrl: String?,
        playerConfig: PlayerConfig,
        deviceType: PlayerHeartbeatDeviceType,
        userStatus: PlayerUserStatus?
    ): Map<String, String?>
}
