/*
 * Serializable concurrent stream check toggle, disabled unless input sets enable to true.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSettingsConcurrentStreamCheck(
    val enable: Boolean = false
)
