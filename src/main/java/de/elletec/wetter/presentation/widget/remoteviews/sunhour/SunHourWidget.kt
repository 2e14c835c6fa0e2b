/*
 * A home-screen widget provider for the sun-hours widget that turns system widget callbacks into
 * scheduled data jobs. Each callback first calls inject so that analyticsReporting and
 * widgetRoomDataSource can be used. It then passes widget ids to runUpdateScheduler, which
 * schedules UpdateSunhourWidgetDataService with the 2x1 sun-hours layout. onReceive also handles
 * an open-settings request and explicit update broadcasts that can carry a force flag. Deleting
 * widgets removes their stored records, and adding the first instance or removing the last one is
 * reported to analytics.
 */
package de.elletec.wetter.presentation.widget.remoteviews.sunhour

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.core.content.ContextCompat

import de.elletec.wetter.R
import de.elletec.wetter.presentation.util.extensions.getAppComponent
import de.elletec.wetter.presentation.widget.remoteviews.AbstractWidget
import de.elletec.wetter.presentation.widget.remoteviews.RemoteViewWidgetType
import de.elletec.wetter.service.widget.UpdateSunhourWidgetDataService

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SunHourWidget : AbstractWidget() {
    override fun getName() = RemoteViewWidgetType.SUN_HOUR.value

    override fun getComponent(): Class<*> = SunHourWidget::class.java

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        inject(context)

        val componentName = ComponentName(context, getComponent())
        val widgetIds = appWidgetManager.getAppWidgetIds(componentName)
        // Every bound instance of this provider is refreshed, not only the appWidgetIds passed in.
        widgetIds.forEach { widgetId ->
            runUpdateScheduler(context, widgetId)
            schedulePeriodicUpdate(context)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        inject(context)

        schedulePeriodicUpdate(context)

        val extras = intent.extras

        // An open_settings extra takes priority over update handling, and the reported name falls
        // back to the literal WIDGET_NAME when that extra is absent.
        if (intent.hasExtra("open_settings")) {
            val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", context.packageName, null)
                // This flag is required because the activity is started from a receiver context
                // rather than from an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            analyticsReporting.reportWidgetSystemSettings(
                extras?.getString("WIDGET_NAME") ?: "WIDGET_NAME"
            )
            ContextCompat.startActivity(context, settingsIntent, null)
        } else if (extras != null) {
            // Only the key's presence counts, so FORCE_UPDATE=false still forces an update.
            val isForceUpdate = extras.containsKey("FORCE_UPDATE")

            if (intent.action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
                // Bundle.getInt returns 0 for a missing key, and 0 equals INVALID_APPWIDGET_ID, so
                // an update broadcast without a widget id refreshes every instance.
                val updateId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)
                if (updateId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    runUpdateScheduler(context, updateId, isForceUpdate, getName())
                } else {
                    val componentName = ComponentName(context, getComponent())
                    val widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName)
                    widgetIds?.forEach { widgetId ->
                        runUpdateScheduler(context, widgetId, isForceUpdate, getName())
                    }
                }
            }
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        inject(context)

        val componentName = ComponentName(context, getComponent())
        val widgetIds = appWidgetManager.getAppWidgetIds(componentName)
        // Resizing one instance refreshes every instance of this provider, not just appWidgetId.
        widgetIds.forEach { widgetId ->
            runUpdateScheduler(context, widgetId)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        inject(context)

        super.onDeleted(context, appWidgetIds)
        // Each row is deleted in its own GlobalScope coroutine, so this callback returns before
        // the deletions finish.
        appWidgetIds.forEach { widgetId ->
            GlobalScope.launch {
                widgetRoomDataSource.deleteWidget(widgetId)
            }
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        inject(context)

        val componentName = ComponentName(context, getComponent())
        val widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName)
        widgetIds.forEach { widgetId ->
            runUpdateScheduler(context, widgetId)
            schedulePeriodicUpdate(context)
        }

        // The system calls onEnabled when the first instance is placed, so the add is reported at
        // that point rather than once per widget.
        analyticsReporting.reportWidgetAdd(RemoteViewWidgetType.SUN_HOUR.value)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        inject(context)

        analyticsReporting.reportWidgetDelete(RemoteViewWidgetType.SUN_HOUR.value)
    }

    override fun runUpdateScheduler(
        context: Context,
        widgetId: Int,
        isForceUpdate: Boolean,
        widgetName: String
    ) {
        // getAppWidgetInfo returns null for an id that is not bound, and then nothing is
        // scheduled.
        AppWidgetManager
            .getInstance(context)
            .getAppWidgetInfo(widgetId)
            ?.let {
                UpdateSunhourWidgetDataService.scheduleJob(
                    context = context,
                    widgetId = widgetId,
                    widgetLayoutId = R.layout.widget_layout_2x1_sunhours,
                    isForceUpdate = isForceUpdate,
                    widgetName = widgetName
                )
            }
    }

    /**
     * Fills the injected fields from the app component, and injects nothing if getAppComponent
     * returns null; every callback calls this before using analyticsReporting or
     * widgetRoomDataSource.
     */
    fun inject(context: Context) {
        context.getAppComponent()?.inject(this)
    }
}
