package de.cyletra.vp2gen.geoblocking.geoblocking.model

/** The answer of the geoblocking server; [nextPoll] is the seconds until a live stream is asked again. */
data class PlayerGeoBlockingResponse(
    val isBlocked: Boolean = false,
    val nextPoll: Long = DEFAULT_NEXT_POLL,
) {
    val isAllowed: Boolean get() = !isBlocked

    companion object {
        const val DEFAULT_NEXT_POLL = 300L
    }
}
