package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Every flag defaults to false, so keys missing from the input decode as false.
 */
@Serializable
data class PlayerContentFlags(
    val isDrmProtected: Boolean = false,
    val isGeoBlocked: Boolean = false,
    val isPremium: Boolean = false,
)
