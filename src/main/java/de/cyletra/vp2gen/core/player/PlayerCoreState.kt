/*
 * Holds the shared state objects that the player core passes around: the content state the UI
 * reads, the holder through which code reaches or waits for the player, a track selector for the
 * bitrate cap and subtitles, persistent preferences, and a seek helper. The content state lives in
 * a MutableStateFlow updated through update, so collectors see every change, while the two ad
 * fields are plain properties read on demand. Preference keys carry a client or content id as a
 * suffix, so several clients share one preferences file without clashing.
 */
package de.cyletra.vp2gen.core.player

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.gson.Gson
import de.cyletra.vp2gen.callback.PlayerEventListener
import de.cyletra.vp2gen.config.RemoteConfig
import de.cyletra.vp2gen.model.meta.PlayerContentState
import de.cyletra.vp2gen.zenvotor.model.AdMetadata
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/** Updated by the player about ads, read by the UI. */
interface PlayerStateHandler {
    fun updateIsNonLinearAdPlaying(isPlaying: Boolean)
    fun updateAdMetadata(adMetadata: AdMetadata?)
}

/** Holds the [PlayerContentState] the UI shows; the player updates it as it changes. */
class PlayerContentStateController : PlayerStateHandler {
    /**
     * Starts at PlayerContentState's defaults and goes back to them on reset.
     */
    private val state = MutableStateFlow(PlayerContentState())
    val contentState: StateFlow<PlayerContentState> = state.asStateFlow()

    /**
     * These are not part of the flow, so changing them notifies no collector.
     */
    var isNonLinearAdPlaying: Boolean = false
        private set
    var adMetadata: AdMetadata? = null
        private set

    fun updateIsPlaying(isPlaying: Boolean) = state.update { it.copy(isPlaying = isPlaying) }

    /**
     * MutableStateFlow.update retries its compare-and-set, so a transform may run more than once
     * under contention.
     */
    fun update(transform: (PlayerContentState) -> PlayerContentState) = state.update(transform)

    fun reset() {
        // Clears both the flow and the ad fields, so nothing of the previous content survives.
        state.value = PlayerContentState()
        isNonLinearAdPlaying = false
        adMetadata = null
    }

    override fun updateIsNonLinearAdPlaying(isPlaying: Boolean) {
        isNonLinearAdPlaying = isPlaying
    }

    override fun updateAdMetadata(adMetadata: AdMetadata?) {
        this.adMetadata = adMetadata
    }
}

/** Gives the player once there is one. */
interface PlayerProvider {
    /** With [waitForPlayer], suspends until a player exists; otherwise fails if there is none. */
    suspend fun provideExoPlayer(waitForPlayer: Boolean): CBCForwardingPlayer
}

/** Holds the player of the fragment showing it. */
class PlayerHolder : PlayerProvider {
    /**
     * Stays null until a player is set elsewhere; provideExoPlayer and the controls read it.
     */
    val player = MutableStateFlow<CBCForwardingPlayer?>(null)

    override suspend fun provideExoPlayer(waitForPlayer: Boolean): CBCForwardingPlayer =
        if (waitForPlayer) player.filterNotNull().first()
        else player.value ?: throw IllegalStateException("No player has been created yet.")
}

interface PlayerEventCallbackProvider {
    fun registerEventListener(eventListener: PlayerEventListener)
    fun unregisterEventListener(eventListener: PlayerEventListener)
}

/** Selects the tracks of the player: its video bitrate cap and its subtitle language. */
class PlayerTrackSelector(context: Context) : DefaultTrackSelector(context) {
    /**
     * The cap is in bits per second, such as a VideoQuality's bandwidth.
     */
    fun setMaxVideoBitrate(bitrate: Int) = setParameters(buildUponParameters().setMaxVideoBitrate(bitrate))

    /** Null turns subtitles off. */
    fun setPreferredTextLanguage(language: String?) = setParameters(
        buildUponParameters()
            .setPreferredTextLanguage(language)
            .setIgnoredTextSelectionFlags(if (language == null) SELECTION_FLAGS_ALL else 0)
    )

    private companion object {
        // -1 sets every bit, so when subtitles are off every text selection flag is ignored and no
        // text track is chosen because of its flags; 0 ignores none.
        const val SELECTION_FLAGS_ALL = -1
    }
}

/** Settings of the player kept across starts of the app. */
class PlayerPreferences(context: Context, private val gson: Gson) {
    /**
     * One private file holds the settings of all clients.
     */
    private val preferences = context.getSharedPreferences("player_core_preferences", Context.MODE_PRIVATE)

    suspend fun getRemoteConfig(clientIdentifier: String): RemoteConfig? =
        preferences.getString(KEY_REMOTE_CONFIG + clientIdentifier, null)?.let {
            runCatching { gson.fromJson(it, RemoteConfig::class.java) }.getOrNull()
        }

    suspend fun setRemoteConfig(clientIdentifier: String, remoteConfig: RemoteConfig) {
        // apply writes in the background, so the call returns before the value reaches disk.
        preferences.edit().putString(KEY_REMOTE_CONFIG + clientIdentifier, gson.toJson(remoteConfig)).apply()
    }

    /** The title of the quality chosen last, "" if none was. */
    suspend fun getVideoQuality(): String = preferences.getString(KEY_VIDEO_QUALITY, null).orEmpty()

    suspend fun setVideoQuality(title: String) {
        preferences.edit().putString(KEY_VIDEO_QUALITY, title).apply()
    }

    fun getPlayedAdSlots(contentId: String): Set<Int> =
        preferences.getStringSet(KEY_PLAYED_AD_SLOTS + contentId, emptySet()).orEmpty().mapNotNull { it.toIntOrNull() }.toSet()

    fun addPlayedAdSlot(contentId: String, slotIndex: Int) {
        // Builds a new set instead of changing the one SharedPreferences returned; adding an
        // existing slot leaves the set as it was.
        preferences.edit().putStringSet(KEY_PLAYED_AD_SLOTS + contentId, getPlayedAdSlots(contentId).map { it.toString() }.toSet() + slotIndex.toString()).apply()
    }

    private companion object {
        const val KEY_REMOTE_CONFIG = "remote_config_"
        const val KEY_VIDEO_QUALITY = "video_quality"
        const val KEY_PLAYED_AD_SLOTS = "played_ad_slots_"
    }
}

/**
 * Seeks the player. Increments set by the client replace the player's own (the default 10 s).
 */
class PlayerSeekController(private val exoPlayer: ExoPlayer, private val coroutineScope: CoroutineScope) {
    /**
     * Null means the ExoPlayer's own increment is used.
     */
    var customSeekForwardIncrement: Long? = null
    var customSeekBackIncrement: Long? = null

    val seekForwardIncrement: Long get() = customSeekForwardIncrement ?: exoPlayer.seekForwardIncrement
    val seekBackIncrement: Long get() = customSeekBackIncrement ?: exoPlayer.seekBackIncrement

    /**
     * Negative targets are clamped to 0, so seekBack at 4 s with a 10 s increment lands at 0;
     * there is no upper clamp.
     */
    fun seekTo(positionMs: Long) = exoPlayer.seekTo(positionMs.coerceAtLeast(0))
    fun seekTo(positionMs: Long, mediaItemIndex: Int) = exoPlayer.seekTo(mediaItemIndex, positionMs.coerceAtLeast(0))
    fun seekToPrevious() = exoPlayer.seekToPrevious()
    fun seekToPreviousMediaItem() = exoPlayer.seekToPreviousMediaItem()
    fun seekToNext() = exoPlayer.seekToNext()
    fun seekToNextMediaItem() = exoPlayer.seekToNextMediaItem()
    /**
     * At 30 s with a 15 s custom increment, this seeks to 45 s.
     */
    fun seekForward() = seekTo(exoPlayer.currentPosition + seekForwardIncrement)
    fun seekBack() = seekTo(exoPlayer.currentPosition - seekBackIncrement)
}
