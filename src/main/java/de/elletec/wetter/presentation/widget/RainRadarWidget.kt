/*
 * Home-screen provider for the 2x1 rain radar widget. Its lifecycle callbacks inject dependencies
 * and then route the affected widget ids into runUpdateScheduler. That method passes each
 * still-bound id to scheduleRadarUpdateJob, together with the radar layout, a force flag and the
 * display name. onReceive also accepts custom update broadcasts, where a FORCE_UPDATE extra marks
 * the refresh as forced. Deletion removes stored widget rows in background coroutines, and
 * enabling or disabling reports to analytics.
 */
package de.elletec.wetter.presentation.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.elletec.wetter.R
import de.elletec.wetter.presentation.injection.getAppComponent
import de.elletec.wetter.presentation.widget.service.scheduleRadarUpdateJob
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implementation of App Widget functionality.
 */
class RainRadarWidget : AbstractWidget() {

    override val component = RainRadarWidget::class.java
    override val name = "Regen Radar"
    /**
     * Resolves to the radar layout only while component is this class; any other value throws
     * IllegalStateException at the moment a job is scheduled.
     */
    private val layoutInt: Int
        get() = if (component == RainRadarWidget::class.java) {
            R.layout.widget_layout_2x1_rainradar
        } else {
            throw IllegalStateException("layout is not supported")
        }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        inject(context)
        // There may be multiple widgets active, so update all of them
        val allWidgetIds: IntArray =
            appWidgetManager.getAppWidgetIds(ComponentName(context, component))
        // The ids passed in are ignored in favour of every placed instance, so one system update
        // refreshes all; schedulePeriodicUpdate runs once per widget, and not at all when none is
        // placed.
        for (appWidgetId in allWidgetIds) {
            runUpdateScheduler(context = context, widgetId = appWidgetId)
            schedulePeriodicUpdate(context)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        inject(context)
        // Runs on every broadcast, after super has already dispatched standard actions to onUpdate
        // and the other callbacks.
        schedulePeriodicUpdate(context)
        val extras = intent.extras
        if (extras != null) {
            // Only the key's presence matters, never its value, so FORCE_UPDATE=false still
            // forces.
            val isForceUpdate = extras.containsKey("FORCE_UPDATE")
            if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
                // Bundle.getInt returns 0 when the key is absent, and 0 equals
                // INVALID_APPWIDGET_ID; a broadcast naming no single widget, such as one carrying
                // only EXTRA_APPWIDGET_IDS, therefore updates every instance.
                val widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)

                if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    runUpdateScheduler(context, widgetId, isForceUpdate, name)
                } else {
                    val allWidgetIds: IntArray? =
                        AppWidgetManager.getInstance(context)
                            .getAppWidgetIds(ComponentName(context, component))
                    allWidgetIds?.forEach { widgetId ->
                        runUpdateScheduler(context, widgetId, isForceUpdate, name)
                    }
                }
            }
        }
    }

    // Update widget after resize
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        inject(context)
        val allWidgetIds: IntArray =
            appWidgetManager.getAppWidgetIds(ComponentName(context, component))
        // A resize of one instance refreshes every instance, not only appWidgetId.
        allWidgetIds.forEach {
            runUpdateScheduler(context, widgetId = it)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Injected before super so databaseHelper is set before the deletes launch; each id gets
        // its own GlobalScope coroutine whose completion is not awaited.
        inject(context)
        super.onDeleted(context, appWidgetIds)
        appWidgetIds.forEach { widgetId ->
            GlobalScope.launch {
                databaseHelper.deleteWidget(widgetId)
            }
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        inject(context)
        val allWidgetIds: IntArray =
            AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, component))
        allWidgetIds.forEach {
            runUpdateScheduler(context, widgetId = it)
        }
        // The system calls onEnabled only when the first instance of this provider is placed, so
        // the add is reported once per first placement.
        analyticsReportUtil.reportWidgetAdd(name)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        inject(context)
        analyticsReportUtil.reportWidgetDelete(name)
    }

    override fun runUpdateScheduler(context: Context, widgetId: Int, isForceUpdate: Boolean, widgetName: String) {
        val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
        // getAppWidgetInfo returns null for ids no longer bound to a widget, such as one just
        // removed, so stale ids schedule no job.
        if (appWidgetManager.getAppWidgetInfo(widgetId) != null) {
            context.scheduleRadarUpdateJob(widgetId, layoutInt, isForceUpdate, widgetName)
        }
    }

    /**
     * When getAppComponent returns null, injection is skipped without any error.
     */
    fun inject(context: Context) {
        val appComponent = getAppComponent(context)
        appComponent?.inject(this)
    }
}
