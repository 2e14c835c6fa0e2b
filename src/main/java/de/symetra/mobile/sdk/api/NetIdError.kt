/*
 * Pairs the failing SDK process with an error code and optional message.
 */
package de.symetra.mobile.sdk.api

data class NetIdError(
    val process: NetIdErrorProcess,
    val code: NetIdErrorCode,
    val msg: String? = ""
)
