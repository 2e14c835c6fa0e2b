/*
 * Sends analytics events for content playback: start, pause, resume, seek, periodic progress and
 * end. register builds the plugin and schedules it for five event types under a Content condition,
 * and onExecute sends each event to a report method that prefixes an event name with
 * gaReporting.eventPrefix and logs it. The progress counter, the paused flag and the ended flag
 * persist across calls. The ended flag is cleared only on BeforeContentStart, so an end event is
 * logged at most once per content item. Live stream, live event and FAST media never report a
 * length or an end.
 */
package de.cyletra.player.googleAnalytics

import de.cyletra.vp2gen.BeforeContentStart
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PlayerPaused
import de.cyletra.vp2gen.PlayerStarted
import de.cyletra.vp2gen.SeekFinished
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.broker.condition.Content
import de.cyletra.vp2gen.config.RemoteConfig
import de.cyletra.vp2gen.model.meta.PlayerState
import de.cyletra.vp2gen.model.source.StreamType
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import de.cyletra.vp2gen.plugin.base.Plugin

import kotlin.math.roundToInt

import timber.log.Timber

@Suppress("TooManyFunctions")
class GoogleAnalyticsContentPlugin(
    remoteConfig: RemoteConfig,
    private val gaReporting: GoogleAnalyticsReporting,
    private val controlsApi: PlayerControlsApi,
) : Plugin() {

    /**
     * Counts PLAYING ticks since the last progress event and is reset to 0 at each send; the value
     * left over also feeds the end event.
     */
    private var progressedTicks = 0
    /**
     * The default of 10 is always replaced in init by the remote config value.
     */
    private var sendIntervalInSec = 10
    /**
     * Once true, maybeReportContentEnd returns true at once, so later ticks send no progress
     * events until handleContentChange clears it.
     */
    private var endedCalled = false
    /**
     * Lets reportContentPlayed tell a resume after a pause apart from a start with no pause before
     * it.
     */
    private var isPaused = false

    companion object {
        const val SECONDS_BEFORE_END_COUNT_AS_ENDED = 3

        fun register(
            gaReporting: GoogleAnalyticsReporting,
            remoteConfig: RemoteConfig,
            pluginApi: PlayerPluginApi = PlayerApi.plugin,
            controlsApi: PlayerControlsApi = PlayerApi.controls,
        ): Plugin {
            val plugin =
                GoogleAnalyticsContentPlugin(
                    remoteConfig = remoteConfig,
                    gaReporting = gaReporting,
                    controlsApi = controlsApi,
                )

            // Only these five event classes reach onExecute; its else branch logs any other event
            // as an error.
            pluginApi.schedule(
                plugin,
                setOf(
                    BeforeContentStart::class,
                    PlayerPaused::class,
                    PlayerStarted::class,
                    SeekFinished::class,
                    Tick::class,
                ),
                conditions = listOf(Content()),
            )

            return plugin
        }
    }

    init {
        // A beatInterval of 0 or less makes the >= check in reportViewProgress true on every
        // playing tick.
        sendIntervalInSec = remoteConfig.googleAnalytics.beatInterval
    }

    private suspend fun reportContentStart() {
        Timber.d("GaContentPlugin::reportContentStart")

        val lengthInSec = getCurrentLengthInSec()
        val eventPrefix = gaReporting.eventPrefix
        val eventName = eventPrefix + "_content_started"
        gaReporting.logEvent(
            eventName = eventName,
        ) {
            param(eventName, "1")
            // getCurrentLengthInSec returns -1 for live types, so the length param is left out for
            // them and also for a zero duration.
            if (lengthInSec > 0) {
                param(eventPrefix + "_length", lengthInSec.toString())
            }
        }
    }

    private suspend fun reportContentPaused() {
        Timber.d("GaContentPlugin::reportContentPaused")

        isPaused = true

        val eventName = gaReporting.eventPrefix + "_paused"
        gaReporting.logEvent(
            eventName = eventName,
        ) {}
    }

    private suspend fun reportContentPlayed() {
        if (isPaused) {
            // This is a resume of the paused video
            reportContentResumed()
        }
        // Cleared after the check, so a second PlayerStarted with no pause between does not report
        // another resume.
        isPaused = false
    }

    private suspend fun reportContentResumed() {
        Timber.d("GaContentPlugin::reportContentResumed")

        val eventName = gaReporting.eventPrefix + "_play_resumed"
        gaReporting.logEvent(
            eventName = eventName,
        ) {}
    }

    private suspend fun reportSeek() {
        Timber.d("GaContentPlugin::reportSeek")

        val eventName = gaReporting.eventPrefix + "_seeked"
        gaReporting.logEvent(
            eventName = eventName,
        ) {}
    }

    private suspend fun reportViewProgress(tick: Tick) {
        if (tick.playerState.state != PlayerState.State.PLAYING) return
        progressedTicks++

        if (maybeReportContentEnd(tick)) {
            return
        }

        if (progressedTicks >= sendIntervalInSec) {
            progressedTicks = 0

            val eventName = gaReporting.eventPrefix + "_progressed"
            gaReporting.logEvent(
                eventName = eventName,
            ) {
                // Sends the configured interval rather than the counter, which has just been reset
                // to 0.
                param(eventName, sendIntervalInSec.toString())
            }
        }
    }

    private suspend fun maybeReportContentEnd(tick: Tick): Boolean {
        if (endedCalled) {
            return true
        }
        if (
            gaReporting.mediaType == StreamType.LIVE_EVENT ||
            gaReporting.mediaType == StreamType.LIVE_STREAM ||
            gaReporting.mediaType == StreamType.FAST
        ) {
            // Returns false so live media keeps sending progress events.
            return false
        }

        val duration = tick.playerState.currentVideoDuration
        val contentPosition = tick.playerState.contentPosition

        // With duration 600 and position 597, 597 + 3 >= 600 holds, so the end is reported with
        // durationUntilEnd 3; at position 596 it is not.
        if (
            duration != null &&
            !endedCalled &&
            (contentPosition + SECONDS_BEFORE_END_COUNT_AS_ENDED) >= duration
        ) {
            endedCalled = true
            reportContentEnded(durationUntilEnd = duration - contentPosition)
            return true
        }

        return false
    }

    private suspend fun reportContentEnded(durationUntilEnd: Long) {
        Timber.d("GaContentPlugin::reportContentEnded")

        val eventPrefix = gaReporting.eventPrefix
        val eventName = eventPrefix + "_content_ended"
        gaReporting.logEvent(
            eventName = eventName,
        ) {
            param(eventName, "1")
            // The leftover ticks plus the remaining distance, e.g. 7 ticks + 3 = 10.
            param(eventPrefix + "_progressed", (progressedTicks + durationUntilEnd).toString())
        }
    }

    private fun handleContentChange() {
        Timber.d("GaContentPlugin::handleContentChange")
        endedCalled = false
    }

    private suspend fun getCurrentLengthInSec(): Int {
        if (
            gaReporting.mediaType == StreamType.LIVE_STREAM ||
            gaReporting.mediaType == StreamType.LIVE_EVENT ||
            gaReporting.mediaType == StreamType.FAST
        ) {
            return -1
        }
        // Divides the controls duration by 1000 and rounds, so 90500 gives 91 and 90400 gives 90.
        return (controlsApi.duration().toFloat() / 1000.0f).roundToInt()
    }

    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        when (event) {
            is BeforeContentStart -> {
                reportContentStart()
                // Resets the end flag so the new content item can report its own end.
                handleContentChange()
            }

            PlayerPaused -> reportContentPaused()
            PlayerStarted -> reportContentPlayed()
            is SeekFinished -> reportSeek()
            is Tick -> reportViewProgress(event)
            else -> Timber.e("Received unknown event: $event")
        }
    }

    override val name: String = "GoogleAnalyticsContentPlugin"
}
