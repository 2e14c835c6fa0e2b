/*
 * Runs the widgets' update jobs and alarm handling under Robolectric against a local weather API
 * server, and reads the results back from the shadow AppWidgetManager. A test binds a widget id to
 * a provider with place, starts a job service directly with JobParameters built by params, then
 * uses waitUntil until the job reports itself finished or the awaited state appears. The settings
 * screens are driven through their view models' intents, and what they store is checked through
 * the app's component. The server address is set as a system property in @BeforeClass, so it is in
 * place before the first test's application starts.
 */
package de.elletec.wetter.service.widget

import android.app.AlarmManager
import android.app.job.JobParameters
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.R
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.local.room.entity.VacationType
import de.elletec.wetter.presentation.widget.glance.WidgetAlarmManager
import de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidgetReceiver
import de.elletec.wetter.presentation.widget.remoteviews.sunhour.SunHoursWidget
import de.elletec.wetter.presentation.widget.remoteviews.vacation.VacationWidget
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import android.content.Intent
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.presentation.widget.remoteviews.vacation.settings.VacationWidgetSettingsActivity
import de.elletec.wetter.presentation.widget.remoteviews.vacation.settings.VacationWidgetSettingsViewModel
import de.elletec.wetter.presentation.widget.remoteviews.settings.WidgetSettingsActivity
import de.elletec.wetter.presentation.widget.remoteviews.settings.WidgetSettingsViewModel
import android.app.job.JobScheduler
import android.view.View
import android.widget.ImageView
import de.elletec.wetter.presentation.widget.remoteviews.rainradar.RainRadarWidget
import org.junit.Test
import androidx.navigation.findNavController
import de.elletec.wetter.StartApp
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import weatherapi.WeatherApiServer

/** The RemoteViews widgets' update jobs and the Glance widgets' alarm, run as the app schedules them. */
@RunWith(RobolectricTestRunner::class)
class WidgetJobsTest {

    companion object {
        // The app builds its API client while it starts, before @Before runs.
        @JvmStatic
        @BeforeClass
        fun startApi() {
            // The string returned by start is stored under the property key named by
            // ENDPOINT_PROPERTY.
            System.setProperty(FlavorConstant.ENDPOINT_PROPERTY, WeatherApiServer.start())
        }
    }

    /**
     * Assigned in setUp because each test gets a new application instance.
     */
    private lateinit var app: WeatherApplication
    /**
     * A getter, so it always queries the manager of the current test's app.
     */
    private val appWidgetManager get() = AppWidgetManager.getInstance(app)

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as WeatherApplication
    }

    /**
     * Binds the id to the provider class so that getViewFor can later return the views pushed for
     * that id.
     */
    private fun place(widgetId: Int, provider: Class<*>) = shadowOf(appWidgetManager)
        .addBoundWidget(widgetId, AppWidgetProviderInfo().apply { this.provider = ComponentName(app, provider) })

    /** The job's own parameters as JobScheduler hands them over (the constructor is hidden). */
    private fun params(widgetId: Int, layout: Int) = params(
        PersistableBundle().apply {
            // Builds the extras a scheduled widget job carries: widget id, layout, a force-update
            // flag set to true, and a name.
            putInt(WIDGET_ID_PARAM, widgetId)
            putInt(WIDGET_LAYOUT_PARAM, layout)
            putBoolean(WIDGET_FORCE_UPDATE, true)
            putString(WIDGET_NAME, "test")
        },
    )

    /**
     * Picks the hidden constructor by its parameter count. It reads the widget id back out of the
     * extras and passes it along with the bundle; every other argument is null, zero or false.
     */
    private fun params(extras: PersistableBundle) = JobParameters::class.java.constructors
        .first { it.parameterCount == 13 }
        .newInstance(null, null, extras.getInt(WIDGET_ID_PARAM), extras, null, null, 0, false, false, false, null, null, null) as JobParameters

    /**
     * Polls for up to 60 seconds, advancing the main looper's clock 16 ms per round so delayed
     * main-thread work also runs. The final assert makes a timeout fail the test instead of
     * passing silently.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Reads one child TextView of the widget's current view as a String.
     */
    private fun text(widgetId: Int, id: Int) =
        shadowOf(appWidgetManager).getViewFor(widgetId).findViewById<TextView>(id).text.toString()

    @Test
    fun `the sun-hours job shows the place's sunrise and sunset from the sun profile`() {
        place(11, SunHoursWidget::class.java)
        val job = Robolectric.setupService(UpdateWidgetDataService::class.java)
        // onStartJob is called directly. waitUntil then waits on the shadow's finished flag, which
        // is set once the job calls jobFinished.
        job.onStartJob(params(11, R.layout.widget_layout_2x1_sunhours))
        waitUntil { shadowOf(job).isJobFinished }

        // Only checks that both fields were filled, not which times they show.
        assertTrue(text(11, R.id.widget_sunrise_tv).isNotEmpty())
        assertTrue(text(11, R.id.widget_sunset_tv).isNotEmpty())
    }

    @Test
    fun `the vacation settings store the trip and the vacation job counts the days to it`() = runBlocking {
        place(12, VacationWidget::class.java)
        // The activity is launched with the configure action and the widget id, the way a host
        // opens a widget's configuration screen.
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, VacationWidgetSettingsActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 12)
        val activity = Robolectric.buildActivity(VacationWidgetSettingsActivity::class.java, intent).setup().get()
        val viewModel = activity.viewModel
        viewModel.sendViewIntent(VacationWidgetSettingsViewModel.ViewIntent.LocationSearchChanged("Köln"))
        // Search results arrive asynchronously from the local server, so the test waits for them
        // before picking the first.
        waitUntil { viewModel.viewState.value.locationSearchResults.isNotEmpty() }
        viewModel.viewState.value.locationSearchResults.first().onResultClicked()
        viewModel.sendViewIntent(VacationWidgetSettingsViewModel.ViewIntent.TitleChanged("Sommer"))
        // The start date is set ten days ahead, so the countdown asserted below must show 10.
        viewModel.sendViewIntent(VacationWidgetSettingsViewModel.ViewIntent.StartDateChanged(LocalDate.now().plusDays(10)))
        viewModel.sendViewIntent(VacationWidgetSettingsViewModel.ViewIntent.TypeChanged(VacationType.BEACH))
        // Idling runs the queued main-thread work from the earlier intents before SaveAndQuit is
        // sent.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        viewModel.sendViewIntent(VacationWidgetSettingsViewModel.ViewIntent.SaveAndQuit)
        waitUntil { activity.isFinishing }
        // A configure activity must end with RESULT_OK and hand back the same widget id, here 12.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(12, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))

        val job = Robolectric.setupService(VacationWidgetUpdater::class.java)
        job.onStartJob(params(12, R.layout.widget_layout_vacation))
        waitUntil { shadowOf(job).isJobFinished }

        assertEquals("Sommer", text(12, R.id.widget_widget_name))
        // The countdown is split over three views. Joined with no separators they must read "noch
        // 10 Tage", so the spaces have to come from the views' own texts.
        assertEquals("noch 10 Tage", text(12, R.id.countdown_text_left) + text(12, R.id.countdown_text_center) + text(12, R.id.countdown_text_right))
    }

    @Test
    fun `a placed current-weather widget gets one update alarm every fifteen minutes`() {
        val manager = WidgetAlarmManager(app)
        // startAlarm is called twice with the same id; the single alarm asserted below shows a
        // repeated call replaces the alarm rather than adding one.
        manager.startAlarm(GlanceCurrentWeatherWidgetReceiver::class.java, WidgetAlarmManager.ALARM_ID_CURRENT_WIDGET)
        manager.startAlarm(GlanceCurrentWeatherWidgetReceiver::class.java, WidgetAlarmManager.ALARM_ID_CURRENT_WIDGET)

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertEquals(1, alarms.size)
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarms[0].interval)
        // The alarm's PendingIntent must target the receiver class with the widget update action.
        val intent = shadowOf(alarms[0].operation).savedIntent
        assertEquals(WidgetAlarmManager.WIDGET_ALARM_UPDATE, intent.action)
        assertEquals(GlanceCurrentWeatherWidgetReceiver::class.java.name, intent.component?.className)
    }

    @Test
    fun `the first current-weather widget starts its alarm and removing the last one stops it`() {
        // A lambda, so each call reads the alarms scheduled at that moment.
        val alarms = { shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms }
        // ENABLED is the broadcast a provider receives when its first widget is placed; DISABLED
        // comes when its last one is removed.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, GlanceCurrentWeatherWidgetReceiver::class.java))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, alarms().size)

        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, GlanceCurrentWeatherWidgetReceiver::class.java))
        // Uses waitUntil rather than a single idle, so removal work that completes later is also
        // awaited.
        waitUntil { alarms().isEmpty() }

        // Placed again, the widget gets its alarm back.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, GlanceCurrentWeatherWidgetReceiver::class.java))
        waitUntil { alarms().size == 1 }
    }

    @Test
    fun `the radar widget's update job shows the radar of its place and a tap opens the radar`() = runBlocking {
        place(13, RainRadarWidget::class.java)
        // The settings screen leaves the widget's row with a saved place.
        val cologne = app.appComponent.locationRepository()
            .saveFavouriteLocationIfMissingUsingGeoHash(LocationKey.Favorite("u1hcy")).dataOrNull()!!
        // Links widget 13 to the saved place's key in the widget table, as a saved configuration
        // would.
        app.appComponent.widgetRoomDataSource().insertWidget(13, cologne.key)
        // The update broadcast as the host (or the refresh button) hands it to the provider.
        RainRadarWidget().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, RainRadarWidget::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 13).putExtra(WIDGET_FORCE_UPDATE, true))
        // The broadcast must have made the provider schedule exactly one RadarDataUpdater job;
        // single() fails otherwise.
        val scheduled = app.getSystemService(JobScheduler::class.java).allPendingJobs
            .single { it.service.className == RadarDataUpdater::class.java.name }
        val job = Robolectric.setupService(RadarDataUpdater::class.java)
        // The job is started with the extras the provider actually scheduled, not hand-built ones.
        job.onStartJob(params(scheduled.extras))
        waitUntil { shadowOf(job).isJobFinished }

        val view = shadowOf(appWidgetManager).getViewFor(13)
        // A drawable on the map image and a hidden fallback container together show that the radar
        // image loaded.
        assertTrue(view.findViewById<ImageView>(R.id.radar_map_image).drawable != null)
        assertEquals(View.GONE, view.findViewById<View>(R.id.fallback_container).visibility)
        // The clock must read two digits, a colon, and two digits.
        assertTrue(text(13, R.id.widget_clock_tv).matches(Regex("\\d\\d:\\d\\d")))
        // Clicking the background view fires the widget's click PendingIntent, and the shadow
        // application records the activity it starts.
        view.findViewById<View>(android.R.id.background).performClick()
        val tap = shadowOf(app).nextStartedActivity
        // HomeActivity reads the radar click (7) and opens the radar tab.
        assertEquals(HomeActivity::class.java.name, tap.component?.className)
        assertEquals(7, tap.getIntExtra("WIDGET_EXTRA_CLICK_SURFACE", 0))
        // The app opens the radar of the widget's place (the class's only HomeActivity start).
        val nav = StartApp.launch(tap).findNavController(R.id.nav_host_fragment)
        // Navigation settles asynchronously, so the test waits for the radar destination before
        // reading its arguments.
        waitUntil { nav.currentDestination?.id == R.id.fragment_radar }
        // The destination's argument must carry the saved location's key in its db form.
        assertEquals(cologne.key.dbValue, nav.currentBackStackEntry?.arguments?.getString("widgetLocationDbValue"))
    }

    @Test
    fun `the widget settings screen stores the picked place and returns the widget id`() = runBlocking {
        place(14, SunHoursWidget::class.java)
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, WidgetSettingsActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 14)
        val activity = Robolectric.buildActivity(WidgetSettingsActivity::class.java, intent).setup().get()

        activity.viewModel.sendViewIntent(WidgetSettingsViewModel.ViewIntent.LocationSearchChanged("Berlin"))
        waitUntil { activity.viewModel.viewState.value.locationSearchResults.isNotEmpty() }
        activity.viewModel.viewState.value.locationSearchResults.first().onResultClicked()
        // Passes the activity and true; the waits below expect the activity to finish with a
        // result.
        activity.viewModel.sendViewIntent(WidgetSettingsViewModel.ViewIntent.UpdateWidgetIntent(activity, true))

        waitUntil { activity.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(14, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        // The widget row stored for id 14 must join to the picked location, whose display name is
        // the searched city.
        assertEquals("Berlin", app.appComponent.widgetRoomDataSource().getWidgetWithLocation(14)?.location?.displayName)
    }
}
