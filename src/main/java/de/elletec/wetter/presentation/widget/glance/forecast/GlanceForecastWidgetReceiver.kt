/*
 * Receives app-widget broadcasts for the forecast widget, schedules or cancels its periodic alarm,
 * refreshes widget state when that alarm fires, and opens the settings screen for one widget on
 * request. The use-case fields are filled by injection inside the broadcast callbacks and are then
 * passed into GlanceWidgetStateUpdater for each widget id. The standard widget callbacks run from
 * inside super.onReceive, before this receiver's own injection, so any callback that reads an
 * injected field must inject first.
 */
package de.elletec.wetter.presentation.widget.glance.forecast

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase
import de.elletec.wetter.domain.usecase.news.GetMostRecentArticleUseCase
import de.elletec.wetter.domain.usecase.weather.GetCurrentConditionUseCase
import de.elletec.wetter.domain.usecase.weather.GetExtendedDayBoxUseCase
import de.elletec.wetter.domain.usecase.weather.GetYesterdayConditionUseCase
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.util.extensions.getAppComponent
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetStateUpdater
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType
import de.elletec.wetter.presentation.widget.glance.WidgetAlarmManager
import de.elletec.wetter.presentation.widget.glance.hasForecastWidgets
import de.elletec.wetter.presentation.widget.glance.settings.GlanceWidgetSettingsActivity
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class GlanceForecastWidgetReceiver : GlanceAppWidgetReceiver() {

    /**
     * Widget instance the Glance base receiver uses to handle the standard update and delete
     * broadcasts.
     */
    override val glanceAppWidget = GlanceForecastWidget()

    @Inject
    lateinit var analyticsReporting: AnalyticsReporting

    @Inject
    lateinit var getCurrentConditionUseCase: GetCurrentConditionUseCase

    @Inject
    lateinit var getYesterdayConditionUseCase: GetYesterdayConditionUseCase

    @Inject
    lateinit var getExtendedDayBoxUseCase: GetExtendedDayBoxUseCase

    @Inject
    lateinit var getSavedLocationUseCase: GetSavedLocationUseCase

    @Inject
    lateinit var getMostRecentArticleUseCase: GetMostRecentArticleUseCase

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Paired with stopAlarm in onDisabled; both calls pass the same receiver class and number.
        WidgetAlarmManager(context).startAlarm(this::class.java, 2)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        val glanceIdManager = GlanceAppWidgetManager(context)

        // hasForecastWidgets is a suspending check, so it runs in a coroutine. The alarm is
        // stopped only if no forecast widget remains.
        GlobalScope.launch {
            if(!glanceIdManager.hasForecastWidgets()) {
                WidgetAlarmManager(context).stopAlarm(GlanceForecastWidgetReceiver::class.java, 2)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Injection runs on every broadcast and after super.onReceive, so the lateinit fields are
        // set before the branches below read them.
        context.getAppComponent()?.inject(this)
        when (intent.action) {
            "WIDGET_ALARM_UPDATE" -> {
                val glanceIdManager = GlanceAppWidgetManager(context)
                GlobalScope.launch {
                    Timber.i("Update forecast widget from alarm action.")
                    // Refreshes each placed forecast widget in turn. If there are none, the loop
                    // does nothing.
                    glanceIdManager.getGlanceIds(GlanceForecastWidget::class.java).forEach { id ->
                        GlanceWidgetStateUpdater.updateAndSetForecastWidgetState(
                            context = context,
                            glanceId = id,
                            getExtendedDayBoxUseCase = getExtendedDayBoxUseCase,
                            getCurrentConditionUseCase = getCurrentConditionUseCase,
                            getYesterdayConditionUseCase = getYesterdayConditionUseCase,
                            getMostRecentArticleUseCase = getMostRecentArticleUseCase,
                            getSavedLocationUseCase = getSavedLocationUseCase,
                        )
                    }
                }
            }

            ACTION_CONFIGURE_LATEST -> {
                // Picks the last id the platform returns for this receiver. For example, ids [12,
                // 31] open settings for 31. An empty array opens nothing.
                AppWidgetManager.getInstance(context).getAppWidgetIds(
                    ComponentName(
                        context, GlanceForecastWidgetReceiver::class.java
                    )
                ).lastOrNull()?.let {
                    Intent(context, GlanceWidgetSettingsActivity::class.java).apply {
                        // Required because the activity is started from a receiver context rather
                        // than from an activity.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra(
                            "WIDGET_NAME",
                            GlanceWidgetType.FORECAST
                        )
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, it)
                        action = AppWidgetManager.ACTION_APPWIDGET_CONFIGURE
                        context.startActivity(this)
                    }
                }
            }
        }
    }

    /**
     * onDeleted is dispatched from inside super.onReceive before that method injects, so it
     * injects its own dependencies here.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        context.getAppComponent()?.inject(this)
        // Reports once per callback, however many ids appWidgetIds holds.
        analyticsReporting.reportWidgetDelete(GlanceWidgetType.FORECAST.value)
    }

    companion object {
        /**
         * Custom action matched in onReceive to open configuration for one existing widget.
         */
        const val ACTION_CONFIGURE_LATEST = "APPWIDGET_CONFIGURE_LATEST"
    }
}
