package de.cyletra.vp2gen.plugin

import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerPaused
import de.cyletra.vp2gen.PlayerStarted
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.plugin.base.Plugin
import kotlinx.coroutines.flow.firstOrNull

/**
 * Keeps the media session (controls outside the app) in step with playback: it is active while
 * content plays; live streams only when [enabledForLiveStreams].
 */
class MediaSessionPlugin : Plugin() {
    var enabledForLiveStreams: Boolean = false
    var isSessionActive: Boolean = false
        private set

    override val name: String = "MediaSessionPlugin"

    fun register() {
        PlayerApi.plugin.schedule(this, setOf(PlayerStarted::class, PlayerPaused::class))
    }

    fun unregister() {
        PlayerApi.plugin.remove(this)
        isSessionActive = false
    }

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        val live = PlayerApi.playlist.currentPlaylistItemFlow.firstOrNull()?.isLivestream == true
        isSessionActive = event == PlayerStarted && (!live || enabledForLiveStreams)
    }
}
