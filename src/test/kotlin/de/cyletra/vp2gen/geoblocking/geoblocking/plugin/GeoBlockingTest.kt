/*
 * Runs the player's geoblocking check for one VOD item after another and collects every GeoBlocked
 * event it fires. A local API server, set as the player endpoint for the class, answers the
 * requests, and a Robolectric application answers the token request. Each run prepares the item,
 * schedules a listener plugin, fires BeforeContentStart, then polls until an event arrives or
 * three seconds pass.
 */
package de.cyletra.vp2gen.geoblocking.geoblocking.plugin

import android.app.Application
import android.os.Looper
import de.cyletra.vp2gen.BeforeContentStart
import de.cyletra.vp2gen.GeoBlocked
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerApplication
import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.config.PlayerEnvironment
import de.cyletra.vp2gen.config.model.UserPermissions
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.model.meta.ConsentConfig
import de.cyletra.vp2gen.model.meta.Meta
import de.cyletra.vp2gen.model.meta.PlayerClient
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.plugin.base.Plugin
import de.cyletra.vp2gen.ui.PlayerPlayoutConfigurator
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import weatherapi.WeatherApiServer
import java.util.Collections

/** The app answers the player's token request as WeatherApplication does. */
class PlayerTestApplication : Application(), PlayerApplication {
    /**
     * Answers every token request at once with the same constant, without any network call.
     */
    override suspend fun onPlayerAccessTokenRequested(): String = ""
}

/**
 * Geoblocking of a VOD item before its content starts, against the geoblocking endpoint of the API
 * stand-in (its videos file marks vid-sturm as blocked).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class GeoBlockingTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            System.setProperty(PlayerEnvironment.ENDPOINT_PROPERTY, WeatherApiServer.start())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(PlayerEnvironment.ENDPOINT_PROPERTY)
            WeatherApiServer.stop()
        }
    }

    /**
     * The listener writes it from the plugin's coroutine while the polling loop reads it, so it is
     * a synchronized list.
     */
    private val blocked = Collections.synchronizedList(mutableListOf<String>())

    private val listener = object : Plugin() {
        override val name = "GeoBlockedListener"
        override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
            // The listener is scheduled only for GeoBlocked, so the cast holds for every event it
            // receives.
            blocked += (event as GeoBlocked).contentId
        }
    }

    private val config = PlayerConfig(
        false, null, null, UserPermissions(false), false, true,
        PlayerClient(brand = "rtldigitalnews", tenant = "wetter", playerFlavour = "wetter"),
        ConsentConfig("", false), false, false, null, null, false, "wetter"
    )

    /** Prepares [id] as the video screen does and lets its content start. */
    private fun startContent(id: String) = runBlocking {
        PlayerPlayoutConfigurator().prepare(config, listOf(VideoConfig(meta = Meta(id = id))))
        // The same listener is scheduled again in each run, with replace set to true.
        PlayerApi.plugin.schedule(listener, setOf(GeoBlocked::class), emptyList(), true)
        PlayerCoreKoinContext.koin.get<PluginEventManager>().fireEvent(BeforeContentStart)
        // For an allowed video no event comes, so that run always waits the full three seconds.
        val deadline = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < deadline && blocked.isEmpty()) {
            // Runs the work posted to the main looper so far, then sleeps 20 ms before checking
            // again.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aBlockedVideoIsReportedOnceAndAnAllowedOneIsNot() {
        // Koin is set up once for both runs, before the first prepare.
        PlayerCoreKoinContext.init(RuntimeEnvironment.getApplication())

        startContent("vid-pollen")
        assertEquals(emptyList<String>(), blocked.toList())

        startContent("vid-sturm")
        assertEquals(listOf("vid-sturm"), blocked.toList())
    }
}
