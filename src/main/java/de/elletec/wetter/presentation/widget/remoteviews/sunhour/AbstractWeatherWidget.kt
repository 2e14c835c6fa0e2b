/*
 * Provides a base home-screen widget provider that, on each system callback, injects dependencies
 * and then schedules update jobs for the placed instances of the subclass's component. Broadcasts
 * carrying an open_settings extra instead open the app's system details screen and report it to
 * analytics. Update broadcasts may target one widget id or, when none is given, every instance,
 * optionally forced. Deleting widgets removes their stored rows in background coroutines. The
 * update layout is looked up from the component, and only the sun-hours widget has one.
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
import de.elletec.wetter.service.widget.scheduleJob
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class AbstractWeatherWidget : AbstractWidget() {
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Injection is repeated in every callback because the system may create a fresh provider
        // instance for each broadcast. It must run before analyticsReporting or
        // widgetRoomDataSource are read below.
        inject(context)

        // All placed instances of this component are rescheduled, not only the ids passed in.
        appWidgetManager
            .getAppWidgetIds(ComponentName(context, getComponent()))
            .forEach { appWidgetId: Int ->
                runUpdateScheduler(context, appWidgetId)
                schedulePeriodicUpdate(context)
            }
    }

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        super.onReceive(context, intent)
        inject(context)
        // Periodic scheduling is requested on every broadcast, before the settings branch can
        // return early.
        schedulePeriodicUpdate(context)

        val extras = intent.extras

        // Only the presence of the extra matters; its value is never read, and returning here
        // skips any widget update.
        if (intent.hasExtra("open_settings")) {
            val systemSettingsIntent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", context.packageName, null)
                    // The flag is needed because the activity is started from a receiver context,
                    // not from an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            // A missing extra, or an intent without extras, reports the literal "WIDGET_NAME".
            val widgetName = extras?.getString("WIDGET_NAME") ?: "WIDGET_NAME"
            analyticsReporting.reportWidgetSystemSettings(widgetName)
            ContextCompat.startActivity(context, systemSettingsIntent, null)
            return
        }

        extras?.let {
            // Forcing depends only on whether the key exists; its value is ignored.
            val shouldForceUpdate = it.containsKey("FORCE_UPDATE")

            if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
                // getInt yields 0 when the id extra is absent, so 0 is treated as "no particular
                // widget". For example, a broadcast with FORCE_UPDATE but no id force-updates
                // every placed instance.
                val widgetId = it.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)
                when {
                    widgetId != 0 -> {
                        runUpdateScheduler(context, widgetId, shouldForceUpdate, getName())
                    }

                    else -> {
                        val appWidgetIds: IntArray? = AppWidgetManager.getInstance(context)
                            .getAppWidgetIds(ComponentName(context, getComponent()))

                        appWidgetIds?.forEach { id ->
                            runUpdateScheduler(context, id, shouldForceUpdate, getName())
                        }
                    }
                }
            }
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(
            context,
            appWidgetManager,
            appWidgetId,
            newOptions
        )
        inject(context)

        // A size or options change on one widget reschedules every instance of this component.
        appWidgetManager
            .getAppWidgetIds(ComponentName(context, getComponent()))
            .forEach { id -> runUpdateScheduler(context, id) }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        inject(context)
        super.onDeleted(context, appWidgetIds)
        // Each id is deleted in its own GlobalScope coroutine, so onDeleted returns before the
        // rows are gone.
        appWidgetIds
            .forEach { id ->
                GlobalScope.launch {
                    widgetRoomDataSource.deleteWidget(id)
                }
            }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        inject(context)
        AppWidgetManager
            .getInstance(context)
            .getAppWidgetIds(ComponentName(context, getComponent()))
            .forEach { appWidgetId: Int ->
                runUpdateScheduler(context, appWidgetId)
                schedulePeriodicUpdate(context)
            }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        inject(context)
    }

    override fun runUpdateScheduler(
        context: Context,
        widgetId: Int,
        isForceUpdate: Boolean,
        widgetName: String
    ) {
        // getAppWidgetInfo returns null for ids that are no longer bound, and those ids are
        // skipped without scheduling a job.
        AppWidgetManager.getInstance(context)
            .getAppWidgetInfo(widgetId)
            ?.let {
                scheduleJob(
                    context = context,
                    widgetId = widgetId,
                    widgetLayoutId = getLayoutInt(),
                    isForceUpdate = isForceUpdate,
                    widgetName = widgetName
                )
            }
    }

    /**
     * Any component other than SunHoursWidget throws IllegalStateException, so a new subclass
     * needs an entry here before its updates can be scheduled.
     */
    private fun getLayoutInt(): Int {
        val component = getComponent()
        return when {
            component == SunHoursWidget::class.java -> R.layout.widget_layout_2x1_sunhours
            else -> error("layout is not supported")
        }
    }

    fun inject(context: Context) {
        // When no app component is available, injection is skipped without error.
        context.getAppComponent()?.inject(this)
    }
}
