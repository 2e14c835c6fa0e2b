package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * The kind of screen the client shows content on, as the heartbeat device types name them.
 */
@Serializable
enum class Display {
    SMARTPHONE,
    TABLET,
    SMART_TV,
}
