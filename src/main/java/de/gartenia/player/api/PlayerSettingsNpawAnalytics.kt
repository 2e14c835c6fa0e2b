/*
 * Serializable settings with a single enable flag that defaults to false.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSettingsNpawAnalytics(
    val enable: Boolean = false,
)
