/*
 * Defines how a heartbeat, identified by a number passed as a String, is turned into a map of
 * string keys to values that may be null.
 */
package de.cyletra.player.heartbeat.model

import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.VideoConfig

interface PlayerHeartbeatStrategy {
    /**
     * Takes the same context as PlayerEventStrategy, with a heartbeat number in place of the event
     * type.
     */
    fun createMap(
        heartbeatNumber:String,
        videoConfig: VideoConfig,
        videoUrl: String?,
        playerConfig: PlayerConfig,
        deviceType: PlayerHeartbeatDeviceType,
        userStatus: PlayerUserStatus?
    ): Map<String, String?>
}
