/*
 * Holds three required strings (bundle identifier, scheme, universal link), encodable and
 * decodable with kotlinx.serialization.
 */
package de.symetra.mobile.sdk.model

import kotlinx.serialization.Serializable

@Serializable
data class AppDetailsIOS(
    val bundleIdentifier: String,
    val scheme: String,
    val universalLink: String
)
