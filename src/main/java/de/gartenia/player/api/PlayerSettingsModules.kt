package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Player modules switched on for this content; an absent module decodes to null and stays off.
 */
@Serializable
data class PlayerSettingsModules(
    val concurrentStreamCheck: PlayerSettingsConcurrentStreamCheck? = null,
    val entitlement: PlayerSettingsEntitlement? = null,
    val heartbeat: PlayerSettingsHeartbeat? = null,
    val nielsen: PlayerSettingsNielsen? = null,
    val npawAnalytics: PlayerSettingsNpawAnalytics? = null,
    val npawBalancer: PlayerSettingsNpawBalancer? = null,
    val yospace: PlayerSettingsYospace? = null,
    val zenvotor: PlayerSettingsZenvotor? = null,
)
