/*
 * Home-screen provider for the precipitation widget. Its lifecycle callbacks inject dependencies
 * and route widget ids through runUpdateScheduler. That method passes each still-bound id to
 * LoadRainDataWorker.scheduleRainUpdateJob, together with the precipitation layout, a force flag
 * and the display name. System updates and resizes always force a refresh, while custom update
 * broadcasts force one only when they carry FORCE_UPDATE. A broadcast carrying open_settings
 * instead opens the app's system details page and schedules no widget job.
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
import de.elletec.wetter.presentation.widget.service.LoadRainDataWorker
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implementation of App Widget functionality.
 */

class RainWidget : AbstractWidget() {

    override val component = RainWidget::class.java
    override val name = "Regen"
    /**
     * Resolves to the precipitation layout only while component is this class; otherwise it throws
     * IllegalStateException when a job is scheduled.
     */
    private val layoutInt: Int
        get() = if (component == RainWidget::class.java) {
            R.layout.widget_layout_precipitation
        } else {
            throw IllegalStateException("layout is not supported")
        }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        inject(context)
        // There may be multiple widgets active, so update all of them
        val allWidgetIds: IntArray =
            appWidgetManager.getAppWidgetIds(ComponentName(context, component))
        // Every placed instance is refreshed with isForceUpdate true, whatever ids the system
        // passed; schedulePeriodicUpdate runs once per instance and is skipped when none exist.
        for (appWidgetId in allWidgetIds) {
            runUpdateScheduler(context, widgetId = appWidgetId, isForceUpdate = true, widgetName = name)
            schedulePeriodicUpdate(context)
        }
    }

    override fun onReceive(context: Context, intent: android.content.Intent) {
        super.onReceive(context, intent)
        inject(context)
        // Runs before the settings check, so even an open_settings broadcast reschedules the
        // periodic update.
        schedulePeriodicUpdate(context)
        val extras = intent.extras
        // Checked before the extras null test and the action test, so a broadcast with any action
        // that carries this extra opens settings.
        if (intent.hasExtra("open_settings")) {
            val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package URI with the app's own name makes the details screen show this app;
            // NEW_TASK is required because starting an activity from a receiver context has no
            // existing task to join.
            settingsIntent.data = Uri.fromParts("package", context.packageName, null)
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Falls back to the literal string WIDGET_NAME when the extra or the whole bundle is
            // missing.
            analyticsReportUtil.reportWidgetSettings(extras?.getString("WIDGET_NAME") ?: "WIDGET_NAME")
            ContextCompat.startActivity(context, settingsIntent, null)
            // Returning here skips all update scheduling for this broadcast.
            return
        }
        if (extras != null) {
            // The key's presence alone decides; its value is never read.
            val isForceUpdate = extras.containsKey("FORCE_UPDATE")
            if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
                // A missing id reads as 0, the value of INVALID_APPWIDGET_ID, so the else branch
                // updates every instance.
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
        allWidgetIds.forEach {
            // Resizing any one instance forces a refresh of all of them.
            runUpdateScheduler(context, widgetId = it, isForceUpdate = true, widgetName = name)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Injection precedes super so databaseHelper is set before the deletions launch; each
        // delete runs in its own unawaited GlobalScope coroutine.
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
            // Uses the inherited default arguments for isForceUpdate and widgetName, whereas
            // onUpdate and resize force the refresh explicitly.
            runUpdateScheduler(context, widgetId = it)
        }
        analyticsReportUtil.reportWidgetAdd(name)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        inject(context)
        analyticsReportUtil.reportWidgetDelete(name)
    }

    override fun runUpdateScheduler(context: Context, widgetId: Int, isForceUpdate: Boolean, widgetName: String) {
        val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
        // Ids the manager no longer knows return null info and are skipped.
        if (appWidgetManager.getAppWidgetInfo(widgetId) != null) {
            LoadRainDataWorker.scheduleRainUpdateJob(context, widgetId, layoutInt, isForceUpdate, widgetName)
        }
    }

    fun inject(context: Context) {
        val appComponent = getAppComponent(context)
        // If getAppComponent yields null, injection is silently skipped.
        appComponent?.inject(this)
    }
}
