package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * What a clip in an ad slot is.
 */
@Serializable
enum class ClipType {
    AD,
    BUMPER,
    SPONSOR,
}
