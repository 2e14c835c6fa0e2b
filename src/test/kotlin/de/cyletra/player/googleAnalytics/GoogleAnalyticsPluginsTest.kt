/*
 * Feeds player events to the analytics content plugin and reads back what it logged through a
 * shadowed FirebaseAnalytics. Each plugin gets no-op plugin scheduling, a playlist holding one
 * item, an Unconfined scope so reporting happens within the call, and player controls that report
 * a fixed duration. Events go through onExecute in order, and only entries logged after the test
 * instance was created are checked.
 */
package de.cyletra.player.googleAnalytics

import com.google.firebase.analytics.FirebaseAnalytics
import de.cyletra.vp2gen.BeforeContentStart
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PlayerPaused
import de.cyletra.vp2gen.PlayerStarted
import de.cyletra.vp2gen.PlaylistApi
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.broker.condition.AbstractCondition
import de.cyletra.vp2gen.config.RemoteConfig
import de.cyletra.vp2gen.model.meta.Meta
import de.cyletra.vp2gen.model.meta.PlayerState
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.model.source.StreamType
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import de.cyletra.vp2gen.plugin.base.Plugin
import de.elletec.wetter.presentation.news.video.RecordingAnalytics
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The Google Analytics plugins' rules: what the reporting adds to each event from the item and its
 * GA config, and when the content plugin reports progress, pause, resume and the end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
class GoogleAnalyticsPluginsTest {

    /**
     * The recorded log lives on the shadow class and outlives each test, so its size at
     * construction marks where this test's entries begin.
     */
    private val from = RecordingAnalytics.logged.size

    private fun contentPlugin(video: VideoConfig, beatInterval: Int = 10): GoogleAnalyticsContentPlugin {
        val plugins = object : PlayerPluginApi {
            override fun schedule(schedulablePlugin: Plugin, listenTo: Set<KClass<out PlayerEvent>>, conditions: List<AbstractCondition>, replace: Boolean) = Unit
            override fun remove(plugin: Plugin) = Unit
        }
        val playlist = object : PlaylistApi {
            override val currentPlaylistItemFlow = MutableStateFlow<VideoConfig?>(video)
        }
        // Robolectric's application context; the RecordingAnalytics shadow named in @Config
        // receives the logging calls.
        val analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        return GoogleAnalyticsContentPlugin(
            RemoteConfig(googleAnalytics = RemoteConfig.GoogleAnalytics(beatInterval = beatInterval)),
            GoogleAnalyticsReporting(analytics, CoroutineScope(Dispatchers.Unconfined), playlist, plugins),
            object : PlayerControlsApi by PlayerApi.controls {
                // Only duration is overridden, and 90_500 ms is reported as a video_length of 91.
                override suspend fun duration() = 90_500L
            },
        )
    }

    private fun logged() = RecordingAnalytics.logged.drop(from)

    /**
     * Blocks until every event has been handled, one after another, each with an empty reason
     * list.
     */
    private fun GoogleAnalyticsContentPlugin.send(vararg events: PlayerEvent) = runBlocking { events.forEach { onExecute(it, emptyList()) } }

    /**
     * Every tick uses 94 as the third PlayerState value, and the end check in the second test is
     * measured against it.
     */
    private fun tick(second: Long, state: PlayerState.State = PlayerState.State.PLAYING) = Tick(PlayerState(state, second, 94))

    @Test
    fun eachEventCarriesTheItemAndItsGaConfigAndLiveContentHasNoLength() {
        val config = GoogleAnalyticsConfig(
            null, "Birke", null, "pollen", LocalDateTime(2024, 3, 1, 8, 15, 30, 123_456_000), null, "Wetter", null,
            "fullscreen", "auto", null, "article", mapOf("content_id" to "1021", "media_view_mode" to "inline"),
        )
        contentPlugin(VideoConfig(meta = Meta("vid-1"), googleAnalyticsBuilder = { googleAnalytics = config })).send(BeforeContentStart)
        // A live item without analytics config, to compare its media_type and its missing length.
        contentPlugin(VideoConfig(meta = Meta("live-1"), streamType = StreamType.LIVE_STREAM)).send(BeforeContentStart)

        // Destructuring takes the first two entries, in the order the two plugins were sent their
        // event.
        val (vod, live) = logged()
        assertEquals("video_content_started", vod.first)
        // the caller's parameters, then the config's; its custom parameters come last and win
        assertEquals(
            listOf("vid-1", "video", "91", "Birke", "2024-03-01T08:15:30.123456", "", "1021", "inline"),
            listOf("media_id", "media_type", "video_length", "media_headline", "media_first_publication_date",
                "media_last_publication_date", "content_id", "media_view_mode").map { vod.second.getString(it) },
        )
        assertEquals("video_content_started", live.first)
        // A live stream is typed videolivestream and carries no video_length at all.
        assertEquals(listOf("live-1", "videolivestream", null), listOf("media_id", "media_type", "video_length").map { live.second.getString(it) })
    }

    @Test
    fun progressEveryIntervalOfPlayingTicksResumeOnlyAfterAPauseAndTheEndOnce() {
        // Progress counts only playing ticks: 1, 2 and 3 make three, and the paused tick at 2 is
        // skipped. The first PlayerStarted gives no resume because no pause came before it.
        contentPlugin(VideoConfig(meta = Meta("vid-1")), beatInterval = 3).send(
            PlayerStarted, tick(1), tick(2), tick(2, PlayerState.State.PAUSED), tick(3),
            PlayerPaused, PlayerStarted,
            // within 3 s of the end: the end, with the tick since the last progress and the 2 s left
            tick(92), tick(93),
        )
        // Pairs each event name with its video_progressed value, null where the event has none.
        assertEquals(
            listOf("video_progressed" to "3", "video_paused" to null, "video_play_resumed" to null, "video_content_ended" to "3"),
            logged().map { (name, params) -> name to params.getString("video_progressed") },
        )
    }
}
