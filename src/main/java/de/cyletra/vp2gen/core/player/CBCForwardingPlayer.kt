/*
 * Wraps an ExoPlayer so that play, pause, stop, next and previous commands first update the shared
 * PlayerContentStateController and fire plugin events, then pass on to the wrapped player. Every
 * seek call goes to a PlayerSeekController, which is built lazily on the same ExoPlayer and
 * coroutine scope. setPlayWhenReady drops pause requests while an ad plays, and
 * forceSetPlayWhenReady skips that check. The ad state and playback restart come from the optional
 * cbcVideoPlayer.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.Clock
import de.cyletra.vp2gen.NextClicked
import de.cyletra.vp2gen.PauseClicked
import de.cyletra.vp2gen.PlayClicked
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.PreviousClicked
import de.cyletra.vp2gen.StopClicked
import de.cyletra.vp2gen.StopOnError
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.interfaces.PlaybackClickListener
import de.cyletra.vp2gen.interfaces.PlayerPlaybackClickListenerProvider
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

class CBCForwardingPlayer(
    val exoPlayer: ExoPlayer,
    private val eventManager: PluginEventManager,
    private val coroutineScope: CoroutineScope
) : ForwardingPlayer(exoPlayer), PlayerPlaybackClickListenerProvider, PlayerCoreContextAwareKoinComponent {

    /**
     * While this is null, isPlayingNonLinearAd reports false and restartPlayback does nothing.
     */
    internal var cbcVideoPlayer: CBCVideoPlayer? = null

    override var playbackClickListener: PlaybackClickListener? = null

    // Resolved from the root scope of the player core Koin instance
    private val stateController: PlayerContentStateController by lazy {
        PlayerCoreKoinContext.koin.get()
    }

    /**
     * A new random UUID is made per instance, so two wrappers never share an id, even over the
     * same ExoPlayer.
     */
    val playerId: String = UUID.randomUUID().toString()

    val isPlayingNonLinearAd: Boolean
        get() {
            return cbcVideoPlayer?.isNonLinearAdPlaying ?: false
        }

    /**
     * Built on the first seek or increment call, so a wrapper that never seeks never creates a
     * controller.
     */
    private val seekController: PlayerSeekController by lazy {
        PlayerSeekController(exoPlayer = exoPlayer, coroutineScope = coroutineScope)
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        // For example, setPlayWhenReady(false) during an ad returns with no state update or
        // PauseClicked event, but setPlayWhenReady(true) still goes through.
        if (isPlayingAd && !playWhenReady) { // pausing is ignored while an ad is playing
            return
        }
        forceSetPlayWhenReady(playWhenReady)
    }

    /**
     * The state controller and PlayClicked or PauseClicked event are updated before the wrapped
     * player changes, even for a value it already holds.
     */
    fun forceSetPlayWhenReady(playWhenReady: Boolean) {
        if (playWhenReady) {
            stateController.updateIsPlaying(true)
            eventManager.fireEvent(PlayClicked)
        } else {
            stateController.updateIsPlaying(false)
            eventManager.fireEvent(PauseClicked)
        }

        super.setPlayWhenReady(playWhenReady)
    }

    override fun seekTo(positionMs: Long) {
        seekController.seekTo(positionMs)
    }

    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        // A seek within the current item uses the position-only call, and the item index is passed
        // only when it differs.
        if (mediaItemIndex == exoPlayer.currentMediaItemIndex) {
            seekController.seekTo(positionMs)
        } else {
            seekController.seekTo(positionMs, mediaItemIndex)
        }
    }

    override fun seekToPrevious() {
        seekController.seekToPrevious()
    }

    override fun seekToPreviousMediaItem() {
        seekController.seekToPreviousMediaItem()
    }

    override fun seekToNext() {
        seekController.seekToNext()
    }

    override fun seekToNextMediaItem() {
        seekController.seekToNextMediaItem()
    }

    override fun seekForward() {
        seekController.seekForward()
    }

    override fun seekBack() {
        seekController.seekBack()
    }

    /**
     * The value is stored on the seek controller, which the increment getters below read back.
     */
    fun setSeekForwardIncrement(increment: Long) {
        seekController.customSeekForwardIncrement = increment
    }

    fun setSeekBackIncrement(increment: Long) {
        seekController.customSeekBackIncrement = increment
    }

    override fun getSeekForwardIncrement() = seekController.seekForwardIncrement

    override fun getSeekBackIncrement() = seekController.seekBackIncrement

    override fun next() {
        eventManager.fireEvent(NextClicked)
        super.next()
    }

    override fun previous() {
        eventManager.fireEvent(PreviousClicked)
        super.previous()
    }

    override fun stop() {
        stateController.updateIsPlaying(false)
        eventManager.fireEvent(StopClicked)
        super.stop()
        // The listener runs after the wrapped stop and gets the raw exoPlayer, not this wrapper.
        playbackClickListener?.onStopClicked(exoPlayer)
    }

    /**
     * Unlike stop, this leaves the playing state untouched and skips the click listener. The
     * player is released only when withRelease is true.
     */
    fun stopOnError(cause: Throwable, withRelease: Boolean = false) {
        eventManager.fireEvent(StopOnError(cause))
        super.stop()
        if (withRelease) {
            super.release()
        }
    }

    override fun pause() {
        stateController.updateIsPlaying(false)
        eventManager.fireEvent(PauseClicked)
        super.pause()
    }

    override fun play() {
        // An idle player that still has media items is prepared first, so play works again after
        // stop. With no items, prepare is skipped.
        if (playbackState == Player.STATE_IDLE && exoPlayer.mediaItemCount > 0) {
            prepare()
        }
        stateController.updateIsPlaying(true)
        eventManager.fireEvent(PlayClicked)
        super.play()
    }

    val audioSessionId: Int
        get() = exoPlayer.audioSessionId

    val trackSelector: PlayerTrackSelector?
        get() {
            // Null when the wrapped player's track selector is not a PlayerTrackSelector.
            return exoPlayer.trackSelector as? PlayerTrackSelector
        }

    val clock: Clock
        get() = exoPlayer.clock

    fun addAnalyticsListener(listener: AnalyticsListener) {
        exoPlayer.addAnalyticsListener(listener)
    }

    fun removeAnalyticsListener(listener: AnalyticsListener) {
        exoPlayer.removeAnalyticsListener(listener)
    }

    suspend fun restartPlayback() {
        cbcVideoPlayer?.restartPlayback()
    }
}
