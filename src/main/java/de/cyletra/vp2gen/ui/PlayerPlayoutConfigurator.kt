/*
 * Builder-style setup run before playback. The with methods store an environment, an NPAW config
 * and an after-build hook, and each returns the same instance. prepare then applies them in a
 * fixed order: it sets the global environment, clears all scheduled plugins, stores the player
 * config and fetches or refreshes the remote config for the client. Next it turns the video
 * configs into playlist items, registers both geoblocking plugins for the first item and runs the
 * hook. PlayerCoreFragment later reads that playlist when it starts.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.config.PlayerConfigController
import de.cyletra.vp2gen.config.PlayerEnvironment
import de.cyletra.vp2gen.config.PlayerPlaylistController
import de.cyletra.vp2gen.config.PlayerRemoteConfigController
import de.cyletra.vp2gen.config.model.PlayerPlayListItem
import de.cyletra.vp2gen.core.player.CBCVideoPlayer
import de.cyletra.vp2gen.core.player.PlayerHolder
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.geoblocking.geoblocking.plugin.PlayerGeoBlockingIsContentAllowedPlugin
import de.cyletra.vp2gen.geoblocking.geoblocking.plugin.PlayerGeoBlockingIsLiveEventAllowedPlugin
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.npaw.model.PlayerNpawConfig
import org.koin.core.component.get

/**
 * Prepares the player for a client: its environment, its player config and playlist, the core
 * plugins (geoblocking), then what the client adds after the build (its tracking).
 */
class PlayerPlayoutConfigurator : PlayerCoreContextAwareKoinComponent {
    /**
     * Production unless withEnvironment is called.
     */
    private var environment = PlayerEnvironment.PRODUCTION
    /**
     * Read-only from outside; set through withNpawConfig.
     */
    var npawConfig: PlayerNpawConfig? = null
        private set
    private var afterBuild: (suspend () -> Unit)? = null

    fun withEnvironment(environment: PlayerEnvironment) = apply { this.environment = environment }

    fun withNpawConfig(config: PlayerNpawConfig) = apply { npawConfig = config }

    fun withAfterBuild(block: suspend () -> Unit) = apply { afterBuild = block }

    suspend fun prepare(config: PlayerConfig, videoConfigs: List<VideoConfig>) {
        // A global assignment, seen by every component that reads PlayerEnvironment.current.
        PlayerEnvironment.current = environment
        // the plugins of an earlier playout (its tracking, its geoblocking checks) end with it
        get<PluginEventManager>().removeAll()
        get<PlayerConfigController>().setPlayerConfig(config)
        get<PlayerRemoteConfigController>().fetchIfNotCachedUpdateOtherwise(config.client)
        // Each id is the list position plus the meta id, so the same video twice gets two ids.
        // Example: index 0 with meta id "abc" gives "0-abc".
        get<PlayerPlaylistController>().setPlaylist(
            videoConfigs.mapIndexed { index, videoConfig -> PlayerPlayListItem("$index-${videoConfig.meta.id}", videoConfig) }
        )
        val holder = get<PlayerHolder>()
        // The player is looked up when geoblocking fires, not now. Before the fragment builds it,
        // or after onDestroy, the holder is null and nothing is shown. The Int argument is
        // ignored.
        val onGeoBlocked: (Int?) -> Unit = { holder.player.value?.cbcVideoPlayer?.showGeoBlockedError() }
        // Null for an empty list; both plugins receive it as is.
        val first = videoConfigs.firstOrNull()
        // Registered after removeAll, so these plugins stay scheduled until the next prepare
        // clears them.
        PlayerGeoBlockingIsContentAllowedPlugin(get(), get(), onGeoBlocked, get<PlayerErrorReportingProvider>(), get()).register(first)
        PlayerGeoBlockingIsLiveEventAllowedPlugin(get(), get(), onGeoBlocked, get<PlayerErrorReportingProvider>(), get()).register(first)
        // Runs last, so whatever the client schedules comes after the clear and after geoblocking.
        afterBuild?.invoke()
    }
}
