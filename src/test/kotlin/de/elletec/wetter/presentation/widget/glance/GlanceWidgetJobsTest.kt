package de.elletec.wetter.presentation.widget.glance

import android.app.Activity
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

    private lateinit var app: WeatherApplication

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as WeatherApplication
        // Robolectric leaves the process name unset; WorkManager (Glance's sessions) runs only in the app's process.
        app.applicationInfo.processName = app.packageName
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Places a widget of [receiver] for Hamburg in a dark blue as the settings screen leaves it (the place saved as a
     * favourite, its key in the widget's state) and hands the host's update broadcast to the receiver.
     */
    private fun place(widgetId: Int, receiver: Class<*>) = runBlocking {
        shadowOf(AppWidgetManager.getInstance(app))
            .addBoundWidget(widgetId, AppWidgetProviderInfo().apply { provider = ComponentName(app, receiver) })
        val hamburg = app.appComponent.locationRepository()
            .saveFavouriteLocationIfMissingUsingGeoHash(LocationKey.Favorite("u1x0e")).dataOrNull()!!
        GlanceAppWidgetManager(app).getGlanceIdBy(widgetId).also { id ->
            updateAppWidgetState(app, id) {
                it.updateGlanceBaseWidgetData(hamburg.displayName, hamburg.key.dbValue, hamburg.geoHash, hamburg.timeZone, Color.Blue, Color.White)
            }
            app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, receiver)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }

    /** The app's fifteen-minute alarm as it reaches [receiver]. */
    private fun alarm(receiver: Class<*>) {
        app.sendBroadcast(Intent(WidgetAlarmManager.WIDGET_ALARM_UPDATE).setClass(app, receiver))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun prefs(widgetId: Int) = runBlocking {
        getAppWidgetState(app, PreferencesGlanceStateDefinition, GlanceAppWidgetManager(app).getGlanceIdBy(widgetId))
    }

    @Test
    fun `the rain-forecast widget stores the next hour's six bars and its text`() = runBlocking {
        place(21, GlanceRainForecastWidgetReceiver::class.java)
        alarm(GlanceRainForecastWidgetReceiver::class.java)

        waitUntil { prefs(21).getRainForecastWidgetData() != null }
        val data = prefs(21).getRainForecastWidgetData()!!
        assertEquals(6, data.rainCastList.size)
        assertTrue(data.timeline.startsWith("in den nächsten"))
        assertEquals("Hamburg", prefs(21).getGlanceBaseWidgetData(app).locationName)
    }

    @Test
    fun `the current-weather widget stores today's condition of its place`() = runBlocking {
        place(22, GlanceCurrentWeatherWidgetReceiver::class.java)
        alarm(GlanceCurrentWeatherWidgetReceiver::class.java)

        waitUntil { prefs(22).getCurrentWeatherWidgetData() != null }
        val data = prefs(22).getCurrentWeatherWidgetData()!!
        assertNotNull(data.currentConditionWidgetUiModel?.temperature)
        assertTrue(data.hourlyToday.size in 1..5)
    }

    @Test
    fun `the forecast widget stores tomorrow, the day after and the newest article`() = runBlocking {
        place(23, GlanceForecastWidgetReceiver::class.java)
        alarm(GlanceForecastWidgetReceiver::class.java)

        waitUntil { prefs(23).getForecastWidgetData() != null }
        val data = prefs(23).getForecastWidgetData()!!
        assertEquals("Morgen", data.tomorrow?.dayLabel)
        assertNotNull(data.dayAfterTomorrow)
        assertNotNull(data.article?.headline)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun `the settings screen stores the picked place and colour and returns the widget id`() {
        place(24, GlanceRainForecastWidgetReceiver::class.java)
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .setClass(app, GlanceWidgetSettingsActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 24)
            .putExtra("WIDGET_NAME", GlanceWidgetType.RAIN_FORECAST.value)
        val activity = Robolectric.buildActivity(GlanceWidgetSettingsActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[GlanceWidgetSettingsViewModel::class.java]

        viewModel.sendViewIntent(GlanceWidgetSettingsViewModel.ViewIntent.LocationSearchChanged("Berlin"))
        waitUntil { viewModel.viewState.value.locationSearchResults.isNotEmpty() }
        viewModel.viewState.value.locationSearchResults.first().onResultClicked()
        viewModel.sendViewIntent(GlanceWidgetSettingsViewModel.ViewIntent.UpdateBackground(Color.Red))
        viewModel.sendViewIntent(GlanceWidgetSettingsViewModel.ViewIntent.UpdateWidgetIntent(activity, true))

        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(24, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        waitUntil { prefs(24).getGlanceBaseWidgetData(app).backgroundColor == Color.Red }
        assertTrue(prefs(24).getGlanceBaseWidgetData(app).locationName.startsWith("Berlin"))
    }
}
