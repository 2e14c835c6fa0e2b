/*
 * Builds the player's event-reporting and heartbeat plugins and registers each with the player's
 * plugin scheduler so it runs on Tick events. Callers store settings through the chained with*
 * methods, then call build, which reads the player config once and passes it to both loaders. The
 * event strategy is set only by withHeartbeat, so event-reporting plugins appear only when
 * withHeartbeat and withEventReporting have both been called. Each plugin is scheduled as it is
 * created, and all of them are returned in one list.
 */
package de.cyletra.player.heartbeat

import de.cyletra.player.heartbeat.extension.getHeartbeatDeviceType
import de.cyletra.player.heartbeat.model.PlayerEventStrategy
import de.cyletra.player.heartbeat.model.PlayerEventType
import de.cyletra.player.heartbeat.model.PlayerHeartbeatDeviceType
import de.cyletra.player.heartbeat.model.PlayerHeartbeatStrategy
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.broker.condition.AbstractCondition
import de.cyletra.vp2gen.broker.condition.CallCountDividableBy
import de.cyletra.vp2gen.broker.condition.Content
import de.cyletra.vp2gen.broker.condition.Percent
import de.cyletra.vp2gen.broker.condition.Playing
import de.cyletra.vp2gen.config.PlayerConfigProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.plugin.base.Plugin
import de.cyletra.vp2gen.util.DeviceDetection

import okhttp3.OkHttpClient

import org.koin.core.component.inject

class PlayerHeartBeatBuilder : PlayerCoreContextAwareKoinComponent {
    private val videoConfigProvider: PlayerVideoConfigProvider by inject()
    private val playerConfigProvider: PlayerConfigProvider by inject()
    private val deviceDetection: DeviceDetection by inject()

    /**
     * Plugins take this client when they are constructed, so withHttpClient must be called before
     * build for the new client to be used.
     */
    private var httpClient: OkHttpClient = OkHttpClient()
    private var heartbeatConfig: PlayerHeartbeatPlugin.Config? = null
    private var heartbeatStrategy: PlayerHeartbeatStrategy? = null
    private var eventStrategy: PlayerEventStrategy? = null
    private var eventReportingConfig: PlayerEventReportingPlugin.Config? = null

    fun withHttpClient(okHttpClient: OkHttpClient): PlayerHeartBeatBuilder{
        this.httpClient = okHttpClient
        return this
    }

    fun withEventReporting(config : PlayerEventReportingPlugin.Config): PlayerHeartBeatBuilder {
        this.eventReportingConfig = config
        return this
    }

    fun withHeartbeat(
        config: PlayerHeartbeatPlugin.Config,
        heartbeatStrategy: PlayerHeartbeatStrategy,
        eventStrategy: PlayerEventStrategy
    ):  PlayerHeartBeatBuilder {
        this.heartbeatConfig = config
        this.heartbeatStrategy = heartbeatStrategy
        this.eventStrategy = eventStrategy
        return this
    }

    suspend fun build(): List<Plugin> {
        val playerConfig = playerConfigProvider.playerConfig

        // Local copies of the mutable fields let Kotlin smart-cast them to non-null for the call
        // below.
        val eventStrategy = eventStrategy
        val eventReportingConfig = eventReportingConfig
        // The list is mutable so the heartbeat plugin can be appended after the event plugins,
        // which puts it last in the result.
        val plugins: MutableList<Plugin> = if (eventStrategy == null || eventReportingConfig == null) {
            arrayListOf()
        } else {
            loadEventReporting(eventReportingConfig, playerConfig, eventStrategy).toMutableList()
        }

        val heartbeatStrategy = heartbeatStrategy
        if (heartbeatStrategy != null) {
            // With a strategy but no config, the heartbeat is skipped and nothing is added to the
            // list.
            heartbeatConfig?.let {
                loadHeartbeat(
                    it,
                    playerConfig,
                    heartbeatStrategy
                )
            }?.let { plugins.add(it) }
        }

        return plugins
    }

    private suspend fun loadEventReporting(
        config: PlayerEventReportingPlugin.Config,
        playerConfig: PlayerConfig,
        eventStrategy: PlayerEventStrategy
    ): List<Plugin> {
        // Each pair becomes one plugin, and the returned plugins keep this order.
        val scheduleCandidates = mutableListOf<Pair<PlayerEventType, AbstractCondition>>()

        // QUAL is scheduled for every kind of content, while the entries below depend on the
        // playlist and the profile.
        scheduleCandidates.add(PlayerEventType.QUAL to CallCountDividableBy(30))

        // A playlist with at least one non-livestream entry counts as VOD, so a mixed playlist
        // gets the end and start events as well. An empty playlist does not count as VOD.
        val isVodContent = videoConfigProvider.getPlaylist()
            .any { ! it.videoConfig.isLivestream }
        if (isVodContent) {
            // The 97, 90 and 70 percent thresholds each get their own plugin and event type, so
            // one playback can report all three.
            scheduleCandidates.add(PlayerEventType.END to Percent.atLeast(97))
            scheduleCandidates.add(PlayerEventType.END90 to Percent.atLeast(90))
            scheduleCandidates.add(PlayerEventType.END70 to Percent.atLeast(70))
            scheduleCandidates.add(PlayerEventType.START90 to CallCountDividableBy(90))
        }

        if (config.isKidsProfile) {
            scheduleCandidates.add(PlayerEventType.KIDS_START to CallCountDividableBy(30))
        }

        return schedulePlugins(
            scheduleCandidates,
            playerConfig,
            config,
            eventStrategy
        )
    }

    /**
     * The default device type is evaluated once per call and shared by every plugin built in that
     * call.
     */
    private fun schedulePlugins(
        scheduleCandidates: List<Pair<PlayerEventType, AbstractCondition>>,
        playerConfig: PlayerConfig,
        config: PlayerEventReportingPlugin.Config,
        eventStrategy: PlayerEventStrategy,
        deviceType: PlayerHeartbeatDeviceType = deviceDetection.getHeartbeatDeviceType()
    ) = scheduleCandidates.map { (type, condition) ->
        val schedulablePlugin = PlayerEventReportingPlugin(
            client = httpClient,
            playerConfig = playerConfig,
            eventType = type,
            deviceType = deviceType,
            userStatus = config.userStatus,
            eventStrategy = eventStrategy,
        )
        // Content and Playing are placed before each candidate's own condition, so every event
        // plugin needs the same two base conditions plus one specific condition.
        PlayerApi.plugin.schedule(
            schedulablePlugin = schedulablePlugin,
            listenTo = setOf(Tick::class),
            conditions = listOf(
                Content(),
                Playing(),
                condition
            ),
            replace = false
        )
        // The lambda yields the plugin, so the map returns the created plugins after they have
        // been scheduled.
        schedulablePlugin
    }

    private fun loadHeartbeat(
        config: PlayerHeartbeatPlugin.Config,
        playerConfig: PlayerConfig,
        heartbeatStrategy: PlayerHeartbeatStrategy
    ): PlayerHeartbeatPlugin {
        val deviceType = deviceDetection.getHeartbeatDeviceType()
        val heartbeatPlugin = PlayerHeartbeatPlugin(
            httpClient = httpClient,
            deviceType = deviceType,
            playerConfig = playerConfig,
            heartbeatStrategy = heartbeatStrategy,
            userStatus = config.userStatus
        )
        // Unlike the event plugins, this call leaves replace at its default, and it passes an
        // extra true flag to its call-count condition.
        PlayerApi.plugin.schedule(
            schedulablePlugin = heartbeatPlugin,
            listenTo = setOf(Tick::class),
            conditions = listOf(Content(), Playing(), CallCountDividableBy(30, true)),
        )
        return heartbeatPlugin
    }
}
