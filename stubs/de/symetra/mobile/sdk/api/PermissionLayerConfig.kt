// Stand-in for the netID SDK: how the permission layer is labelled.
package de.symetra.mobile.sdk.api

data class PermissionLayerConfig(
    val logoId: String? = null,
    val headlineText: String? = null,
    val legalText: String? = null,
    val continueText: String? = null,
)
