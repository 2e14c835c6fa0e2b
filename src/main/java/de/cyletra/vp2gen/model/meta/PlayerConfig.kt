package de.cyletra.vp2gen.model.meta

import de.cyletra.vp2gen.config.model.UserPermissions

/** How the client app runs the player: its user, client, consent and what it allows. */
data class PlayerConfig(
    val isKidsProfile: Boolean,
    val userId: String?,
    val accessToken: String?,
    val userPermissions: UserPermissions,
    val isDebug: Boolean,
    val allowFullscreen: Boolean,
    val client: PlayerClient,
    val consentConfig: ConsentConfig,
    val adsEnabled: Boolean,
    val isTablet: Boolean,
    val deviceId: String?,
    val advertisingId: String?,
    val autoPlayNext: Boolean,
    val appName: String,
)

data class ConsentConfig(val consent: String, val hasConsent: Boolean)
