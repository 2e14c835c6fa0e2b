/*
 * Checks whether the current playback is geo blocked and shows the player's geo blocked error when
 * it is. register schedules two checks with the PluginEventManager: one before ad or content
 * start, and one on every Tick under the Content and Livestream conditions. onExecute tells them
 * apart by the Reasons value they carry. The first asks the use case about the live event or VOD
 * id. The second polls the livestream use case, guarded by a mutex and spaced out by
 * nextLiveStreamPoll.
 */
package de.cyletra.vp2gen.plugin

import de.cyletra.vp2gen.BeforeAdStart
import de.cyletra.vp2gen.BeforeContentStart
import de.cyletra.vp2gen.Event
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.broker.condition.Content
import de.cyletra.vp2gen.broker.condition.Livestream
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.VideoPlayer
import de.cyletra.vp2gen.core.player.PlayerProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.geoblocking.model.usecase.PlayerIsGeoBlockedUseCase
import de.cyletra.vp2gen.geoblocking.model.usecase.PlayerLiveStreamIsGeoBlockedUseCase
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.plugin.base.Plugin

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import timber.log.Timber

/**
 * mainDispatcher is used only to read the player's isPlaying flag off the caller's coroutine
 * context.
 */
class IsGeoBlockedPlugin(
    private val isGeoBlockedUseCase: PlayerIsGeoBlockedUseCase,
    private val liveStreamIsGeoBlockedUseCase: PlayerLiveStreamIsGeoBlockedUseCase,
    private val exoPlayerProvider: PlayerProvider,
    private val timeProvider: PlayerTimeProvider,
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate
) : Plugin(), PlayerCoreContextAwareKoinComponent {


    @Suppress("ExpressionBodyFunction")
    override val name: String get() {
        return "IsGeoBlockedPlugin"
    }

    /**
     * Created unlocked; while it is held, a livestream check is in progress.
     */
    private val liveStreamGeoBlockingMutex = Mutex(false)

    /**
     * Next allowed poll time in seconds, on the same clock as timeProvider divided by 1000. Null
     * until the first poll, so the first check always polls.
     */
    var nextLiveStreamPoll: Long? = null

    @Suppress("UNUSED_PARAMETER")
    override suspend fun onExecute(player: VideoPlayer, event: Event, reasons: List<Any>) {
        if (reasons.contains(Reasons.GEO_BLOCKING_CHECK)) {

            // Without a video config nothing is checked and no error is shown.
            val videoConfig = videoConfigProvider.getVideoConfig() ?: return
            // Content that is neither a live event nor VOD returns without a check.
            val isAllowed = when {
                videoConfig.isLiveEvent() -> isGeoBlockedUseCase.checkLiveEventIsAllowed(videoConfig.meta.id)
                videoConfig.isVOD() -> isGeoBlockedUseCase.checkMovieIsAllowed(videoConfig.meta.id)
                else -> return
            }

            if (isAllowed.not()) {
                player.showGeoBlockedError()
            }

        } else if (reasons.contains(Reasons.GEO_BLOCKING_LIVE_STREAM_CHECK)) {
            // Only reached when GEO_BLOCKING_CHECK is absent, so if both reasons arrive together
            // only the first check runs.
            checkLiveStreamGeoBLocking(player)
        }
    }

    /**
     * This method checks whether the current live streams should be geo blocked.
     * The check is only done whenever the player is playing and skipped while a previous check
     * is still running.
     * Whenever the check defines, that the user is geo blocked, the geo blocked error is shown.
     * Also the next execution time needs to be defined.
     */
    private suspend fun checkLiveStreamGeoBLocking(player: VideoPlayer) {
        // A tick arriving while a check holds the lock is dropped rather than queued behind it.
        if (liveStreamGeoBlockingMutex.isLocked) {
            Timber.d("IsGeoBlockedPlugin::onExecute live stream geo blocking is busy, skipping.")
            return
        }
        liveStreamGeoBlockingMutex.withLock {
            val exoPlayer = exoPlayerProvider.provideExoPlayer(true)
            // ExoPlayer state must be read on its application thread, hence the switch to the main
            // dispatcher.
            val isPlaying = withContext(mainDispatcher) {
                exoPlayer.isPlaying
            }
            if (isPlaying.not()) {
                // Returning inside withLock leaves the whole method and releases the lock, and the
                // poll time is left unchanged.
                return
            }

            // Milliseconds to whole seconds, e.g. 1_700_000_123_456 becomes 1_700_000_123.
            val now = timeProvider.getCurrentTimeInMs() / 1000

            // A null poll time falls back to 0, so any non-negative now passes. With now = 1000
            // and a response nextPoll of 30, later ticks skip until now reaches 1030.
            if (now >= nextLiveStreamPoll ?: 0L) {

                val response = liveStreamIsGeoBlockedUseCase.checkLiveStreamIsAllowed()

                // Updated before isAllowed is inspected, so the schedule advances whether or not
                // playback is blocked.
                nextLiveStreamPoll = now + response.nextPoll

                if (response.isAllowed.not()) {
                    player.showGeoBlockedError()
                }
            }
        }
    }

    /**
     * In case of audio only content, the initial geo-blocking check is not scheduled.
     */
    @Suppress("MagicNumber")
    fun register(pluginEventManager: PluginEventManager, videoConfig: VideoConfig?) {

        // A null config still gets the check; only a known audio config skips it.
        if (videoConfig == null || videoConfig.isAudio().not()) {
            pluginEventManager.schedule(
                this,
                listOf(
                    BeforeAdStart,
                    BeforeContentStart,
                ),
                listOf(Reasons.GEO_BLOCKING_CHECK),
            )
        }

        // Scheduled in every case, including audio-only content.
        pluginEventManager.schedule(
            this,
            listOf(Tick),
            listOf(Reasons.GEO_BLOCKING_LIVE_STREAM_CHECK),
            listOf(Content(), Livestream()),
        )
    }

    /**
     * These values are passed when scheduling and matched again in onExecute to select the check.
     */
    enum class Reasons {
        GEO_BLOCKING_CHECK,
        GEO_BLOCKING_LIVE_STREAM_CHECK,
    }
}
