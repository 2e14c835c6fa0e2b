/*
 * Wires Nielsen measurement into the player's plugin system. build() always creates one inner
 * plugin, but it schedules that plugin only after withNielsen(). The returned callback removes the
 * plugin and ends its session. The plugin holds at most one SDK facade: start() replaces it after
 * a successful metadata fetch, end() clears it, and ticks and pauses go to whichever facade is
 * current.
 */
package de.cyletra.player.nielsen

import android.content.Context
import com.nielsen.app.sdk.IAppNotifier
import de.cyletra.player.nielsen.appsdk.NielsenAppSDKBuilder
import de.cyletra.player.nielsen.appsdk.NielsenAppSDKFacade
import de.cyletra.player.nielsen.interfaces.NielsenCallback
import de.cyletra.player.nielsen.model.NielsenChannelInfoJSONObject
import de.cyletra.player.nielsen.model.NielsenConfigJSONObject
import de.cyletra.vp2gen.BeforeContentStart
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PlayerPaused
import de.cyletra.vp2gen.PlayerStopped
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.broker.condition.Content
import de.cyletra.vp2gen.config.PlayerConfigProvider
import de.cyletra.vp2gen.config.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.interfaces.PlayerConnectivityStateProvider
import de.cyletra.vp2gen.plugin.base.Plugin
import org.json.JSONObject
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Sets up the Nielsen measurement of the player: for each content start the item's Nielsen
 * metadata is fetched from the config server and handed to the Nielsen SDK, which then gets the
 * playhead each tick and stop/end when playback pauses or the player stops.
 */
class PlayerNielsenBuilder(private val context: Context) : PlayerCoreContextAwareKoinComponent {
    /**
     * False until withNielsen(); build() reads it once, so calling withNielsen() after build()
     * does not schedule anything.
     */
    private var enabled = false

    fun withNielsen(): PlayerNielsenBuilder = apply { enabled = true }

    fun build(): NielsenCallback {
        // Created even when disabled, so the callback below always has a plugin to remove and end.
        val plugin = NielsenPlugin(NielsenAppSDKBuilder(context.applicationContext))
        if (enabled) {
            // Content() is checked for every listed event, so while an ad plays none of them reach
            // the plugin.
            PlayerApi.plugin.schedule(
                plugin,
                setOf(BeforeContentStart::class, Tick::class, PlayerPaused::class, PlayerStopped::class),
                listOf(Content()),
            )
        }
        return object : NielsenCallback {
            /**
             * Removing first stops further events from reaching the plugin before its facade is
             * ended.
             */
            override fun onActivityDestroyed() {
                PlayerApi.plugin.remove(plugin)
                plugin.end()
            }
        }
    }

    private inner class NielsenPlugin(private val sdkBuilder: NielsenAppSDKBuilder) : Plugin() {
        override val name = "NielsenPlugin"
        private val errorReportingProvider: PlayerErrorReportingProvider by inject()
        /**
         * Null until a start succeeds and after end(); the Tick and PlayerPaused branches do
         * nothing while it is null.
         */
        private var facade: NielsenAppSDKFacade? = null

        override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
            when (event) {
                is BeforeContentStart -> start()
                is Tick -> facade?.setPlayheadPosition(event.playerState.contentPosition)
                is PlayerPaused -> facade?.stop()
                is PlayerStopped -> end()
            }
        }

        private suspend fun start() {
            // If there is no video config, or the metadata fetch below returns null, start()
            // returns before end(), so an existing facade keeps running.
            val videoConfig = get<PlayerVideoConfigProvider>().getVideoConfig() ?: return
            val nielsen = get<PlayerRemoteConfigProvider>().getRemoteConfig().nielsen
            // The station falls back to the item id when the item has none; the channel name below
            // uses the same fallback.
            val metadata = PlayerNielsenConfigNetworkDataSource(errorReportingProvider, get<PlayerConnectivityStateProvider>(), get())
                .fetchConfig(
                    station = videoConfig.meta.station ?: videoConfig.meta.id,
                    contentId = videoConfig.meta.id,
                    pageUrl = nielsen.pageUrl,
                    publisherId = nielsen.publisherId,
                    appId = nielsen.appId,
                    streamType = videoConfig.streamType,
                    clientId = get<PlayerConfigProvider>().playerConfig.client.clientIdentifier,
                ) ?: return
            // Ends the previous session before the new facade replaces it, so two facades are
            // never held at once.
            end()
            val appInfo = NielsenConfigJSONObject(JSONObject().put("appid", nielsen.appId).put("appname", nielsen.appName).toString())
            // SDK notifications are only logged as breadcrumbs with their code and description.
            facade = sdkBuilder.newInstance(appInfo, IAppNotifier { _, code, description ->
                errorReportingProvider.leaveBreadcrumb("Nielsen event $code: $description")
            }).apply {
                play(NielsenChannelInfoJSONObject(JSONObject().put("channelName", videoConfig.meta.station ?: videoConfig.meta.id).toString()))
                // On the new facade, play with the channel info comes first, then loadMetadata
                // with the fetched metadata.
                loadMetadata(metadata)
            }
        }

        /**
         * Does nothing when no facade exists, so a stop followed by the destroy callback ends the
         * session only once.
         */
        fun end() {
            facade?.end()
            facade = null
        }
    }
}
