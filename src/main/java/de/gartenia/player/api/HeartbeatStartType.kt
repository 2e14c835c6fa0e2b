package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * How playback was started, as reported by the heartbeat.
 */
@Serializable
enum class HeartbeatStartType {
    AUTO,
    MANUAL,
}
