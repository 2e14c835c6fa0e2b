/*
 * Serializable settings with one enable flag, defaulting to false when absent.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSettingsHeartbeat(
    val enable: Boolean = false,
)
