package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Configuration object for Zenvotor.
 *
 * @constructor Creates Zenvotor configuration object.
 * @param enable Playback is using Zenvotor.
 */
@Serializable
public data class PlayerSettingsZenvotor(
    val enable: Boolean = false,
    val optIn: Boolean = false
)
