package de.elletec.wetter.presentation.widget.glance

// DRAFT, not yet run: its classes only compile together with the whole app (AppComponent). Move it to
// src/test/kotlin/de/elletec/wetter/presentation/widget/glance/ once the default build holds the app.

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
import de.elletec.wetter.presentation.util.extensions.getAppComponent
import de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidgetReceiver
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidgetReceiver
import de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidgetReceiver
import java.time.ZoneId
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

/** The three Glance widgets' state updates, with the use cases the app injects into their receivers. */
@RunWith(RobolectricTestRunner::class)
class GlanceWidgetJobsTest {

    private lateinit var app: WeatherApplication

    @Before
    fun setUp() {
        System.setProperty(FlavorConstant.ENDPOINT_PROPERTY, WeatherApiServer.start())
        app = RuntimeEnvironment.getApplication() as WeatherApplication
    }

    /** Places a widget of [receiver] for Hamburg in a dark blue and returns its Glance id. */
    private fun place(widgetId: Int, receiver: Class<*>) = runBlocking {
        shadowOf(AppWidgetManager.getInstance(app))
            .addBoundWidget(widgetId, AppWidgetProviderInfo().apply { provider = ComponentName(app, receiver) })
        GlanceAppWidgetManager(app).getGlanceIdBy(widgetId).also { id ->
            updateAppWidgetState(app, id) {
                it.updateGlanceBaseWidgetData("Hamburg", "u1x0e", "u1x0e", ZoneId.of("Europe/Berlin"), Color.Blue, Color.White)
            }
        }
    }

    private fun prefs(widgetId: Int) = runBlocking {
        getAppWidgetState(app, PreferencesGlanceStateDefinition, GlanceAppWidgetManager(app).getGlanceIdBy(widgetId))
    }

    @Test
    fun `the rain-forecast widget stores the next hour's six bars and its text`() = runBlocking {
        val id = place(21, GlanceRainForecastWidgetReceiver::class.java)
        val receiver = GlanceRainForecastWidgetReceiver().also { app.getAppComponent()!!.inject(it) }
        GlanceWidgetStateUpdater.updateAndSetRainForecastWidgetState(app, id, receiver.getRainCastUseCase, receiver.getSavedLocationUseCase)

        val data = prefs(21).getRainForecastWidgetData()!!
        assertEquals(6, data.rainCastList.size)
        assertTrue(data.timeline.startsWith("in den nächsten"))
        assertEquals("Hamburg", prefs(21).getGlanceBaseWidgetData(app).locationName)
    }

    @Test
    fun `the current-weather widget stores today's condition of its place`() = runBlocking {
        val id = place(22, GlanceCurrentWeatherWidgetReceiver::class.java)
        val r = GlanceCurrentWeatherWidgetReceiver().also { app.getAppComponent()!!.inject(it) }
        GlanceWidgetStateUpdater.updateAndSetCurrentWeatherWidgetState(
            app, id, r.getExtendedDayBoxUseCase, r.getCurrentConditionUseCase, r.getYesterdayConditionUseCase, r.getSavedLocationUseCase,
        )

        val data = prefs(22).getCurrentWeatherWidgetData()!!
        assertNotNull(data.currentConditionWidgetUiModel?.temperature)
        assertTrue(data.hourlyToday.size in 1..5)
    }

    @Test
    fun `the forecast widget stores tomorrow, the day after and the newest article`() = runBlocking {
        val id = place(23, GlanceForecastWidgetReceiver::class.java)
        val r = GlanceForecastWidgetReceiver().also { app.getAppComponent()!!.inject(it) }
        GlanceWidgetStateUpdater.updateAndSetForecastWidgetState(
            app, id, r.getExtendedDayBoxUseCase, r.getCurrentConditionUseCase, r.getYesterdayConditionUseCase,
            r.getMostRecentArticleUseCase, r.getSavedLocationUseCase,
        )

        val data = prefs(23).getForecastWidgetData()!!
        assertEquals("Morgen", data.tomorrow?.dayLabel)
        assertNotNull(data.dayAfterTomorrow)
        assertNotNull(data.article?.headline)
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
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
