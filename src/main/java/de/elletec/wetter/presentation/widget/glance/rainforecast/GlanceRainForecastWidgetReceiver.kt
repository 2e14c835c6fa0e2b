/*
 * Handles broadcasts for the rain forecast widget: it starts a repeating update alarm when the
 * first instance is placed, and stops it once no instance remains. When the alarm's
 * "WIDGET_ALARM_UPDATE" intent arrives, it refreshes the state of every placed widget through
 * GlanceWidgetStateUpdater in a GlobalScope coroutine. Deletions are reported to analytics. The
 * lateinit use cases and reporter are filled by injection inside each callback before they are
 * read.
 */
package de.elletec.wetter.presentation.widget.glance.rainforecast

import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase
import de.elletec.wetter.domain.usecase.widgets.GetRainCastUseCase
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.util.extensions.getAppComponent
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetStateUpdater
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType
import de.elletec.wetter.presentation.widget.glance.WidgetAlarmManager
import de.elletec.wetter.presentation.widget.glance.hasRainForecastWidgets
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class GlanceRainForecastWidgetReceiver : GlanceAppWidgetReceiver() {

    @Inject
    lateinit var analyticsReporting: AnalyticsReporting

    @Inject
    lateinit var getSavedLocationUseCase: GetSavedLocationUseCase

    @Inject
    lateinit var getRainCastUseCase: GetRainCastUseCase

    override val glanceAppWidget: GlanceRainForecastWidget = GlanceRainForecastWidget()

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // The alarm is identified by this receiver class plus the id 1, and onDisabled must pass
        // the same pair to stop it.
        WidgetAlarmManager(context).startAlarm(
            GlanceRainForecastWidgetReceiver::class.java,
            1,
        )
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        val manager = GlanceAppWidgetManager(context)

        // The remaining-widget check runs in a coroutine, so the alarm is stopped later, not
        // before onDisabled returns.
        GlobalScope.launch {

            val hasWidgets = manager.hasRainForecastWidgets()

            if (!hasWidgets) {
                // If there's no widget alive we stop the update alarm
                WidgetAlarmManager(context).stopAlarm(GlanceRainForecastWidgetReceiver::class.java, 1)
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // Injection comes after super.onReceive, so the fields are only set for the alarm branch
        // below.
        context.getAppComponent()?.inject(this)
        // A null action compares unequal, so only the alarm intent triggers a refresh; other
        // actions get just the default handling from super.
        if (intent.action.equals("WIDGET_ALARM_UPDATE")) {
            val manager = GlanceAppWidgetManager(context)
            GlobalScope.launch {
                Timber.i("Update rain forecast widget from alarm action.")
                // Widgets are updated one after another in this single coroutine, each with its
                // own Glance id.
                val glanceIds = manager.getGlanceIds(GlanceRainForecastWidget::class.java)
                glanceIds.forEach { glanceId ->
                    GlanceWidgetStateUpdater.updateAndSetRainForecastWidgetState(
                        context,
                        glanceId,
                        getRainCastUseCase,
                        getSavedLocationUseCase,
                    )
                }
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // super.onReceive dispatches to onDeleted before onReceive's own injection line runs, so
        // the field must be injected here too.
        context.getAppComponent()?.inject(this)
        analyticsReporting.reportWidgetDelete(GlanceWidgetType.RAIN_FORECAST.value)
    }
}
