/*
 * Serializable settings holding one enable flag; decoding without it yields false.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSettingsNielsen(
    val enable: Boolean = false,
)
