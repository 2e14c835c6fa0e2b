/*
 * Serializable wrapper whose only property is a list of PlayerContentSlots.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContentZenvotor(
    val slots: List<PlayerContentSlots>
)
