package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * The kind of content, matching the stream types of the player.
 */
@Serializable
enum class Type {
    VOD,
    LIVE_STREAM,
    LIVE_EVENT,
    FAST,
    AUDIO,
    PODCAST,
    AUDIOBOOK,
    RADIO,
    TTS,
    AD_ONLY,
}
