/*
 * Serializable entitlement toggle; enable defaults to false when input omits it.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSettingsEntitlement(
    val enable: Boolean = false
)
