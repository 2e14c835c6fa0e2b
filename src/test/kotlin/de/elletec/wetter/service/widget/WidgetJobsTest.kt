package de.elletec.wetter.service.widget

// DRAFT, not yet run: its classes only compile together with the whole app (AppComponent). Move it to
// src/test/kotlin/de/elletec/wetter/service/widget/ once the default build holds the app.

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
import de.elletec.wetter.data.local.model.LocationKey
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import weatherapi.WeatherApiServer

/** The RemoteViews widgets' update jobs and the Glance widgets' alarm, run as the app schedules them. */
@RunWith(RobolectricTestRunner::class)
class WidgetJobsTest {

    private lateinit var app: WeatherApplication
    private val appWidgetManager get() = AppWidgetManager.getInstance(app)

    @Before
    fun setUp() {
        System.setProperty(FlavorConstant.ENDPOINT_PROPERTY, WeatherApiServer.start())
        app = RuntimeEnvironment.getApplication() as WeatherApplication
    }

    private fun place(widgetId: Int, provider: Class<*>) = shadowOf(appWidgetManager)
        .addBoundWidget(widgetId, AppWidgetProviderInfo().apply { this.provider = ComponentName(app, provider) })

    /** The job's own parameters as JobScheduler hands them over (the constructor is hidden). */
    private fun params(widgetId: Int, layout: Int) = JobParameters::class.java.constructors
        .first { it.parameterCount == 13 }
        .newInstance(
            null, null, widgetId,
            PersistableBundle().apply {
                putInt(WIDGET_ID_PARAM, widgetId)
                putInt(WIDGET_LAYOUT_PARAM, layout)
                putBoolean(WIDGET_FORCE_UPDATE, true)
                putString(WIDGET_NAME, "test")
            },
            null, null, 0, false, false, false, null, null, null,
        ) as JobParameters

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun text(widgetId: Int, id: Int) =
        shadowOf(appWidgetManager).getViewFor(widgetId).findViewById<TextView>(id).text.toString()

    @Test
    fun `the sun-hours job shows the place's sunrise and sunset from the sun profile`() {
        place(11, SunHoursWidget::class.java)
        val job = Robolectric.setupService(UpdateWidgetDataService::class.java)
        job.onStartJob(params(11, R.layout.widget_layout_2x1_sunhours))
        waitUntil { shadowOf(job).isJobFinished }

        assertTrue(text(11, R.id.widget_sunrise_tv).isNotEmpty())
        assertTrue(text(11, R.id.widget_sunset_tv).isNotEmpty())
    }

    @Test
    fun `the vacation job counts the days to the trip`() = runBlocking {
        place(12, VacationWidget::class.java)
        app.appComponent.widgetRoomDataSource().insertVacationWidget(
            12, LocationKey.Favorite("u1hcy"), "Sommer", LocalDate.now().plusDays(10), VacationType.BEACH, "Köln",
        )
        val job = Robolectric.setupService(VacationWidgetUpdater::class.java)
        job.onStartJob(params(12, R.layout.widget_layout_vacation))
        waitUntil { shadowOf(job).isJobFinished }

        assertEquals("Sommer", text(12, R.id.widget_widget_name))
        assertEquals("noch 10 Tage", text(12, R.id.countdown_text_left) + text(12, R.id.countdown_text_center) + text(12, R.id.countdown_text_right))
    }

    @Test
    fun `a placed current-weather widget gets one update alarm every fifteen minutes`() {
        val manager = WidgetAlarmManager(app)
        manager.startAlarm(GlanceCurrentWeatherWidgetReceiver::class.java, WidgetAlarmManager.ALARM_ID_CURRENT_WIDGET)
        manager.startAlarm(GlanceCurrentWeatherWidgetReceiver::class.java, WidgetAlarmManager.ALARM_ID_CURRENT_WIDGET)

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertEquals(1, alarms.size)
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarms[0].interval)
        val intent = shadowOf(alarms[0].operation).savedIntent
        assertEquals(WidgetAlarmManager.WIDGET_ALARM_UPDATE, intent.action)
        assertEquals(GlanceCurrentWeatherWidgetReceiver::class.java.name, intent.component?.className)
    }
}
