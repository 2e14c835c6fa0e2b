/*
 * Runs the player's heartbeat plugins under Robolectric against a local weather API server and
 * checks the requests they send. The companion starts the server once for the class and puts its
 * base URL in the system property the player's environment reads. The test then initialises the
 * player's Koin context, prepares playout for one DASH video, builds the plugins, marks the
 * content as playing and fires thirty PLAYING ticks through the event manager. beatsWith polls the
 * requests the server has recorded, stepping the main looper between polls, and the assertions
 * check the numbered beats and the quality event.
 */
package de.elletec.wetter.presentation.news.video.tracking

import android.os.Looper
import de.cyletra.player.heartbeat.PlayerEventReportingPlugin
import de.cyletra.player.heartbeat.PlayerHeartBeatBuilder
import de.cyletra.player.heartbeat.PlayerHeartbeatPlugin
import de.cyletra.player.heartbeat.model.PlayerUserStatus
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.config.PlayerEnvironment
import de.cyletra.vp2gen.config.model.ManifestType
import de.cyletra.vp2gen.config.model.UserPermissions
import de.cyletra.vp2gen.core.player.PlayerContentStateController
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.geoblocking.geoblocking.plugin.PlayerTestApplication
import de.cyletra.vp2gen.model.meta.ConsentConfig
import de.cyletra.vp2gen.model.meta.Meta
import de.cyletra.vp2gen.model.meta.PlayerClient
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.PlayerState
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.model.source.Manifest
import de.cyletra.vp2gen.model.source.Source
import de.cyletra.vp2gen.ui.PlayerPlayoutConfigurator
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import weatherapi.WeatherApiServer

/**
 * The heartbeat of a news video: the player's heartbeat plugins, built as the video screen builds
 * them (HeartbeatStrategy, HeartbeatEventStrategy), send to the heartbeat endpoint the player's
 * remote config names on the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class HeartbeatTest {

    companion object {
        /**
         * The server's base URL, written once in startServer and used to build the video URL the
         * beats must echo back.
         */
        private lateinit var base: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            base = WeatherApiServer.start()
            // Set before any test runs, so the player's environment resolves its endpoint to this
            // server when the test initialises the player.
            System.setProperty(PlayerEnvironment.ENDPOINT_PROPERTY, base)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // The property is JVM-wide, so clearing it keeps later test classes from reaching a
            // server that is about to stop.
            System.clearProperty(PlayerEnvironment.ENDPOINT_PROPERTY)
            WeatherApiServer.stop()
        }
    }

    /**
     * Polls until at least two recorded requests carry key. If the timeout passes first, it
     * returns whatever matched, possibly an empty list, so the caller's assertion fails rather
     * than this helper.
     */
    private fun beatsWith(key: String, timeoutMs: Long = 30_000): List<Map<String, String>> {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            // Each recorded request is a map of its parameters; only those with key among them
            // count.
            val found = WeatherApiServer.playerBeats.filter { key in it }
            if (found.size >= 2) return found
            // the player's plugins run on the main thread
            shadowOf(Looper.getMainLooper()).idle()
            // Gives the network threads real time to deliver requests between looper steps.
            Thread.sleep(20)
        }
        return WeatherApiServer.playerBeats.filter { key in it }
    }

    @Test
    fun playingContentSendsNumberedBeatsWithTheVideoId() = runBlocking {
        // Must come before the koin.get calls below, which resolve from this context.
        PlayerCoreKoinContext.init(RuntimeEnvironment.getApplication())
        val url = "$base/media/pollenflug-birke.mp4"
        val video = VideoConfig(
            meta = Meta(id = "vid-pollen", duration = 94L, ivw = "/wetterde/video"),
            manifests = listOf(Manifest(ManifestType.DashHd, listOf(Source(url)))),
        )
        val playerConfig = PlayerConfig(
            false, null, null, UserPermissions(false), false, true,
            PlayerClient(brand = "rtldigitalnews", tenant = "wetter", playerFlavour = "wetter"),
            ConsentConfig("", false), false, false, null, null, false, "wetter"
        )
        // Prepares playout with the config above and a single video, whose id, URL and ivw the
        // beats are expected to carry.
        PlayerPlayoutConfigurator().prepare(config = playerConfig, videoConfigs = listOf(video))
        val plugins = PlayerHeartBeatBuilder()
            .withHeartbeat(PlayerHeartbeatPlugin.Config(PlayerUserStatus.FREE), HeartbeatStrategy(), HeartbeatEventStrategy())
            .withEventReporting(PlayerEventReportingPlugin.Config(PlayerUserStatus.FREE, false))
            .build()
        assertTrue(plugins.any { it is PlayerHeartbeatPlugin })

        val koin = PlayerCoreKoinContext.koin
        // Marks the content as playing before any tick is fired.
        koin.get<PlayerContentStateController>().updateIsPlaying(true)
        val events = koin.get<PluginEventManager>()
        // one tick a second: the first tick beats, then every 30th
        repeat(30) { second -> events.fireEvent(Tick(PlayerState(PlayerState.State.PLAYING, second.toLong(), 94L))) }

        val beats = beatsWith("beat")
        // Compares the whole list, so a third beat already recorded when beatsWith returns would
        // fail this.
        assertEquals(listOf("1", "2"), beats.map { it["beat"] })
        beats.forEach {
            assertEquals("vid-pollen", it["videoid"])
            assertEquals(url, it["videourl"])
            assertEquals("/wetterde/video", it["ivw"])
            // This value is not passed in anywhere in this test, so it reaches the beat from the
            // player's own configuration.
            assertEquals("aadwetde", it["angebot"])
        }
        // the quality event (every 30th tick) goes to the same endpoint with its event code
        val quality = beatsWith("event").first()
        // beatsWith waits for two requests carrying event, but only the first one is checked.
        assertEquals("vid-pollen", quality["videoid"])
        assertEquals("0", quality["value"])
    }
}
