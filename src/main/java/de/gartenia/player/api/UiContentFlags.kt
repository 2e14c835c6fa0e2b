/*
 * Carries one serializable boolean flag, which decodes as false when absent.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class UiContentFlags(
    val shouldHighlightSecondaryHeadline: Boolean = false
)
