/*
 * Fetches a video's measurement metadata through the network data source against a local API
 * server, whose address is set as the player endpoint property for the whole class. The data
 * source gets fakes: error reporting that keeps each message, connectivity read from the online
 * field, and a default remote config. Tests check the returned JSON fields and how many errors
 * were reported.
 */
package de.cyletra.player.nielsen

import android.app.Application
import de.cyletra.vp2gen.config.PlayerEnvironment
import de.cyletra.vp2gen.config.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.config.RemoteConfig
import de.cyletra.vp2gen.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.interfaces.PlayerConnectivityStateProvider
import de.cyletra.vp2gen.model.meta.PlayerClient
import de.cyletra.vp2gen.model.source.StreamType
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import weatherapi.WeatherApiServer

/** The Nielsen metadata of a video, from the measurement config endpoint the remote config names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerNielsenConfigNetworkDataSourceTest {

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

    private val reported = mutableListOf<String>()
    /**
     * isConnected builds its flow from this field on every call, so changing it affects the next
     * fetch.
     */
    private var online = true
    private val dataSource = PlayerNielsenConfigNetworkDataSource(
        object : PlayerErrorReportingProvider {
            override fun leaveBreadcrumb(message: String) = Unit
            override fun report(throwable: Throwable, info: String?) { reported += throwable.message.orEmpty() }
        },
        object : PlayerConnectivityStateProvider {
            override fun isConnected() = flowOf(online)
        },
        object : PlayerRemoteConfigProvider {
            override suspend fun getRemoteConfig() = RemoteConfig()
            override fun getUrl(client: PlayerClient) = ""
        },
    )

    /**
     * Passes id for both of the first two parameters and blocks until the result arrives, which is
     * null when no metadata came back.
     */
    private fun fetch(id: String, type: StreamType = StreamType.VOD) = runBlocking {
        dataSource.fetchConfig(id, id, "https%3A%2F%2Fwww.wetter.de", "pub", "app", type, "wetter")
    }

    @Test
    fun aVideosMetadataCarriesItsIdsAndHeadline() {
        // The !! makes a missing result fail here with a NullPointerException.
        val metadata = fetch("vid-pollen")!!
        assertEquals("vid-pollen", metadata.getString("assetid"))
        assertEquals("Pollenflug: Birke startet durch", metadata.getString("nol_c9"))
        assertEquals("vod", metadata.getString("nol_c12"))
        assertEquals(emptyList<String>(), reported)
    }

    @Test
    fun theStreamTypeGoesToTheConfigServerByItsMeasurementName() {
        val types = listOf(StreamType.LIVE_STREAM, StreamType.LIVE_EVENT, StreamType.FAST, StreamType.PODCAST, StreamType.RADIO, StreamType.AD_ONLY)
        // Podcast and radio both map to audio, so the mapping is not one-to-one.
        assertEquals(listOf("live", "event", "fast", "audio", "audio", "adonly"), types.map { fetch("vid-pollen", it)!!.getString("nol_c12") })
    }

    @Test
    fun noMetadataWhenOfflineOrUnknownOrIncomplete() {
        // An unknown id yields null and exactly one report.
        assertNull(fetch("vid-unknown"))
        assertEquals(1, reported.size)

        online = false
        // Offline also gives null, but the report count stays at one, so this case reports
        // nothing.
        assertNull(fetch("vid-pollen"))
        assertEquals(1, reported.size)

        // Has nol_c0, nol_c2, nol_c10 and nol_c18 but neither nol_c9 nor nol_c12, and the report
        // message must name those two.
        val incomplete = JSONObject().put("nol_c0", "a").put("nol_c2", "b").put("nol_c10", "c").put("nol_c18", "d")
        assertNull(dataSource.checkJsonObjectForMandatoryNielsenVODParams(incomplete, "url"))
        assertTrue(reported.last(), reported.last().contains("nol_c9, nol_c12"))
    }
}
