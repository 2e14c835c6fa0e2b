/*
 * Opens the app's More tab under Robolectric against a local weather API and checks which dialog
 * or request appears for a given number of earlier starts of the current version. Each test first
 * writes the stored state through startedBefore and only then creates MoreTab, whose start reads
 * it. The API server runs once for the whole class, since the app makes its client once. Six
 * earlier starts lead to the rating dialog, three to the notification request, and an earlier
 * version's starts to the feedback dialog.
 */
package de.elletec.wetter.presentation.shared.dialogs

import android.Manifest
import android.content.Context
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.datasource.PreferencesDataSourceImpl
import de.elletec.wetter.presentation.more.MoreTab
import de.elletec.wetter.presentation.more.startWeatherApi
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import de.elletec.wetter.presentation.more.TALL_PHONE
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import weatherapi.WeatherApiServer

/** Dialogs the app offers at its start, by how often this version has started before. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_PHONE)
class AppStartDialogsTest {

    companion object {
        /** Before the app starts, which makes its API client once. */
        @JvmStatic @BeforeClass fun startApi() = startWeatherApi()
        @JvmStatic @AfterClass fun stopApi() = WeatherApiServer.stop()
    }

    /** The stored state of a user with consent and a place who started this version [starts] times. */
    private fun startedBefore(starts: Int, olderVersion: Boolean = false) {
        // Writes into the same preferences file the app reads, so this must happen before MoreTab
        // is created.
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("wetter.de", Context.MODE_PRIVATE)
        val stored = PreferencesDataSourceImpl(preferences)
        // Each call counts one start of the current version; six calls make the next start the
        // seventh.
        repeat(starts) { stored.saveAppStartsInCurrentVersion() }
        stored.sourcePointConsentString = "CONSENT"
        stored.activeLocationKey = LocationKey.Favorite("u33db8m")
        if (olderVersion) {
            // Replaces the stored counts with a JSON map from version string to start count,
            // holding a version with 12 starts next to one with starts; the feedback flag is left
            // unset in this branch.
            preferences.edit().putString("APP_STARTS_IN_CURRENT_VERSION", """{"11.20.0":12,"11.21.2":$starts}""").commit()
        } else {
            // Without an earlier version, the feedback dialog is marked shown so only the
            // start-count dialogs are in play.
            stored.isFeedbackDialogShown = true
        }
    }

    /**
     * A dialog counts as shown while a fragment with that tag is attached to the activity's
     * fragment manager.
     */
    private fun MoreTab.dialogShown(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) != null

    @Test
    fun ratingDialogAppearsAtTheSeventhStart() {
        startedBefore(6)
        val app = MoreTab()
        app.await("rating dialog") { it.contains("Bewerte uns") }
        app.click("Bewerten")
        // Tapping the rate button records the app version the dialog was shown in; only the part
        // before the first dot is compared, so the check holds for any version beginning with 11.
        assertEquals(listOf("11"), app.activity.preferencesDataSource.getRatingShownInAppVersions().map { it.substringBefore('.') })
        // After the tap the rating fragment is no longer attached.
        assertFalse(app.dialogShown("AppRatingDialogFragment"))
    }

    @Test
    fun otherStartsShowNoRatingDialogAndTheFourthAsksForNotifications() {
        startedBefore(3)
        val app = MoreTab()
        app.idle()
        assertFalse(app.dialogShown("AppRatingDialogFragment"))
        // The fourth start asks for exactly one permission, POST_NOTIFICATIONS; single throws if
        // more were requested together.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(app.activity).lastRequestedPermission?.requestedPermissions?.single())
    }

    @Test
    fun feedbackDialogAppearsOnceAfterAnUpdate() {
        startedBefore(1, olderVersion = true)
        val app = MoreTab()
        app.await("feedback dialog") { it.contains("Gefällt dir die App?") }
        // The stored flag is set once the dialog has appeared.
        assertTrue(app.activity.preferencesDataSource.isFeedbackDialogShown)
    }
}
