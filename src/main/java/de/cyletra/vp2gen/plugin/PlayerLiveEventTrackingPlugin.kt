/*
 * Reports live-event playback to a tracking backend with a start call, a stop call and periodic
 * heartbeats that carry elapsed seconds. The companion's register builds the plugin and schedules
 * it with the plugin event manager, so ticks and the player-stopped event later call onExecute
 * with a tag from Reasons. onExecute moves each call into a coroutine on the injected scope,
 * checks the video and remote configs, then acts on the first matching reason. The start call
 * posts the event id; the stop call also clears the heartbeat state. lastHeartBeat and pauseTime
 * are shared by heartbeat runs, stop and reset, and heartbeat reads and writes of them run under
 * heartbeatMutex.
 */
package de.cyletra.vp2gen.plugin

import de.cyletra.vp2gen.Event
import de.cyletra.vp2gen.PlayerStopped
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.broker.condition.Buffering
import de.cyletra.vp2gen.broker.condition.Bumper
import de.cyletra.vp2gen.broker.condition.Not
import de.cyletra.vp2gen.broker.condition.Playing
import de.cyletra.vp2gen.config.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.config.RemoteConfig
import de.cyletra.vp2gen.core.VideoPlayer
import de.cyletra.vp2gen.coroutines.PlayerCoroutineScope
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.plugin.base.Plugin
import de.cyletra.vp2gen.plugin.base.ResettablePlugin
import de.cyletra.vp2gen.tracking.model.PlayerLiveEventTrackingNetworkDataSource

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.koin.core.component.inject

class PlayerLiveEventTrackingPlugin(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val coroutineScope: CoroutineScope
) : Plugin(), PlayerCoreContextAwareKoinComponent, ResettablePlugin {

    override val name = "PlayerLiveEventTrackingPlugin"

    private val errorReportingProvider: PlayerErrorReportingProvider by inject()
    private val remoteConfigProvider: PlayerRemoteConfigProvider by inject()
    private val trackingNetworkDataSource: PlayerLiveEventTrackingNetworkDataSource by inject()
    private val videoConfigProvider: PlayerVideoConfigProvider by inject()
    private val playerTimeProvider: PlayerTimeProvider by inject()
    private val eventManager: PluginEventManager by inject()

    /**
     * Time in seconds of the last successful heartbeat, or of the first heartbeat tick; while it
     * is null, a heartbeat tick only starts the clock and posts nothing.
     */
    private var lastHeartBeat: Long? = null
    /**
     * Seconds added after failed heartbeat posts and subtracted from the elapsed time, so each
     * failure makes the next post wait one more interval.
     */
    private var pauseTime: Long = 0L
    private val heartbeatMutex = Mutex()

    override fun reset() {
        lastHeartBeat = null
        pauseTime = 0L
    }

    override suspend fun onExecute(
        player: VideoPlayer,
        event: Event,
        reasons: List<Any>
    ) {
        // onExecute returns at once while the work runs on defaultDispatcher; any throwable
        // inside, including one from the config providers, goes to onError.
        coroutineScope.launch(defaultDispatcher) {
            try {
                val config = videoConfigProvider.getVideoConfig()
                val remoteConfig = remoteConfigProvider.getRemoteConfig()

                val videoview = remoteConfig.liveevent.videoview
                // Nothing is sent when the remote switch is off, no video config exists, or the
                // video is not a live event.
                if (!videoview.enable || config == null || !config.isLiveEvent) return@launch
                val meta = config.meta

                // Only the first matching branch runs, so a reasons list holding both
                // LIVE_EVENT_START and LIVE_EVENT_HEART_BEAT posts just the start.
                when {
                    reasons.contains(Reasons.LIVE_EVENT_START) -> {
                        trackingNetworkDataSource.postLiveEventStart(meta.id)
                    }

                    reasons.contains(Reasons.LIVE_EVENT_STOP) -> {
                        lastHeartBeat = null
                        pauseTime = 0L
                        trackingNetworkDataSource.postLiveEventStop(meta.id)
                    }

                    reasons.contains(Reasons.LIVE_EVENT_HEART_BEAT) -> heartbeatMutex.withLock<Unit> {
                        val now = playerTimeProvider.getCurrentTimeInSeconds()

                        // diff is computed before the null check below, but it is only used once
                        // lastHeartBeat is set.
                        val diff = now - (lastHeartBeat ?: 0L)
                        val interval = videoview.beatInterval
                        when {
                            lastHeartBeat == null -> lastHeartBeat = now
                            // With interval 30 and the last beat at 100, a tick at 130 gives a
                            // diff of 30 and posts 30. If that post fails, pauseTime becomes 30,
                            // so a tick at 140 (40 - 30 = 10) waits, and a tick at 160 (60 - 30 =
                            // 30) posts 60.
                            diff - pauseTime >= interval -> {
                                try {
                                    trackingNetworkDataSource.postLiveEventHeartbeat(meta.id, diff)
                                    lastHeartBeat = now
                                    pauseTime = 0L
                                } catch (e: Throwable) {
                                    // A failed heartbeat delays the next attempt by another interval
                                    pauseTime += interval
                                    // The rethrow lets the outer catch report the failure through
                                    // onError.
                                    throw e
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                onError(e)
            }
        }
    }

    private fun onError(throwable: Throwable) =
        errorReportingProvider.report(throwable, name)

    companion object {
        // Builds a plugin on the given scope, then schedules start and stop with repeatable set to
        // false. Heartbeats are scheduled only if the remote config passed here has a positive
        // beatInterval, and that choice is made once, at registration.
        fun register(
            coroutineScope: PlayerCoroutineScope,
            remoteConfig: RemoteConfig,
        ) {
            val plugin = PlayerLiveEventTrackingPlugin(
                coroutineScope = coroutineScope
            )
            with(plugin.eventManager) {
                // Start fires on a tick once no bumper is showing and playback is running without
                // buffering.
                schedule(
                    plugin = plugin,
                    triggeringEvents = listOf(Tick),
                    reasonsFire = listOf(Reasons.LIVE_EVENT_START),
                    boostOnConditions = listOf(
                        Not(Bumper()),
                        Playing(),
                        Not(Buffering())
                    ),
                    repeatable = false
                )
                plugin.eventManager.schedule(
                    plugin = plugin,
                    triggeringEvents = listOf(PlayerStopped),
                    reasonsFire = listOf(Reasons.LIVE_EVENT_STOP),
                    repeatable = false
                )
            }
            if (remoteConfig.liveevent.videoview.beatInterval > 0) {
                with(plugin.eventManager) {
                    schedule(
                        plugin = plugin,
                        triggeringEvents = listOf(Tick),
                        reasonsFire = listOf(Reasons.LIVE_EVENT_HEART_BEAT),
                        boostOnConditions = listOf(
                            Not(Bumper()),
                            Playing(),
                            Not(Buffering())
                        )
                    )
                }
            }
        }
    }

    /**
     * Tags the scheduler passes in reasons; onExecute tells the three actions apart by them.
     */
    enum class Reasons {
        LIVE_EVENT_START,
        LIVE_EVENT_STOP,
        LIVE_EVENT_HEART_BEAT
    }
}
