/*
 * Serializable slot record pairing an ad call with an offset, a slot type and its clips.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContentSlots(
    val adCall: String,
    val offset: Int,
    val type: SlotType,
    val clips: List<PlayerContentClips> = emptyList(),
    val prefetch: Byte? = null,
    val skipDelay: Byte? = null,
)
