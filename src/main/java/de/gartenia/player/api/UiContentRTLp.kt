/*
 * Describes one content item's display data as a kotlinx.serialization model whose fields are all
 * optional.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input that omits a field still decodes; Short fields cannot
 * hold values above 32767.
 */
@Serializable
data class UiContentRTLp(
    val description: String? = null,
    val durationInSeconds: Short? = null,
    val flags: UiContentRTLpFlags? = null,
    val headline: String? = null,
    val maxResolution: Short? = null,
    val posterImage: String? = null,
    val secondaryHeadline: String? = null,
    val timestamps: UiContentRTLpTimestamps? = null,
)
