/*
 * Implements the client-facing player APIs on top of the shared controllers. Controls act on
 * whichever player PlayerHolder currently holds, subtitle lists come from ExoPlayer track groups,
 * the playlist API passes on the playlist controller's current item, and errors fan out to
 * registered listeners. Every player call goes through onPlayer, which switches to the main thread
 * and returns a fallback when no player exists, so calls before a player is created do nothing
 * instead of failing. A subtitle choice travels from PlayerInformationController through
 * selectSubtitle to the track selector, and the tracks ExoPlayer then picks come back through
 * onTracksChanged into the flows.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.PlayerCoreErrorApi
import de.cyletra.vp2gen.PlayerInformationApi
import de.cyletra.vp2gen.PlaylistApi
import de.cyletra.vp2gen.config.PlayerPlaylistController
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.model.meta.PlayerContentState
import de.cyletra.vp2gen.model.meta.PlayerLanguage
import de.cyletra.vp2gen.model.meta.VideoConfig
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/** [PlayerControlsApi] on the current player; player calls run on the main thread. */
class PlayerControlsController(
    private val holder: PlayerHolder,
    private val contentStateController: PlayerContentStateController,
) : PlayerControlsApi {

    /**
     * This is the content state controller's own flow, so it shows the updates CBCVideoPlayer
     * writes.
     */
    override val contentStateFlow: StateFlow<PlayerContentState> = contentStateController.contentState
    override val playbackPositionFlow = MutableStateFlow(0L)
    /**
     * Holds the last speed passed to setSpeed, starting at normal speed (1f).
     */
    private val speed = MutableStateFlow(1f)
    override val speedFlow: StateFlow<Float> = speed.asStateFlow()

    /**
     * Main.immediate does not re-dispatch when already on the main thread. The holder is read
     * there, and with no player the default comes back; for example, currentPosition() returns 0
     * before any player exists.
     */
    private suspend fun <T> onPlayer(default: T, block: (CBCForwardingPlayer) -> T): T =
        withContext(Dispatchers.Main.immediate) { holder.player.value?.let(block) ?: default }

    override suspend fun play() = onPlayer(Unit) { it.play() }
    override suspend fun pause() = onPlayer(Unit) { it.pause() }
    override suspend fun stop() = onPlayer(Unit) { it.stop() }
    override suspend fun seekTo(positionMs: Long) = onPlayer(Unit) { it.seekTo(positionMs) }
    override suspend fun isPlaying(): Boolean = onPlayer(false) { it.isPlaying }
    override suspend fun currentPosition(): Long = onPlayer(0L) { it.currentPosition }
    /**
     * An unknown duration also gives 0, so 0 means either "unknown" or "no player".
     */
    override suspend fun duration(): Long = onPlayer(0L) { it.duration.takeIf { d -> d != C.TIME_UNSET } ?: 0L }

    override suspend fun setSpeed(speed: Float) {
        onPlayer(Unit) { it.setPlaybackSpeed(speed) }
        // The flow is set after the player call returns.
        this.speed.value = speed
    }

    override suspend fun restartPlayback() {
        // With no player, this returns without doing anything; the player is read on the main
        // thread, but the restart runs in the caller's context.
        val player = withContext(Dispatchers.Main.immediate) { holder.player.value } ?: return
        player.restartPlayback()
    }

    override suspend fun selectSubtitle(language: PlayerLanguage?) = onPlayer(Unit) {
        // A null language turns subtitles off in PlayerTrackSelector; a locale becomes a BCP 47
        // tag such as "de".
        it.trackSelector?.setPreferredTextLanguage(language?.locale?.toLanguageTag())
        // The safe call yields Unit?, so an explicit Unit keeps the block's type as Unit.
        Unit
    }
}

/** The subtitles of the current player's tracks and the one chosen. */
class PlayerInformationController(private val controls: PlayerControlsApi) : PlayerInformationApi {
    private val available = MutableStateFlow<List<PlayerLanguage>>(emptyList())
    private val selected = MutableStateFlow<PlayerLanguage?>(null)
    override val availableSubtitlesFlow: StateFlow<List<PlayerLanguage>> = available.asStateFlow()
    override val selectedSubtitleFlow: StateFlow<PlayerLanguage?> = selected.asStateFlow()

    override suspend fun setPreferredSubtitle(language: PlayerLanguage?) {
        controls.selectSubtitle(language)
        // The player is told first; onTracksChanged may later overwrite this with the track
        // actually chosen.
        selected.value = language
    }

    /** Called by the player when its tracks change. */
    fun onTracksChanged(tracks: Tracks) {
        // Gathers each text track that has a language, across all text groups; tracks without a
        // language are skipped, and distinct removes entries equal by PlayerLanguage's equals.
        available.value = tracks.groups.filter { it.type == C.TRACK_TYPE_TEXT }.flatMap { group ->
            (0 until group.length).mapNotNull { index ->
                val format = group.getTrackFormat(index)
                format.language?.let { PlayerLanguage(Locale.forLanguageTag(it), format.label, format.id) }
            }
        }.distinct()
        // Takes the first selected track of the first selected text group. If that track has no
        // language, the next group is tried; with none found, the result is null.
        selected.value = tracks.groups.filter { it.type == C.TRACK_TYPE_TEXT && it.isSelected }.firstNotNullOfOrNull { group ->
            (0 until group.length).firstOrNull { group.isTrackSelected(it) }?.let { index ->
                val format = group.getTrackFormat(index)
                format.language?.let { PlayerLanguage(Locale.forLanguageTag(it), format.label, format.id) }
            }
        }
    }
}

/** The current item of the playlist, for client libraries. */
class PlaylistController(playlistController: PlayerPlaylistController) : PlaylistApi {
    override val currentPlaylistItemFlow: Flow<VideoConfig?> = playlistController.currentVideoConfig
}

/** Hands the errors the player shows to the listeners registered (the UI). */
class PlayerCoreErrorController : PlayerCoreErrorApi {
    /**
     * Copy-on-write lets a listener register or unregister while onError iterates, without a
     * ConcurrentModificationException; addIfAbsent keeps a listener from getting each error twice.
     */
    private val listeners = CopyOnWriteArrayList<PlayerCoreErrorListener>()

    override fun registerPlayerCoreErrorListener(listener: PlayerCoreErrorListener) {
        listeners.addIfAbsent(listener)
    }

    override fun unregisterPlayerCoreErrorListener(listener: PlayerCoreErrorListener) {
        listeners.remove(listener)
    }

    /**
     * Delivered synchronously on the caller's thread, in registration order.
     */
    fun onError(error: PlayerCoreError) = listeners.forEach { it.onError(error) }
}

/** Playback state of ExoPlayer as [de.cyletra.vp2gen.model.meta.PlayerState.State]. */
internal fun Player.playerStateValue() = when {
    // isPlaying is checked first; a READY player that is not playing, for example with
    // playWhenReady false, falls through to PAUSED.
    isPlaying -> de.cyletra.vp2gen.model.meta.PlayerState.State.PLAYING
    playbackState == Player.STATE_BUFFERING -> de.cyletra.vp2gen.model.meta.PlayerState.State.BUFFERING
    playbackState == Player.STATE_ENDED -> de.cyletra.vp2gen.model.meta.PlayerState.State.ENDED
    playbackState == Player.STATE_IDLE -> de.cyletra.vp2gen.model.meta.PlayerState.State.IDLE
    else -> de.cyletra.vp2gen.model.meta.PlayerState.State.PAUSED
}
