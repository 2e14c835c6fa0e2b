package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Positions in seconds of intro and credits, used by autoSkipIntro and showNextContent; absent ones are null.
 */
@Serializable
data class UiContentRTLpTimestamps(
    val introStart: Short? = null,
    val introEnd: Short? = null,
    val creditsStart: Short? = null,
)
