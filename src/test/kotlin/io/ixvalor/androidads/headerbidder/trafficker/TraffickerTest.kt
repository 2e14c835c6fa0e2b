/*
 * Runs Trafficker against the local WeatherApiServer under Robolectric and reads back the
 * "trafficker" custom targeting it adds to an Ad Manager request. The server starts once before
 * all tests, and its address is handed over in the system property Trafficker.ENDPOINT_PROPERTY.
 * Trafficker is used through static calls, so its state carries from one test to the next, and
 * each test calls init first.
 */
package io.ixvalor.androidads.headerbidder.trafficker

import android.app.Application
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import weatherapi.WeatherApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TraffickerTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            System.setProperty(Trafficker.ENDPOINT_PROPERTY, WeatherApiServer.start())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            WeatherApiServer.stop()
            // Clearing the property keeps the endpoint from leaking into later test classes that
            // run in the same JVM.
            System.clearProperty(Trafficker.ENDPOINT_PROPERTY)
        }
    }

    /**
     * Initialises Trafficker for the ad unit, runs the request, then copies its targeting onto a
     * fresh builder; returns null when no "trafficker" key was added.
     */
    private fun targetingFor(adUnit: String): String? {
        Trafficker.init(AdSlotManagerConfig(RuntimeEnvironment.getApplication(), adUnit))
        Trafficker.executeRequest()
        val builder = AdManagerAdRequest.Builder()
        Trafficker.appendToAdCall(builder, arrayListOf())
        return builder.build().customTargeting.getString("trafficker")
    }

    @Test
    fun addsTheAdUnitsPlacementsAndCampaignsToTheAdRequest() {
        assertEquals("orte_top,karte_top,wetter_sommer,wetter_regen", targetingFor("/6032/example_app_and/orte"))
        assertEquals(true, Trafficker.isRequestFinished())
    }

    @Test
    fun requestForAnotherAdUnitDropsTheEarlierTargeting() {
        // Targeting for the known unit is loaded first, so the null below shows it was dropped
        // rather than never set.
        targetingFor("/6032/example_app_and/orte")

        Trafficker.init(AdSlotManagerConfig(RuntimeEnvironment.getApplication(), "/6032/unknown_unit"))
        Trafficker.request()
        val builder = AdManagerAdRequest.Builder()
        Trafficker.appendToAdCall(builder, arrayListOf())

        assertNull(builder.build().customTargeting.getString("trafficker"))
    }
}
