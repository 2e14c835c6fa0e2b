package de.symetra.mobile.sdk.api

/**
 * Data class for the initialization configuration of the netID Mobile SDK
 *
 * @param clientId the netID client ID
 * @param redirectUri the redirect URI
 * @param claims the claims request as string in JSON format
 * @param promptWeb the netID prompt string for web login
 * @param permissionLayerConfig the permission layer configuration
 * @param loginLayerConfig the login layer configuration
 */
data class NetIdConfig(
    val clientId: String,
    val redirectUri: String,
    val claims: String? = null,
    val promptWeb: String? = null,
    val permissionLayerConfig: PermissionLayerConfig? = null,
    val loginLayerConfig: LoginLayerConfig? = null
)
