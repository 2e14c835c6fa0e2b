package de.elletec.wetter.presentation.more.pushsettings

import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.remote.model.pushes.PushTopic
import kotlinx.coroutines.runBlocking
import de.elletec.wetter.presentation.more.startWeatherApi
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import weatherapi.WeatherApiServer

/** Which topics need the ad-free app, and which reach the API's subscribed places. */
@RunWith(RobolectricTestRunner::class)
class PushTopicRulesTest {

    companion object {
        /** Before the app starts, which makes its API client once. */
        @JvmStatic @BeforeClass fun startApi() = startWeatherApi()
        @JvmStatic @AfterClass fun stopApi() = WeatherApiServer.stop()
    }

    @Test
    fun premiumTopicsAreRefusedWithoutPurchaseAndOnlyTopicsWithAnApiPurposeReachTheApi() {
        val subscribe = (RuntimeEnvironment.getApplication() as WeatherApplication).appComponent.subscribePushUseCase()
        assertEquals(setOf(PushTopic.RAIN, PushTopic.WEATHER_REPORT), PushTopic.entries.filter { it.isPremium }.toSet())

        WeatherApiServer.subscriptions.clear()
        val failed = mutableListOf<PushTopic>()
        runBlocking {
            for (topic in PushTopic.entries) {
                val geoHash = if (topic.type is PushTopic.PushType.WithGeoHash) "u33db8m" else null
                subscribe(topic, geoHash, onTopicSubscriptionFailed = { failed += topic })
            }
        }
        assertEquals(listOf(PushTopic.RAIN, PushTopic.WEATHER_REPORT), failed.filter { it.isPremium })
        // premium topics never reach the API; tropical night has no API purpose, news no place
        assertEquals(setOf("heat-u33db", "severe-weather-u33db", "uv-u33db"), WeatherApiServer.subscriptions.keys)
    }
}
