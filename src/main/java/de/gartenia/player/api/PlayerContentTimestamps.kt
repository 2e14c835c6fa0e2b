package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Start and end of the content in epoch milliseconds, e.g. of a live event; absent ones are null.
 */
@Serializable
data class PlayerContentTimestamps(
    val start: Long? = null,
    val end: Long? = null,
)
