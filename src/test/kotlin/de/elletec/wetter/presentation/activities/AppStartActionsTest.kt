/*
 * Checks AppStartActions against the preferences helper of the real WeatherApplication component
 * under Robolectric, so the start counts are the ones the app itself stores. The first test
 * simulates ten starts, saving a start before that start's showAction calls. The second test
 * writes the per-version start counts as JSON straight into the shared preferences, then asks
 * launchActionOnlyOnUpdate whether its block runs.
 */
package de.elletec.wetter.presentation.activities

import androidx.core.content.edit
import de.elletec.wetter.WeatherApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app-start actions' rules, on the app's own stored start counts. */
@RunWith(RobolectricTestRunner::class)
class AppStartActionsTest {

    /**
     * Requires the Robolectric application to be WeatherApplication, or the cast fails.
     */
    private val component = (RuntimeEnvironment.getApplication() as WeatherApplication).appComponent
    private val preferences = component.preferencesHelper()
    private val actions = AppStartActions(preferences)

    @Test
    fun countedActionsRunOnlyAtTheirStart() {
        val shown = mutableListOf<String>()
        // Each pass saves one start first, so the count is 1 to 10 when showAction runs; each
        // action is expected once, at the count equal to its number, e.g. 4 for notifications.
        repeat(10) {
            preferences.saveAppStartsInCurrentVersion()
            actions.showAction(4) { shown += "notifications@${preferences.getAppStartsInCurrentVersion()}" }
            actions.showAction(7) { shown += "rating@${preferences.getAppStartsInCurrentVersion()}" }
            actions.showAction(9) { shown += "purchase@${preferences.getAppStartsInCurrentVersion()}" }
        }
        assertEquals(listOf("notifications@4", "rating@7", "purchase@9"), shown)
    }

    @Test
    fun updateOnlyActionsNeedAnUpdateFromAVersionBeforeTheFeature() {
        fun runs(savedStarts: String?, presented: Boolean, featureVersion: String?): Boolean {
            // commit = true writes synchronously, so the next call already reads the new map; the
            // key is the one under which the helper's start counts are expected to be stored.
            component.preferences().edit(commit = true) { putString("APP_STARTS_IN_CURRENT_VERSION", savedStarts) }
            var ran = false
            actions.launchActionOnlyOnUpdate(presented, featureVersion) { ran = true }
            return ran
        }
        // A fresh install has starts in the current version only.
        assertEquals(false, runs("""{"11.21.2":3}""", presented = false, featureVersion = null))
        // A second, older version in the map marks an update; with nothing presented and no
        // feature version, the block runs.
        assertEquals(true, runs("""{"11.20.0":5,"11.21.2":1}""", presented = false, featureVersion = null))
        // Already presented, so it is not shown again.
        assertEquals(false, runs("""{"11.20.0":5,"11.21.2":1}""", presented = true, featureVersion = null))
        // The map's older version 11.20.0 comes before the feature's 11.21.0, so the block runs.
        assertEquals(true, runs("""{"11.20.0":5,"11.21.2":1}""", presented = false, featureVersion = "11.21.0"))
        // Installed first with a version that already had the feature.
        assertEquals(false, runs("""{"11.21.1":5,"11.21.2":1}""", presented = false, featureVersion = "11.21.0"))
        // Versions compare part by part: 11.20.10 came before 11.21.0, 11.21 after 11.20.1.
        assertEquals(true, runs("""{"11.20.10":5,"11.21.2":1}""", presented = false, featureVersion = "11.21.0"))
        // Second parts compare 21 against 20, so 11.21 is after 11.20.1 and the install already
        // had the feature.
        assertEquals(false, runs("""{"11.21":5,"11.21.2":1}""", presented = false, featureVersion = "11.20.1"))
    }
}
