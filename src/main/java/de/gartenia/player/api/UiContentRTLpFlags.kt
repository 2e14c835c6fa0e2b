/*
 * Serializable boolean content flags, each defaulting to false, so any flag missing from decoded
 * input reads as off.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class UiContentRTLpFlags(
    val autoSkipIntro: Boolean = false,
    val dontCall: Boolean = false,
    val productPlacement: Boolean = false,
    val shouldHighlightSecondaryHeadline: Boolean = false,
    val showNextContent: Boolean = false
)
