package de.cyletra.vp2gen

import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.model.meta.PlayerContentState
import de.cyletra.vp2gen.model.meta.PlayerLanguage
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The player as client libraries (UI, tracking) use it. */
object PlayerApi {
    val controls: PlayerControlsApi get() = PlayerCoreKoinContext.koin.get()
    val plugin: PlayerPluginApi get() = PlayerCoreKoinContext.koin.get<PluginEventManager>()
    val playlist: PlaylistApi get() = PlayerCoreKoinContext.koin.get()
    val information: PlayerInformationApi get() = PlayerCoreKoinContext.koin.get()
    val coreError: PlayerCoreErrorApi get() = PlayerCoreKoinContext.koin.get()
}

/** Controls playback of the current player; calls without a player do nothing. */
interface PlayerControlsApi {
    val contentStateFlow: StateFlow<PlayerContentState>
    /** The position (ms) the seek bar shows while the user drags it. */
    val playbackPositionFlow: MutableStateFlow<Long>
    val speedFlow: StateFlow<Float>
    suspend fun play()
    suspend fun pause()
    suspend fun stop()
    suspend fun seekTo(positionMs: Long)
    suspend fun isPlaying(): Boolean
    suspend fun currentPosition(): Long
    suspend fun duration(): Long
    suspend fun setSpeed(speed: Float)
    suspend fun restartPlayback()
    suspend fun selectSubtitle(language: PlayerLanguage?)
}

interface PlaylistApi {
    val currentPlaylistItemFlow: Flow<VideoConfig?>
}

/** What the player knows about the current item's tracks. */
interface PlayerInformationApi {
    val availableSubtitlesFlow: StateFlow<List<PlayerLanguage>>
    val selectedSubtitleFlow: StateFlow<PlayerLanguage?>
    suspend fun setPreferredSubtitle(language: PlayerLanguage?)
}

interface PlayerCoreErrorApi {
    fun registerPlayerCoreErrorListener(listener: PlayerCoreErrorListener)
    fun unregisterPlayerCoreErrorListener(listener: PlayerCoreErrorListener)
}
