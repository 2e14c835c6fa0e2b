package de.cyletra.vp2gen.core

import de.cyletra.vp2gen.PlayerEvent

/** The player as plugins see it. */
interface VideoPlayer {
    /** Stops playback and shows that the content may not be played here. */
    fun showGeoBlockedError()
}

/** A quality level the user can choose: at most [bandwidth] bits per second. */
data class VideoQuality(
    val title: String,
    val description: String,
    val bandwidth: Int,
    val controlClickEventIdentifier: PlayerEvent,
)
