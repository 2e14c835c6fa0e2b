/*
 * Serializable UI settings whose two flags default to false when absent from decoded input.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class UiSettings(
    val allowNativeVideoFullscreen: Boolean = false,
    val showAutoplay: Boolean = false
)
