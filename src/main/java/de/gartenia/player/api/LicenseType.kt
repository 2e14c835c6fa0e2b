package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * The DRM system a license server belongs to.
 */
@Serializable
enum class LicenseType {
    WIDEVINE,
    PLAYREADY,
    FAIRPLAY,
}
