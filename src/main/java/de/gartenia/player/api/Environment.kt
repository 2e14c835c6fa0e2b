package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * The backend environment the player talks to; serialized by constant name.
 */
@Serializable
enum class Environment {
    PRODUCTION,
    STAGING,
    DEVELOPMENT,
}
