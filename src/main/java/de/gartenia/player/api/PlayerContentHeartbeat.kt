/*
 * Serializable heartbeat data; pay status and start type both default to null when absent.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContentHeartbeat(
    val payStatus: HeartbeatPayStatus? = null,
    val startType: HeartbeatStartType? = null
)
