package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Order in which sources of one manifest are tried.
 */
@Serializable
enum class Priority {
    PRIMARY,
    SECONDARY,
    FALLBACK,
}
