/*
 * Plays a playlist on one forwarding player and mirrors what that player does into two places: the
 * shared content state and the plugin event stream. load turns playlist items into ExoPlayer media
 * items, prepares the player and starts a loop that every tickIntervalMs copies positions into the
 * content state and fires a Tick. Between ticks, the Player.Listener callbacks keep the same state
 * current and fire start, pause, seek and content-start events, while errors go to the core error
 * controller. The constructor registers this object with the forwarding player and the event
 * manager, and release undoes both, cancels the loop and releases the ExoPlayer.
 */
package de.cyletra.vp2gen.core.player

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import de.cyletra.vp2gen.AfterPrepared
import de.cyletra.vp2gen.BeforeContentStart
import de.cyletra.vp2gen.PlayerPaused
import de.cyletra.vp2gen.PlayerStarted
import de.cyletra.vp2gen.PlayerStopped
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.SeekFinished
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.config.PlayerPlaylistController
import de.cyletra.vp2gen.config.model.PlayerPlayListItem
import de.cyletra.vp2gen.core.VideoPlayer
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.extension.ContentMediaTag
import de.cyletra.vp2gen.model.meta.PlayerState
import de.cyletra.vp2gen.model.meta.StartType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Plays the playlist on [forwardingPlayer]: loads its items, reports the player's changes to the
 * content state and as events to the plugins, and ticks once a second while attached.
 */
class CBCVideoPlayer(
    private val forwardingPlayer: CBCForwardingPlayer,
    private val eventManager: PluginEventManager,
    private val contentStateController: PlayerContentStateController,
    private val playlistController: PlayerPlaylistController,
    private val informationController: PlayerInformationController,
    private val coreErrorController: PlayerCoreErrorController,
    private val coroutineScope: CoroutineScope,
    private val tickIntervalMs: Long = 1000L,
) : VideoPlayer, Player.Listener {

    /**
     * The running tick loop, kept so that a new load or release can cancel it; without that, two
     * loops would each fire Tick.
     */
    private var tickJob: Job? = null
    /**
     * Media id for which BeforeContentStart was last fired; it is compared with the current item's
     * id so the event fires once per item.
     */
    private var contentStartedFor: String? = null
    private var requestSkipListener: (() -> Unit)? = null

    /**
     * Read on demand from the content state controller, which the ad side sets through
     * PlayerStateHandler.
     */
    val isNonLinearAdPlaying: Boolean get() = contentStateController.isNonLinearAdPlaying

    /**
     * Lets the forwarding player reach this object, makes the listener callbacks below fire, and
     * makes this the VideoPlayer that plugins call.
     */
    init {
        forwardingPlayer.cbcVideoPlayer = this
        forwardingPlayer.addListener(this)
        eventManager.player = this
    }

    /** Loads the items and prepares the player; it starts at once if the first item autostarts. */
    fun load(items: List<PlayerPlayListItem>) {
        // Clears the previous playlist's positions and ad flags, and resets contentStartedFor so
        // the first item fires BeforeContentStart even if its id matches the last one.
        contentStateController.reset()
        contentStartedFor = null
        // Items without a sourceUrl are dropped, so media item indices can differ from playlist
        // indices. For example, three items whose second has no URL give two media items. The tag
        // carries the playlist item back to onMediaItemTransition.
        forwardingPlayer.exoPlayer.setMediaItems(items.mapNotNull { item ->
            item.videoConfig.sourceUrl?.let { url ->
                MediaItem.Builder().setUri(url).setMediaId(item.id).setTag(ContentMediaTag(item)).apply {
                    // the first ad call stands for the item's ads; the ads loader reads all its slots
                    item.videoConfig.advertising.getSortedLinearAds().firstNotNullOfOrNull { it.adCall }?.let {
                        // The ads id is the video's meta id; items without any ad call get no ads
                        // configuration at all.
                        setAdsConfiguration(MediaItem.AdsConfiguration.Builder(Uri.parse(it)).setAdsId(item.videoConfig.meta.id).build())
                    }
                }.build()
            }
        })
        // prepare only starts loading, so AfterPrepared fires before the player reaches
        // STATE_READY.
        forwardingPlayer.exoPlayer.prepare()
        eventManager.fireEvent(AfterPrepared(forwardingPlayer.playerId))
        // Only the first item's start type is checked; an empty list or any other start type
        // leaves the player paused, and ticking starts in every case.
        if (items.firstOrNull()?.videoConfig?.behavior?.startType == StartType.AUTO) {
            forwardingPlayer.play()
        }
        startTicking()
    }

    private fun startTicking() {
        // Cancels the loop of an earlier load so repeated loads keep a single loop.
        tickJob?.cancel()
        tickJob = coroutineScope.launch {
            while (isActive) {
                // The delay comes first, so the first Tick arrives one interval after load (1 s by
                // default), not at once.
                delay(tickIntervalMs)
                updatePositions()
                eventManager.fireEvent(Tick(currentPlayerState()))
            }
        }
    }

    /**
     * Milliseconds become whole seconds by integer division, so 61 999 ms gives 61. An unknown
     * duration (C.TIME_UNSET) becomes null instead of being divided.
     */
    private fun currentPlayerState(): PlayerState {
        val duration = forwardingPlayer.contentDuration.takeIf { it != C.TIME_UNSET }
        return PlayerState(forwardingPlayer.playerStateValue(), forwardingPlayer.contentPosition / 1000, duration?.div(1000))
    }

    /**
     * During an ad, currentPosition is the ad's position while contentPosition stays at the
     * content's position, so both are kept.
     */
    private fun updatePositions() = contentStateController.update {
        it.copy(
            currentPositionMs = forwardingPlayer.currentPosition,
            contentPositionMs = forwardingPlayer.contentPosition,
            contentDurationMs = forwardingPlayer.contentDuration.takeIf { d -> d != C.TIME_UNSET },
            isAdPlaying = forwardingPlayer.isPlayingAd,
        )
    }

    /**
     * ExoPlayer reports isPlaying false while buffering or after the end, so PlayerPaused fires
     * then too, not only on a user pause.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        contentStateController.update { it.copy(isPlaying = isPlaying) }
        eventManager.fireEvent(if (isPlaying) PlayerStarted else PlayerPaused)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Positions are refreshed on every state change so the state is not a tick behind.
        contentStateController.update { it.copy(isBuffering = playbackState == Player.STATE_BUFFERING) }
        updatePositions()
        val itemId = forwardingPlayer.currentMediaItem?.mediaId
        // A READY reached during an ad is skipped. Seeking within the same item re-enters READY
        // with the same id, so no second event fires. With no current item, the id is null and
        // equals the reset value, so nothing fires.
        if (playbackState == Player.STATE_READY && !forwardingPlayer.isPlayingAd && itemId != contentStartedFor) {
            contentStartedFor = itemId
            eventManager.fireEvent(BeforeContentStart)
        }
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        updatePositions()
        // Only seeks fire SeekFinished; automatic transitions and ad insertions only refresh
        // positions.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) eventManager.fireEvent(SeekFinished)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        (mediaItem?.localConfiguration?.tag as? ContentMediaTag)?.let { playlistController.setCurrent(it.playlistItem) }
        eventManager.resetPlugins()
    }

    override fun onTracksChanged(tracks: Tracks) = informationController.onTracksChanged(tracks)

    override fun onPlayerError(error: PlaybackException) {
        // The playing flag is cleared explicitly because the error is reported to listeners right
        // after.
        contentStateController.updateIsPlaying(false)
        coreErrorController.onError(PlayerCoreError.Playback(error))
    }

    override fun showGeoBlockedError() {
        // The steps run later in the player scope, not before this call returns: the player stops
        // first, then the state is updated, then listeners get GeoBlocked with no error code.
        coroutineScope.launch {
            forwardingPlayer.stopOnError(IllegalStateException("Content is geo blocked"))
            contentStateController.updateIsPlaying(false)
            coreErrorController.onError(PlayerCoreError.GeoBlocked(null))
        }
    }

    /** Starts the current item again from its start, after an error or a stop. */
    suspend fun restartPlayback() {
        // Seeks within the current item, then resumes.
        forwardingPlayer.seekTo(0)
        forwardingPlayer.play()
    }

    fun setRequestSkipListener(listener: (() -> Unit)?) {
        requestSkipListener = listener
    }

    /**
     * The loop is cancelled first so no Tick follows PlayerStopped. The event manager's player is
     * cleared only if it is still this object, so a newer player registered there is kept. The
     * ExoPlayer is released last.
     */
    fun release() {
        tickJob?.cancel()
        eventManager.fireEvent(PlayerStopped(forwardingPlayer.playerId))
        forwardingPlayer.removeListener(this)
        if (eventManager.player === this) eventManager.player = null
        forwardingPlayer.exoPlayer.release()
    }
}
