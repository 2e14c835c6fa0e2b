/*
 * Keeps the current-weather Glance widgets refreshed by a repeating alarm. Enabling the first
 * widget starts the alarm, and the alarm's broadcast makes the receiver refresh every placed
 * widget through GlanceWidgetStateUpdater with the injected use cases. Disabling stops the alarm
 * only when no current-weather widgets remain. Fields are injected inside the broadcast hooks
 * before use.
 */
package de.elletec.wetter.presentation.widget.glance.currentweather

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase
import de.elletec.wetter.domain.usecase.weather.GetCurrentConditionUseCase
import de.elletec.wetter.domain.usecase.weather.GetExtendedDayBoxUseCase
import de.elletec.wetter.domain.usecase.weather.GetYesterdayConditionUseCase
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.util.extensions.getAppComponent
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetStateUpdater
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType
import de.elletec.wetter.presentation.widget.glance.WidgetAlarmManager
import de.elletec.wetter.presentation.widget.glance.hasCurrentWeatherWidgets
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class GlanceCurrentWeatherWidgetReceiver : GlanceAppWidgetReceiver() {

    /**
     * Lateinit fields are filled only by the inject calls in onReceive and onDeleted, so reading
     * them before either call throws.
     */
    @Inject
    lateinit var getSavedLocationUseCase: GetSavedLocationUseCase

    @Inject
    lateinit var getExtendedDayBoxUseCase: GetExtendedDayBoxUseCase

    @Inject
    lateinit var getCurrentConditionUseCase: GetCurrentConditionUseCase

    @Inject
    lateinit var getYesterdayConditionUseCase: GetYesterdayConditionUseCase

    @Inject
    lateinit var analyticsReporting: AnalyticsReporting

    override val glanceAppWidget: GlanceCurrentWeatherWidget = GlanceCurrentWeatherWidget()

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Receiver class and alarmId 0 must match the stopAlarm call in onDisabled, or that call
        // would not address this alarm.
        WidgetAlarmManager(context).startAlarm(
            receiver = this@GlanceCurrentWeatherWidgetReceiver::class.java,
            alarmId = 0
        )
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        val manager = GlanceAppWidgetManager(context)
        // The widget lookup runs in a coroutine, and the alarm stops only when that lookup finds
        // no current-weather widgets.
        GlobalScope.launch {
            if (!manager.hasCurrentWeatherWidgets()) {
                WidgetAlarmManager(context).stopAlarm(GlanceCurrentWeatherWidgetReceiver::class.java, 0)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Injection follows super.onReceive, and AppWidgetProvider dispatch runs hooks such as
        // onDeleted inside that call, so those hooks must inject for themselves.
        context.getAppComponent()?.inject(this@GlanceCurrentWeatherWidgetReceiver)
        when (intent.action) {
            "WIDGET_ALARM_UPDATE" -> {
                val manager = GlanceAppWidgetManager(context)
                GlobalScope.launch {
                    Timber.i("Update current widget from alarm action.")
                    val widgetIds = manager.getGlanceIds(GlanceCurrentWeatherWidget::class.java)
                    // Widgets are updated one after another in the same coroutine; an empty id
                    // list updates nothing.
                    widgetIds.forEach { widgetId ->
                        GlanceWidgetStateUpdater.updateAndSetCurrentWeatherWidgetState(
                            context,
                            widgetId,
                            getExtendedDayBoxUseCase,
                            getCurrentConditionUseCase,
                            getYesterdayConditionUseCase,
                            getSavedLocationUseCase,
                        )
                    }
                }
            }

            else -> {
                // no-op
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        context.getAppComponent()?.inject(this@GlanceCurrentWeatherWidgetReceiver)
        // One report is sent per onDeleted call, even when appWidgetIds holds several ids.
        analyticsReporting.reportWidgetDelete(GlanceWidgetType.CURRENT_WEATHER.value)
    }
}
