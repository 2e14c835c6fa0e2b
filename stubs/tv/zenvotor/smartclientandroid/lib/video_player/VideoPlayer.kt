// Stands in for the Zenvotor ad SDK's view of the host app's video player
// (tv.zenvotor.smartclientandroid, not served): the host implements the wrapper.
package tv.zenvotor.smartclientandroid.lib.video_player

enum class PlaybackState { IDLE, PLAYING, PAUSED, BUFFERING, ENDED }

/** The host's player, as the ad sequence drives it. */
interface SxInstreamVideoPlayerWrapper {
    /** Position and duration of the current media (ms). */
    val position: Long
    val duration: Long
    fun setPlayWhenReady(play: Boolean)
    fun seek(offsetMs: Long)
    /** Loads the content (after or in place of an ad). */
    fun loadContent()
    /** The ad sequence of the content is over. */
    fun sequenceFinished()
}
