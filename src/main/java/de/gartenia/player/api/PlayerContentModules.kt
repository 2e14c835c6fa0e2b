package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Per-content module data; an absent module decodes to null.
 */
@Serializable
data class PlayerContentModules(
    val heartbeat: PlayerContentHeartbeat? = null,
    val zenvotor: PlayerContentZenvotor? = null,
)
