/*
 * Drives InAppUpdate with the Play Core FakeAppUpdateManager placed into its private
 * appUpdateManager field by reflection, and with feature flags read through Firebase Remote Config
 * defaults that each test sets. Each test first calls remoteConfig, then resumeWithUpdate, which
 * builds a host activity with views carrying the home_root and navigationView ids, swaps in the
 * fake, resumes, calls onResumeInAppUpdate and idles the main looper. Assertions then read which
 * flow the fake shows and the version stored in preferences, which persist across both resumes of
 * one test.
 */
package de.elletec.wetter.presentation.activities

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.elletec.wetter.R
import de.elletec.wetter.data.local.datasource.PreferencesDataSourceImpl
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtilsImpl
import de.elletec.wetter.presentation.shared.featureflag.FirebaseFeatureFlagProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The update decision: remote-config versions against the installed version code 1731943150. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppUpdateTest {

    /**
     * With a plain Application configured, the app's own application class is not created under
     * Robolectric.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Backed by a SharedPreferences file named test, so a second resume in the same test sees what
     * the first one stored.
     */
    private val preferences = PreferencesDataSourceImpl(context.getSharedPreferences("test", Context.MODE_PRIVATE))
    /**
     * Replaced on every resumeWithUpdate; assertions read the fake from the latest resume.
     */
    private lateinit var fakeManager: FakeAppUpdateManager

    @Before
    fun setUp() {
        // Initializes the default Firebase app only when none exists yet in the process.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
    }

    private fun remoteConfig(vararg values: Pair<String, String>) {
        // Completes asynchronously; the loop idles the main looper and sleeps in 10 ms steps until
        // the task is done or 60 s have passed, then requires success.
        val task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(*values))
        val deadline = System.currentTimeMillis() + 60_000
        while (!task.isComplete && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(task.isSuccessful)
    }

    /** Starts the host activity with an InAppUpdate whose Play manager is the library's fake. */
    private fun resumeWithUpdate(availableVersion: Int): InAppUpdate {
        // Only created, not started, so InAppUpdate can be built and its manager swapped before
        // start and resume.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val activity = controller.get()
        activity.setContentView(FrameLayout(activity).apply {
            id = R.id.home_root
            addView(View(activity).apply { id = R.id.navigationView })
        })
        val inAppUpdate = InAppUpdate(activity, FeatureFlagUtilsImpl(FirebaseFeatureFlagProvider()), preferences)
        fakeManager = FakeAppUpdateManager(activity).apply { setUpdateAvailable(availableVersion) }
        // Relies on the private field being named appUpdateManager; a rename makes
        // getDeclaredField throw.
        InAppUpdate::class.java.getDeclaredField("appUpdateManager").apply { isAccessible = true }
            .set(inAppUpdate, fakeManager)
        controller.start().resume()
        // Called explicitly after resume, then the idle lets the fake's results be delivered.
        inAppUpdate.onResumeInAppUpdate()
        shadowOf(Looper.getMainLooper()).idle()
        return inAppUpdate
    }

    @Test
    fun mandatoryVersionAboveInstalledStartsImmediateUpdate() {
        // 1731943151 is one above the installed 1731943150, so the mandatory path starts the
        // immediate flow.
        remoteConfig("mandatoryUpdateAndroid" to """{"version":1731943151}""")
        // The fake reports 1731943200 as available, above every configured version.
        resumeWithUpdate(1731943200)
        assertTrue(fakeManager.isImmediateFlowVisible)
        assertFalse(fakeManager.isConfirmationDialogVisible)
    }

    @Test
    fun optionalVersionAboveInstalledIsOfferedOnce() {
        // 1731943160 is above the installed code, so a flexible update is offered through the
        // fake's confirmation dialog.
        remoteConfig("optionalUpdateAndroid" to """{"version":1731943160,"description":"new"}""")
        resumeWithUpdate(1731943200)
        assertFalse(fakeManager.isImmediateFlowVisible)
        assertTrue(fakeManager.isConfirmationDialogVisible)
        // The offered optional version is stored so the same one is not offered again.
        assertEquals(1731943160, preferences.lastShownFlexibleUpdateVersion)

        // the same optional version is not offered again
        resumeWithUpdate(1731943200)
        // New fake, same preferences: the stored 1731943160 equals the configured version, so no
        // dialog opens.
        assertFalse(fakeManager.isConfirmationDialogVisible)
    }

    @Test
    fun versionsNotAboveInstalledOrMissingStartNoFlow() {
        // Mandatory version equals the installed code, so it is not above it, and the optional
        // value is not JSON, so neither flow starts.
        remoteConfig(
            "mandatoryUpdateAndroid" to """{"version":1731943150}""",
            "optionalUpdateAndroid" to "not json",
        )
        resumeWithUpdate(1731943200)
        assertFalse(fakeManager.isImmediateFlowVisible)
        assertFalse(fakeManager.isConfirmationDialogVisible)
    }
}
