package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * The environment the client app was built for; serialized by constant name.
 */
@Serializable
enum class ClientEnvironment {
    PRODUCTION,
    STAGING,
    DEVELOPMENT,
}
