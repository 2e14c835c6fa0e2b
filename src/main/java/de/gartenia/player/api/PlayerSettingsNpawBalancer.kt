/*
 * Serializable settings with one enable flag; omitted values default to false.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSettingsNpawBalancer(
    val enable: Boolean = false,
)
