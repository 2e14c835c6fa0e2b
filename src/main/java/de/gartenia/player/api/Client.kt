/*
 * Serializable client record in which app version and identifier are required, and every other
 * field defaults to null.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class Client(
    val appVersion: String,
    val identifier: String,
    val clientEnvironment: ClientEnvironment? = null,
    val display: Display? = null,
    val offer: String? = null,
    val videoService: String? = null
)
