package de.elletec.wetter.presentation.more.pushsettings

import android.Manifest
import android.content.Context
import de.elletec.wetter.R
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.remote.model.pushes.PushTopic
import de.elletec.wetter.presentation.more.MoreTab
import kotlinx.coroutines.runBlocking
import de.elletec.wetter.presentation.more.startWeatherApi
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import de.elletec.wetter.presentation.more.TALL_PHONE
import weatherapi.WeatherApiServer

/** Push settings from the MORE tab, for a saved place (Berlin) from the weather API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_PHONE)
class PushSettingsJobsTest {

    companion object {
        /** Before the app starts, which makes its API client once. */
        @JvmStatic @BeforeClass fun startApi() = startWeatherApi()
        @JvmStatic @AfterClass fun stopApi() = WeatherApiServer.stop()
    }

    @Test
    fun freeTopicSubscribesForTheSavedPlaceAndPremiumTopicOpensTheAdFreeScreen() {
        WeatherApiServer.subscriptions.clear()
        val app = MoreTab()
        val component = (app.activity.application as WeatherApplication).appComponent
        runBlocking { component.locationRepository().saveFavouriteLocationIfMissingUsingGeoHash(LocationKey.Favorite("u33db8m")) }
        app.openMore().click("Push-Benachrichtigungen")
        app.await("push settings") { it.contains("Hitze") }

        // Android 13 and later need the notification permission: the screen asks for it
        app.await("permission button") { it.contains("Benachrichtigungen erlauben") }
        app.click("Benachrichtigungen erlauben")
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(app.activity).lastRequestedPermission?.requestedPermissions?.single())

        app.click("Hitze")
        app.await("heat subscription") { WeatherApiServer.subscriptions.containsKey("heat-u33db") }
        assertEquals("Berlin", WeatherApiServer.subscriptions["heat-u33db"]!!["place"].toString().trim('"'))
        // the topic is handed to Firebase messaging, which queues it until its service answers
        val firebaseTopics = app.activity.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).all.values
        assertTrue(firebaseTopics.toString(), firebaseTopics.any { it.toString().contains("S!heat-u33db") })

        // rain is premium: without a purchase it leads to the ad-free screen and subscribes nothing
        app.click("Regen")
        app.await("ad-free screen") { app.destination == R.id.fragment_billing }
        assertEquals("service_benachrichtigungen_regen", app.navController.currentBackStackEntry!!.arguments!!.getString("creative_slot"))
        assertFalse(WeatherApiServer.subscriptions.keys.any { it.startsWith("rain-") })
        assertFalse(app.activity.preferencesDataSource.isSubscribedToPushTopic(PushTopic.RAIN))
    }
}
