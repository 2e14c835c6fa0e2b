/*
 * Starts the app's HomeActivity under Robolectric, opens the MORE tab through MoreTab, and taps
 * entries by their visible German labels. The tests then check navigation destinations, started
 * intents and stored preferences. Each test builds a fresh MoreTab, which starts the weather API
 * server and launches the activity; the class hooks start the server before the first test and
 * stop it after the last. Consent is simulated by writing the consent manager's preference record,
 * opening the manager, and waiting until the app's preferences data source reports the same
 * string. Debug menu controls are located by their position relative to their labels.
 */
package de.elletec.wetter.presentation.more

import android.content.Context
import android.content.Intent
import com.sourcepoint.cmplibrary.util.SpUtils
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.lifecycleScope
import de.elletec.wetter.R
import de.elletec.wetter.presentation.more.webview.WebviewFragment
import de.elletec.wetter.presentation.sourcePoint.SourcePointUiHelper
import de.elletec.wetter.presentation.sourcePoint.SourcePointUiState
import de.elletec.wetter.presentation.util.extensions.appComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import weatherapi.WeatherApiServer

/** The MORE tab from the app's start: its menu, the web pages and the debug menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = TALL_PHONE)
class MoreMenuJobsTest {

    /**
     * Static JUnit hooks; they run once for the whole class, not around each test.
     */
    companion object {
        /** Before the app starts, which makes its API client once. */
        @JvmStatic @BeforeClass fun startApi() = startWeatherApi()
        /**
         * Stops the server only after every test in the class has run.
         */
        @JvmStatic @AfterClass fun stopApi() = WeatherApiServer.stop()
    }

    /**
     * Pops back to the menu without removing it (inclusive is false). It then waits for
     * "Impressum", so the next click searches the menu and not the screen being left.
     */
    private fun MoreTab.back() {
        navController.popBackStack(R.id.fragment_more, false)
        await("menu") { it.contains("Impressum") }
    }

    /** The consent manager [open]ed holds the user's choice [consent]; the app takes it over once the manager is done. */
    private fun chooseInConsentManager(app: MoreTab, consent: String, open: () -> Unit) {
        // commit() writes synchronously, so the record is stored before open() runs. The JSON
        // marks the consent as given to all.
        app.activity.getSharedPreferences(SpUtils.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putString(SpUtils.KEY_GDPR_CONSENT, """{"euconsent":"$consent","consentedAll":true}""").commit()
        open()
        // Ignores the screen texts. It polls until the app has taken over the string, giving up
        // after MoreTab's await deadline.
        app.await("consent $consent") { app.activity.preferencesDataSource.sourcePointConsentString == consent }
    }

    @Test
    fun eachItemLeadsWhereItsCodeSays() {
        val app = MoreTab().openMore()
        // The shadow records activities started from the app, which nextStartedActivity hands out
        // one at a time.
        val started = shadowOf(app.activity)
        // Each pair is tapped, its destination awaited, and the menu restored. Without back(), the
        // next click would search the previous screen.
        for ((item, destination) in listOf(
            "Werbefrei" to R.id.fragment_billing,
            "Push-Benachrichtigungen" to R.id.fragment_push_settings,
            "Genauer Standort" to R.id.fragment_precise_location,
            "Datenschutzhinweise" to R.id.fragment_webview,
        )) {
            app.click(item)
            app.await(item) { app.destination == destination }
            app.back()
        }
        // The imprint is checked apart from the list because its navigation arguments are checked
        // as well.
        app.click("Impressum")
        app.await("imprint") { app.destination == R.id.fragment_webview }
        // The !! calls fail the test if there is no back stack entry or it carries no arguments.
        val args = app.navController.currentBackStackEntry!!.arguments!!
        // Comparing a pair checks the URL and the type in one assertion.
        assertEquals("https://www.forecast.example/app/webview/asset?id=2826085" to "IMPRINT", args.getString("url") to args.getString("type"))
        app.back()

        app.click("App bewerten")
        // nextStartedActivity returns the oldest start not yet read, here the store page intent.
        assertEquals("market://details?id=de.elletec.wetter", started.nextStartedActivity.dataString)

        app.click("Feedback senden")
        // Feedback goes out as a chooser; the mail intent itself is carried in EXTRA_INTENT.
        val mail = started.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.dataString!!.startsWith("mailto:feedback@mail.example"))

        // The menu's privacy entry must open the consent manager, and the app must then adopt the
        // choice written beforehand.
        chooseInConsentManager(app, "MENU-CHOICE") { app.click("Privacy Center") }

        app.click("Widgets")
        // Widgets opens a fragment found by its tag rather than a navigation destination.
        assertTrue(app.activity.supportFragmentManager.findFragmentByTag("OnboardingSlideShowFragment") != null)
    }

    @Test
    fun privacyNoticeLoadsItsUrlAndItsPrivacyCenterLinkOpensTheConsentManager() {
        val app = MoreTab().openMore()
        app.click("Datenschutzhinweise")
        app.await("privacy notice") { app.destination == R.id.fragment_webview }
        // single() also asserts there is exactly one WebView in the activity's window.
        val web = app.views<WebView>().single()
        assertEquals("https://www.forecast.example/app/webview/asset?id=4167058", shadowOf(web).lastLoadedUrl)

        // a link on the page to the privacy centre reopens the consent manager
        val fragment = app.activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<WebviewFragment>().single()
        // Returning true means the WebView does not load the custom scheme link itself; the app
        // handles it by opening the consent manager.
        chooseInConsentManager(app, "WEBVIEW-CHOICE") {
            assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "wetterde://privacycenter"))
        }
        // After the consent manager is handled, the web page's fragment is still resumed, so the
        // user stays on the page.
        assertTrue(fragment.isResumed)
    }

    /** Whoever reacts to the consent helper's Done already reads the choice just made. */
    @Test
    fun consentHelperIsDoneOnlyOnceTheChoiceIsStored() {
        val app = MoreTab().openMore()
        val prefs = app.activity.preferencesDataSource
        // A separate helper is built over the app's own consent store, preferences, lifecycle
        // scope and activity, with the IO dispatcher for its background work.
        val helper = SourcePointUiHelper(
            app.activity.appComponent.sourcePointRoomDataSource(), prefs, app.activity.lifecycleScope, app.activity, Dispatchers.IO,
        )
        // init runs before anything collects uiState or opens the manager.
        helper.init()
        var storedAtDone: String? = null
        // With the Unconfined dispatcher, the coroutine runs until its first suspension straight
        // away, so it is collecting before the manager opens and cannot miss Done.
        app.activity.lifecycleScope.launch(Dispatchers.Unconfined) {
            helper.uiState.first { it == SourcePointUiState.Done }
            // Reads the stored consent at the moment Done arrives; if Done came before the write,
            // this would hold the previous value.
            storedAtDone = prefs.sourcePointConsentString
        }
        chooseInConsentManager(app, "HELPER-CHOICE") { helper.showSourcePointPrivacyManager() }
        // Waits until the helper's state has reached Done, so the collector above has run.
        app.await("done") { helper.uiState.value == SourcePointUiState.Done }
        assertEquals("HELPER-CHOICE", storedAtDone)
    }

    @Test
    fun debugMenuFlagsChangeWhatTheAppReads() {
        val app = MoreTab().openMore()
        // no screen sends the menu's OpenDebugMenu intent; its graph action is taken directly
        app.navController.navigate(R.id.action_more_to_debug_menu)
        // The graph action needs no menu tap; this waits until the debug menu's first flag title
        // is shown.
        app.await("debug menu") { it.contains("Activate Analytics Overlay") }
        val prefs = app.activity.preferencesDataSource

        // the overlay's switch stands beside its title and explanation
        fun textNode(text: String) = app.unmergedNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // The midpoint between the top of the title and the bottom of its explanation. If the
        // title's top is at 100 and the explanation's bottom at 180, the centre is 140.
        val rowCenter = (textNode("Activate Analytics Overlay").boundsInRoot.top + textNode("Show overlay of all send analytics events in the app.").boundsInRoot.bottom) / 2
        // The switch nearest that row is the toggleable node whose vertical centre lies closest to
        // rowCenter.
        val switch = app.nodes().filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .minBy { kotlin.math.abs(it.boundsInRoot.center.y - rowCenter) }
        // The current value is read first, so the test holds whichever way the flag starts.
        val overlayBefore = runBlocking { prefs.getAnalyticsOverlayActiveFlow().first() }
        // The node's click action is invoked directly instead of a simulated touch.
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        // Gives the main looper time to run the preference write before it is read back.
        app.idle()
        assertEquals(!overlayBefore, runBlocking { prefs.getAnalyticsOverlayActiveFlow().first() })

        // the radar's frame delay is set through a text prompt
        val setButtons = app.nodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Set" } }
        val radarRow = app.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Radar Frame Time" } }
        // Several rows have a "Set" button; the one whose top is closest to the radar row's top
        // belongs to it.
        setButtons.minBy { kotlin.math.abs(it.boundsInRoot.top - radarRow.boundsInRoot.top) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Waits for the prompt dialog, found by its field label.
        app.await("prompt") { it.contains("Bildwechsel in ms") }
        // The field is the node that accepts SetText and carries the prompt's label text.
        app.nodes().first { n -> n.config.getOrNull(SemanticsActions.SetText) != null && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Bildwechsel in ms" } }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("250"))
        // OK confirms the prompt and stores the entered value.
        app.click("OK")
        // The text "250" must end up stored as the integer 250.
        assertEquals(250, prefs.radarFrameDelay)
    }
}
