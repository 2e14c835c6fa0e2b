package de.cyletra.vp2gen.model.bitmovin

import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PlayerStopped
import de.cyletra.vp2gen.config.model.PlayerPlayListItem
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.model.meta.PermissionType
import de.cyletra.vp2gen.model.meta.VideoType
import de.cyletra.vp2gen.plugin.base.Plugin

/**
 * Stands in for the Bitmovin analytics collector (a measurement service): it keeps which player
 * and source it is attached to and sends nothing.
 */
class BitmovinAnalytics(val originalSource: String) {
    private var player: CBCForwardingPlayer? = null

    fun isPlayerAttached(): Boolean = player != null

    fun attachPlayer(player: CBCForwardingPlayer) {
        this.player = player
    }

    fun detachPlayer() {
        player = null
    }

    fun interface BitmovinAnalyticsFactory {
        fun newInstance(
            playlistItem: PlayerPlayListItem,
            originalSource: String,
            videoType: VideoType,
            permissions: List<PermissionType>,
        ): BitmovinAnalytics
    }
}

/** Detaches the collector when the player stops. */
class BitmovinEventsPlugin(private val bitmovinAnalytics: BitmovinAnalytics?) : Plugin() {
    fun register() = PlayerApi.plugin.schedule(this, setOf(PlayerStopped::class))

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        if (event is PlayerStopped) bitmovinAnalytics?.detachPlayer()
    }
}
