/*
 * Serializable player settings; environment and modules become null when omitted from input.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSettings(
    val environment: Environment? = null,
    val modules: PlayerSettingsModules? = null
)
