/*
 * Serializable clip with type and URL; forcePlay defaults to false when omitted.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContentClips(
    val type: ClipType,
    val url: String,
    val forcePlay: Boolean = false
)
