/*
 * Provider for the rain chart widget, following the same lifecycle flow as the weather widgets but
 * scheduling LoadChartRainDataWorker with the chart precipitation layout. Updates from onUpdate
 * and onAppWidgetOptionsChanged are forced, while onEnabled uses the non-forced overload and
 * schedules no periodic update itself. onReceive handles open_settings and ACTION_APPWIDGET_UPDATE
 * like the weather widgets but sends no analytics report.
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
import de.elletec.wetter.presentation.widget.service.LoadChartRainDataWorker

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChartRainWidget : AbstractWidget() {

    override val component: Class<*>
        get() = ChartRainWidget::class.java
    override val name: String
        get() = "Regen Grafisch"

    /**
     * Every instance is rescheduled with force set to true, whichever ids arrived.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        inject(context)

        val thisWidget = ComponentName(context, component)
        val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
        for (widgetId in allWidgetIds) {
            runUpdateScheduler(context, widgetId, true, name)
            schedulePeriodicUpdate(context)
        }

    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        inject(context)
        schedulePeriodicUpdate(context)

        val extras = intent.extras

        // FLAG_ACTIVITY_NEW_TASK is required because a receiver context cannot start an activity
        // into an existing task.
        if (intent.hasExtra("open_settings")) {
            val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            i.data = Uri.fromParts("package", context.packageName, null)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ContextCompat.startActivity(context, i, null)
        } else {

            // Without extras nothing is refreshed. FORCE_UPDATE forces by its presence alone.
            extras?.let { extr ->
                val forceUpdate = extr.containsKey("FORCE_UPDATE")


                if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
                    // A missing id reads as 0, equal to INVALID_APPWIDGET_ID, which routes to the
                    // loop over all instances.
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
        // Rebuilds every instance with force on, not only appWidgetId.
        for (widgetId in allWidgetIds) {
            runUpdateScheduler(context, widgetId, true, name)
        }

    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // inject precedes the launches so databaseHelper is initialised when each per-id deletion
        // coroutine runs.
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
        }

    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)

        inject(context)

    }


    override fun runUpdateScheduler(context: Context, widgetId: Int, isForceUpdate: Boolean, widgetName: String) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.getAppWidgetInfo(widgetId)?.let {
            // Passes the name property rather than widgetName; every caller in this class passes
            // name, so the two agree. Unbound ids return null info and schedule nothing.
            LoadChartRainDataWorker.scheduleChartRainUpdateJob(context, widgetId, getLayoutInt(), isForceUpdate, name)
        }
    }

    /**
     * Only ChartRainWidget itself is mapped; a subclass returning another component would throw
     * here.
     */
    private fun getLayoutInt(): Int {
        return when (component) {
            ChartRainWidget::class.java -> R.layout.widget_layout_chart_precipitation
            else -> throw IllegalStateException("layout is not supported")
        }
    }

    fun inject(context: Context) {
        // When getAppComponent yields null, injection is skipped and the lateinit fields stay
        // unset.
        val appComp = getAppComponent(context)
        appComp?.inject(this)
    }
}
