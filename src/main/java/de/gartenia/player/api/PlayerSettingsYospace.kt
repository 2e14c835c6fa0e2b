package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Configuration object for Yospace.
 *
 * @constructor Creates Yospace configuration object.
 * @param enable Playback is using Yospace.
 */
@Serializable
public data class PlayerSettingsYospace(
    val enable: Boolean = false,
    val optIn: Boolean = false,
    val ppId: String? = null
)
