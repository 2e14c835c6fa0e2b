/*
 * Shared app-widget provider logic for the weather widgets. Each lifecycle callback first injects
 * dependencies, then finds every bound instance of the subclass's component and passes each id to
 * runUpdateScheduler. runUpdateScheduler schedules a background job with the layout chosen from
 * the component class. onReceive adds two custom paths on top of the standard dispatch: an
 * open_settings extra opens the system app-details screen, and an ACTION_APPWIDGET_UPDATE
 * broadcast refreshes one instance or all of them, forced when FORCE_UPDATE is present. Deleted
 * instances have their stored rows removed asynchronously, so inject must run before
 * databaseHelper or analyticsReportUtil are read.
 */
package de.elletec.wetter.presentation.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.core.content.ContextCompat

import de.elletec.wetter.R
import de.elletec.wetter.presentation.injection.getAppComponent
import de.elletec.wetter.presentation.widget.service.scheduleJob

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class AbstractWeatherWidget : AbstractWidget() {

    /**
     * The appWidgetIds argument is ignored: every instance of component is rescheduled without
     * forcing. schedulePeriodicUpdate runs once per instance, and not at all when none exist.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        inject(context)

        val thisWidget = ComponentName(context, component)
        val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
        for (widgetId in allWidgetIds) {
            runUpdateScheduler(context, widgetId)
            schedulePeriodicUpdate(context)
        }

    }

    override fun onReceive(context: Context, intent: Intent) {
        // super routes standard widget broadcasts to the callbacks of this class, so the checks
        // below run in addition to that dispatch.
        super.onReceive(context, intent)

        inject(context)
        schedulePeriodicUpdate(context)

        val extras = intent.extras

        // Only the presence of the key matters. FLAG_ACTIVITY_NEW_TASK is needed because a
        // receiver context is not an Activity. The report falls back to the literal WIDGET_NAME
        // when that extra is missing.
        if (intent.hasExtra("open_settings")) {
            val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            i.data = Uri.fromParts("package", context.packageName, null)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            analyticsReportUtil.reportWidgetSettings(extras?.getString("WIDGET_NAME")
                ?: "WIDGET_NAME")
            ContextCompat.startActivity(context, i, null)
        } else {

            // Nothing is refreshed when the intent carries no extras. FORCE_UPDATE counts by
            // presence alone, so an extra holding false still forces an update.
            extras?.let { extr ->
                val forceUpdate = extr.containsKey("FORCE_UPDATE")


                if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
                    // getInt returns 0 for a missing key, which equals INVALID_APPWIDGET_ID, so a
                    // broadcast without a single id refreshes every instance.
                    val id = extr.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)

                    if (id != AppWidgetManager.INVALID_APPWIDGET_ID) {
                        runUpdateScheduler(context, id, forceUpdate, name)
                    } else {
                        val thisWidget = ComponentName(context, component)

                        val appWidgetManager = AppWidgetManager.getInstance(context)
                        val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
                        allWidgetIds?.let { widgetIds ->
                            widgetIds.forEach {
                                runUpdateScheduler(context, it, forceUpdate, name)
                            }
                        }
                    }
                }
            }
        }

    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle?) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

        inject(context)
        val thisWidget = ComponentName(context, component)
        val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
        // Every instance is rescheduled, not only appWidgetId.
        for (widgetId in allWidgetIds) {
            runUpdateScheduler(context, widgetId)
        }

    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Injection precedes the launches so that databaseHelper is set before the per-id
        // coroutines read it. The callback returns without waiting for the deletions.
        inject(context)
        super.onDeleted(context, appWidgetIds)

        appWidgetIds.forEach {
            GlobalScope.launch {
                databaseHelper.deleteWidget(it)
            }
        }
    }


    override fun onEnabled(context: Context) {
        super.onEnabled(context)

        inject(context)


        val thisWidget = ComponentName(context, component)

        val appWidgetManager = AppWidgetManager.getInstance(context)

        val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
        for (widgetId in allWidgetIds) {
            runUpdateScheduler(context, widgetId)
            schedulePeriodicUpdate(context)
        }

    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)

        inject(context)

    }


    override fun runUpdateScheduler(context: Context, widgetId: Int, isForceUpdate: Boolean, widgetName: String) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // getAppWidgetInfo is null for an id that is not bound, so no job is scheduled for such
        // ids.
        appWidgetManager.getAppWidgetInfo(widgetId)?.let {
            scheduleJob(context, widgetId, getLayoutInt(), isForceUpdate, widgetName)
        }
    }

    /**
     * Maps the concrete component class to its layout, e.g. WeatherWidget4x1 gives
     * widget_layout_4x1. Any other subclass throws IllegalStateException on its first scheduled
     * update.
     */
    private fun getLayoutInt(): Int {
        return when {
            component == WeatherWidget4x2DayForecast::class.java -> R.layout.widget_layout_4x2_day_runnning
            component == WeatherWidget4x2DayForecastSmall::class.java -> R.layout.widget_layout_4x2_small
            component == WeatherWidget4x2WeekForecast::class.java -> R.layout.widget_layout_4x2_days_preview
            component == WeatherWidget4x1::class.java -> R.layout.widget_layout_4x1
            component == WeatherWidget2x1::class.java -> R.layout.widget_layout_2x1
            component == WeatherWidget1x1::class.java -> R.layout.widget_layout_1x1
            component == TApparentWidget::class.java -> R.layout.widget_layout_1x1_tapparent
            component == SunHoursWidget::class.java -> R.layout.widget_layout_2x1_sunhours
            else -> throw IllegalStateException("layout is not supported")
        }
    }

    fun inject(context: Context) {
        val appComp = getAppComponent(context)
        appComp?.inject(this)
    }
}
