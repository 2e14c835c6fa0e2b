package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so payloads may omit any of them. Short fields hold at most 32767,
 * so durationInSeconds tops out just over nine hours.
 */
@Serializable
data class UiContent(
    /**
     * This is the description.
     */
    val description: String? = null,

    /**
     * This is the duration in seconds.
     */
    val durationInSeconds: Short? = null,

    /**
     * These are the flags.
     */
    val flags: UiContentFlags? = null,

    /**
     * This is the headline.
     */
    val headline: String? = null,

    /**
     * This is the maximum resolution.
     */
    val maxResolution: Short? = null,

    /**
     * This is the poster image.
     */
    val posterImage: String? = null,

    /**
     * This is the secondary headline.
     */
    val secondaryHeadline: String? = null,
)
