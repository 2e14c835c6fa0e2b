package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Where an ad slot sits in the content.
 */
@Serializable
enum class SlotType {
    PREROLL,
    MIDROLL,
    POSTROLL,
}
