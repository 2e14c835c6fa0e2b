/*
 * Serializable content source: priority and URL; isYospace defaults false, npawProfileName null.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContentSources(
    val priority: Priority,
    val url: String,
    val isYospace: Boolean = false,
    val npawProfileName: String? = null
)
