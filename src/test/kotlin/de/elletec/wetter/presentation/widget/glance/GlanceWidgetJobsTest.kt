/*
 * Drives the app's three Glance widgets end to end under Robolectric against a local weather API.
 * Each widget test places a widget in the shadow AppWidgetManager and writes its base state, sends
 * the alarm broadcast to its receiver, then polls until the widget's Glance preferences hold
 * fetched data and the RemoteViews last sent to the manager, applied into a FrameLayout, show it.
 * The settings-screen test starts from the view model and checks stored state and drawn colour.
 * setUp must run before any placement: it resets WorkManager and registers the providers for each
 * new application, and waitUntil moves the main looper on so Glance's work progresses.
 */
package de.elletec.wetter.presentation.widget.glance

import android.app.Activity
import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import de.elletec.wetter.presentation.widget.glance.settings.GlanceWidgetSettingsActivity
import de.elletec.wetter.presentation.widget.glance.settings.GlanceWidgetSettingsViewModel
import org.robolectric.Robolectric
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import org.robolectric.RuntimeEnvironment
import androidx.compose.ui.graphics.Color
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.dataOrNull
import androidx.work.impl.WorkManagerImpl
import org.junit.BeforeClass
import de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidgetReceiver
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidgetReceiver
import de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidgetReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.SizeF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.activities.WidgetClickActions
import java.time.Duration
import kotlin.math.roundToInt
import org.robolectric.util.ReflectionHelpers
import de.elletec.wetter.StartApp
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import weatherapi.WeatherApiServer

/** The three Glance widgets' updates through their receivers, and the settings screen. */
@RunWith(RobolectricTestRunner::class)
class GlanceWidgetJobsTest {

    companion object {
        // The app builds its API client while it starts, before @Before runs.
        @JvmStatic
        @BeforeClass
        fun startApi() {
            System.setProperty(FlavorConstant.ENDPOINT_PROPERTY, WeatherApiServer.start())
        }
    }

    /**
     * Set again in setUp because each test runs with a new application.
     */
    private lateinit var app: WeatherApplication

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as WeatherApplication
        // Robolectric leaves the process name unset; WorkManager (Glance's sessions) runs only in the app's process.
        app.applicationInfo.processName = app.packageName
        // Each test has a new app: WorkManager must start again with it (both its instances), or Glance's sessions run
        // in the last test's app and draw into its AppWidgetManager.
        WorkManagerImpl.setDelegate(null)
        // The default instance is a private static, so it is cleared through reflection.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // The providers the manifest declares, as the launcher lists them (Glance finds its widgets' receivers there).
        listOf(GlanceCurrentWeatherWidgetReceiver::class.java, GlanceForecastWidgetReceiver::class.java, GlanceRainForecastWidgetReceiver::class.java)
            .forEach { shadowOf(manager).addInstalledProvider(AppWidgetProviderInfo().apply { provider = ComponentName(app, it) }) }
    }

    /**
     * A getter, so every access looks up the manager of the current test's app.
     */
    private val manager get() = AppWidgetManager.getInstance(app)

    /**
     * Places a widget of [receiver] (a 200 x 250 dp cell) for Hamburg in blue as the settings screen leaves it (the
     * place saved as a favourite, its key in the widget's state).
     */
    private fun place(widgetId: Int, receiver: Class<*>) = runBlocking {
        // Marks the id as bound to the receiver's provider, as a host would after the widget is
        // dropped; the GlanceId lookup below goes by this id.
        shadowOf(manager).addBoundWidget(widgetId, AppWidgetProviderInfo().apply { provider = ComponentName(app, receiver) })
        // Reports a single 200 x 250 dp size as the host's option for this widget.
        manager.updateAppWidgetOptions(widgetId, Bundle().apply {
            putParcelableArrayList(AppWidgetManager.OPTION_APPWIDGET_SIZES, arrayListOf(SizeF(200f, 250f)))
        })
        // Saves the place by its geohash unless already stored; the !! fails the test with a
        // NullPointerException if the repository returns no data.
        val hamburg = app.appComponent.locationRepository()
            .saveFavouriteLocationIfMissingUsingGeoHash(LocationKey.Favorite("u1x0e")).dataOrNull()!!
        GlanceAppWidgetManager(app).getGlanceIdBy(widgetId).also { id ->
            updateAppWidgetState(app, id) {
                // Blue background and white text; the current-weather test later finds the blue as
                // the first ColorDrawable in the drawn tree.
                it.updateGlanceBaseWidgetData(hamburg.displayName, hamburg.key.dbValue, hamburg.geoHash, hamburg.timeZone, Color.Blue, Color.White)
            }
        }
    }

    /** The widget as a host shows it at [width] x [height] dp: the RemoteViews it last sent, applied. */
    private fun shown(widgetId: Int, width: Float = 300f, height: Float = 380f): View? {
        // Reads the shadow manager's private map from widget id to its info; a widget that never
        // received views has no lastRemoteViews, and shown then returns null.
        val info = ReflectionHelpers.getField<Map<Int, Any>>(shadowOf(manager), "widgetInfos")[widgetId]
        // The size argument lets RemoteViews that map sizes to layouts pick the one for the given
        // width and height.
        return ReflectionHelpers.getField<RemoteViews?>(info, "lastRemoteViews")?.apply(app, FrameLayout(app), null, SizeF(width, height))
    }

    /**
     * Flattens the tree depth first, each parent before its children; a null view gives an empty
     * list.
     */
    private fun all(view: View?): List<View> =
        listOfNotNull(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Only TextViews count, so images add nothing; texts(null) is empty.
     */
    private fun texts(view: View?) = all(view).filterIsInstance<TextView>().map { it.text.toString() }

    /** The app's fifteen-minute alarm as it reaches [receiver]. */
    private fun alarm(receiver: Class<*>) {
        // The action goes explicitly to the one receiver, and idling the main looper delivers the
        // broadcast before this returns.
        app.sendBroadcast(Intent(WidgetAlarmManager.WIDGET_ALARM_UPDATE).setClass(app, receiver))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun prefs(widgetId: Int) = runBlocking {
        // Called in every poll, so each check reads the state as it is at that moment.
        getAppWidgetState(app, PreferencesGlanceStateDefinition, GlanceAppWidgetManager(app).getGlanceIdBy(widgetId))
    }

    @Test
    fun `the rain-forecast widget stores the next hour's six bars and its text`() = runBlocking {
        place(21, GlanceRainForecastWidgetReceiver::class.java)
        alarm(GlanceRainForecastWidgetReceiver::class.java)

        // The update runs in the background, so the stored data is polled for before it is read.
        waitUntil { prefs(21).getRainForecastWidgetData() != null }
        val data = prefs(21).getRainForecastWidgetData()!!
        // Six bars cover the next hour.
        assertEquals(6, data.rainCastList.size)
        assertTrue(data.timeline.startsWith("in den nächsten"))
        assertEquals("Hamburg", prefs(21).getGlanceBaseWidgetData(app).locationName)
        // Data can be stored before the widget is drawn, so the shown text is awaited on its own.
        waitUntil { texts(shown(21)).contains(data.timeline) }
        assertTrue(texts(shown(21)).containsAll(listOf("Hamburg", data.rainAmount)))
        // At least one ImageView in the drawn widget holds a bitmap.
        assertTrue(all(shown(21)).any { (it as? ImageView)?.drawable is BitmapDrawable })
    }

    @Test
    fun `the current-weather widget stores today's condition of its place`() = runBlocking {
        place(22, GlanceCurrentWeatherWidgetReceiver::class.java)
        alarm(GlanceCurrentWeatherWidgetReceiver::class.java)

        waitUntil { prefs(22).getCurrentWeatherWidgetData() != null }
        val data = prefs(22).getCurrentWeatherWidgetData()!!
        assertNotNull(data.currentConditionWidgetUiModel?.temperature)
        // The hourly row holds between one and five entries.
        assertTrue(data.hourlyToday.size in 1..5)
        // The widget shows the temperature rounded to a whole degree: 12.6 becomes "13°".
        val temperature = "${data.currentConditionWidgetUiModel!!.temperature!!.roundToInt()}°"
        waitUntil { texts(shown(22)).contains(temperature) }
        // The place name is the first text in the depth-first order of the tree.
        assertEquals("Hamburg", texts(shown(22)).first())
        // The first ColorDrawable background found is the blue written by place.
        assertEquals(Color.Blue.toArgb(), all(shown(22)).firstNotNullOf { it.background as? ColorDrawable }.color)
    }

    @Test
    fun `the forecast widget stores tomorrow, the day after and the newest article`() = runBlocking {
        place(23, GlanceForecastWidgetReceiver::class.java)
        alarm(GlanceForecastWidgetReceiver::class.java)

        waitUntil { prefs(23).getForecastWidgetData() != null }
        val data = prefs(23).getForecastWidgetData()!!
        // The day after tomorrow and the article are only checked for presence, as their content
        // comes from the server.
        assertEquals("Morgen", data.tomorrow?.dayLabel)
        assertNotNull(data.dayAfterTomorrow)
        assertNotNull(data.article?.headline)
        waitUntil { texts(shown(23)).contains(data.article!!.headline) }
        assertTrue(texts(shown(23)).containsAll(listOf("Hamburg", "Morgen")))
        // The teaser opens the article in the app.
        all(shown(23)).last { it.hasOnClickListeners() && texts(it).contains(data.article!!.headline) }.performClick()
        // The teaser's click starts an activity; the next started activity of the shadow app is
        // that intent.
        val tap = shadowOf(app).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, tap.component?.className)
        // The click surface is an int extra with 0 as fallback; fromExtras turns it and the intent
        // into the teaser action carrying the article's id.
        assertEquals(WidgetClickActions.WidgetArticleTeaserClick(data.article!!.id), WidgetClickActions.fromExtras(tap.getIntExtra("WIDGET_EXTRA_CLICK_SURFACE", 0), tap))
        // The app's start refreshes every placed widget of each kind, then starts their alarms.
        listOf(25 to GlanceRainForecastWidgetReceiver::class.java, 26 to GlanceCurrentWeatherWidgetReceiver::class.java, 27 to GlanceForecastWidgetReceiver::class.java).forEach { (id, r) -> place(id, r) }
        // The app hands the article's deep link to a new task of its own (the class's only HomeActivity start).
        StartApp.launch(tap)
        // Keeps the last activity start seen, because nextStartedActivity returns null once its
        // queue is empty; the poll ends at the first intent with data.
        var link: Intent? = null
        waitUntil { link = shadowOf(app).nextStartedActivity ?: link; link?.data != null }
        // The deep link names the article by its id in the app's own scheme.
        assertEquals("wetterde://webview/?articleID=${data.article!!.id}", link!!.data.toString())
        // Resolving the link's action and data through the package manager shows HomeActivity is
        // the activity that receives it.
        assertEquals(HomeActivity::class.java.name, app.packageManager.resolveActivity(Intent(link!!.action, link!!.data), 0)?.activityInfo?.name)
        // Three alarms although four widgets are placed in this test, since two of them (23 and
        // 27) are forecast widgets.
        waitUntil { shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.size == 3 }
        // Widgets 25 to 27 never received an alarm here, so their drawn content comes from the
        // refresh at the app's start.
        waitUntil { texts(shown(25)).contains(prefs(25).getRainForecastWidgetData()?.timeline) }
        waitUntil { texts(shown(26)).contains("${prefs(26).getCurrentWeatherWidgetData()?.currentConditionWidgetUiModel?.temperature?.roundToInt()}°") }
        waitUntil { texts(shown(27)).containsAll(listOf("Hamburg", data.article!!.headline)) }
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Sixty seconds of wall time bound each wait; the final assert checks the condition once
        // more so a timeout fails the test.
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Glance's frame clock waits with delay() on the main looper: the clock must move on.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // The sleep gives work on background threads real time to progress between passes.
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun `the settings screen stores the picked place and colour and returns the widget id`() {
        // Placed first, so the widget already has Glance state when the settings screen opens.
        place(24, GlanceRainForecastWidgetReceiver::class.java)
        // The configure intent carries the widget id and the widget type's value, which the screen
        // reads.
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .setClass(app, GlanceWidgetSettingsActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 24)
            .putExtra("WIDGET_NAME", GlanceWidgetType.RAIN_FORECAST.value)
        // setup() takes the activity through create, start and resume, so it is ready to receive
        // view intents.
        val activity = Robolectric.buildActivity(GlanceWidgetSettingsActivity::class.java, intent).setup().get()
        // Gets the view model from the activity's own ViewModelStore.
        val viewModel = ViewModelProvider(activity)[GlanceWidgetSettingsViewModel::class.java]

        viewModel.sendViewIntent(GlanceWidgetSettingsViewModel.ViewIntent.LocationSearchChanged("Berlin"))
        // Search results arrive asynchronously, so the list is polled before the first result is
        // picked.
        waitUntil { viewModel.viewState.value.locationSearchResults.isNotEmpty() }
        viewModel.viewState.value.locationSearchResults.first().onResultClicked()
        viewModel.sendViewIntent(GlanceWidgetSettingsViewModel.ViewIntent.UpdateBackground(Color.Red))
        // After this intent the test waits for the activity to finish with its result.
        viewModel.sendViewIntent(GlanceWidgetSettingsViewModel.ViewIntent.UpdateWidgetIntent(activity, true))

        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(24, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        // Polled because the stored colour may be written after the activity has finished.
        waitUntil { prefs(24).getGlanceBaseWidgetData(app).backgroundColor == Color.Red }
        assertTrue(prefs(24).getGlanceBaseWidgetData(app).locationName.startsWith("Berlin"))
        // The red must also reach the drawn widget, not only the stored state.
        waitUntil { all(shown(24)).firstNotNullOfOrNull { it.background as? ColorDrawable }?.color == Color.Red.toArgb() }
        // The first text, the place name, now starts with Berlin instead of the Hamburg written by
        // place.
        assertTrue(texts(shown(24)).first().startsWith("Berlin"))
    }
}
