package de.symetra.mobile.sdk.api

/**
 * Data class for the initialization configuration of this layer.
 *
 * @param headlineText the (initial) headline text
 * @param loginText the (initial) login text
 * @param continueText the continue button text
 */
data class LoginLayerConfig(
    val headlineText: String? = "",
    val loginText: String? = "",
    val continueText: String? = ""
)
