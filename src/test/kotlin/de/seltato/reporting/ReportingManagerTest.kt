/*
 * Initializes the reporting manager with analytics or AGOF configs on a plain Application and
 * checks what reaches each writer. Analytics hits are recorded on a Tracker read by reflection
 * from AnalyticsHelper's static field; AGOF events come from IOLSession's logged events. Both are
 * kept in static state that carries across tests. Each test therefore initializes again and looks
 * only at the newest entries or at a count taken beforehand.
 */
package de.seltato.reporting

import android.app.Application
import com.google.android.gms.analytics.Tracker
import de.daltalix.lib.IOLSession
import de.seltato.reporting.config.AgofConfig
import de.seltato.reporting.config.AnalyticsConfig
import de.seltato.reporting.interfaces.AgofReportable
import de.seltato.reporting.interfaces.AnalyticsEventReportable
import de.seltato.reporting.interfaces.AnalyticsScreenReportable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The Config annotation runs a plain Application instead of the manifest's application class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportingManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * get(null) reads a static field. The tracker's hits list keeps growing across all tests.
     */
    private fun tracker(): Tracker =
        AnalyticsHelper::class.java.getDeclaredField("tracker").apply { isAccessible = true }.get(null) as Tracker

    @Test
    fun reportSendsScreenAndEventReportsToTheirWriters() {
        val config = AnalyticsConfig("UA-TEST-1", false)
        ReportingManager.initialize(app).withAnalytics(config)
        // Registered after initialize; the screen hit below must carry the lambda's value under
        // &cd3.
        config.addDurableCustomDimension(3) { "rain" }

        ReportingManager.report(object : AnalyticsScreenReportable {
            override val comment = "forecast/berlin"
        })
        ReportingManager.refresh(object : AnalyticsEventReportable {
            override fun getCategory() = "radar"
            override fun getAction() = "play"
            override fun getLabel() = "rain"
            override fun getValue() = 2L
            override fun getComment() = "radar play"
        })

        // The last two hits are the screen hit and then the event hit, in call order.
        val (screen, event) = tracker().hits.takeLast(2)
        assertEquals("screenview", screen["&t"])
        assertEquals("forecast/berlin", screen["&cd"])
        assertEquals("rain", screen["&cd3"])
        // The screen hit has no &ni key, while the event hit below has "1" under it.
        assertEquals(null, screen["&ni"])
        assertEquals(listOf("event", "radar", "play", "rain", "2", "1"),
            listOf(event["&t"], event["&ec"], event["&ea"], event["&el"], event["&ev"], event["&ni"]))
    }

    @Test
    fun configUnderTestDropsReports() {
        ReportingManager.initialize(app).withAnalytics(AnalyticsConfig("UA-TEST-2", false))
        // Takes a baseline count under a config whose second flag is false.
        val sent = tracker().hits.size
        // Initializing again with the flag set to true must make the following report add no hit,
        // so the count stays equal.
        ReportingManager.initialize(app).withAnalytics(AnalyticsConfig("UA-TEST-2", true))

        ReportingManager.report(object : AnalyticsScreenReportable {
            override val comment = "news"
        })

        assertEquals(sent, tracker().hits.size)
    }

    @Test
    fun agofReportsAViewAndARefreshOfTheCategory() {
        ReportingManager.initialize(app).withAgof(AgofConfig("wetter-app", false))
        val tag = object : AgofReportable {
            override fun getComment() = "radar"
            override fun getCategory() = "wetter_karte"
        }

        ReportingManager.report(tag)
        ReportingManager.refresh(tag)

        // Each logged event's text is its action, then the category, then the comment.
        assertEquals(listOf("view.appeared wetter_karte radar", "view.refreshed wetter_karte radar"),
            IOLSession.getLoggedEvents().takeLast(2).map { it.toString() })
    }
}
