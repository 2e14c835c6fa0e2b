/*
 * Serializable license entry needing an address and type, with an optional certificate defaulting
 * to null.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContentLicenses(
    val address: String,
    val type: LicenseType,
    val certificate: String? = null
)
