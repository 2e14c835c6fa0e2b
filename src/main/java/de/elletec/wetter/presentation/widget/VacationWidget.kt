/*
 * Drives the countdown home-screen widget: each lifecycle callback first calls inject, then
 * collects widget ids and passes each to runUpdateScheduler, which forwards still-bound ids with
 * the vacation layout to VacationWidgetUpdater. Update broadcasts in onReceive target either the
 * one id in their extras or, failing that, every id of this provider. Analytics and database calls
 * come only after inject in the same callback, and onDeleted removes stored rows for deleted ids
 * in background coroutines.
 */
package de.elletec.wetter.presentation.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.elletec.wetter.R
import de.elletec.wetter.presentation.injection.getAppComponent
import de.elletec.wetter.presentation.widget.service.VacationWidgetUpdater
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VacationWidget : AbstractWidget() {

    override val component: Class<*>
        get() = VacationWidget::class.java

    override val name: String
        get() = "Countdown"

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        inject(context)
        // Iterates over every id the manager holds for this provider rather than the passed
        // appWidgetIds, and calls schedulePeriodicUpdate once per id.
        for (widgetId in appWidgetManager.getAppWidgetIds(ComponentName(context, component))) {
            runUpdateScheduler(context, widgetId)
            schedulePeriodicUpdate(context)
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        inject(context)
        val thisWidget = ComponentName(context, component)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
        for (widgetId in appWidgetIds) {
            runUpdateScheduler(context, widgetId)
        }
        // The analytics label is the literal "Countdown", matching name.
        analyticsReportUtil.reportWidgetAdd("Countdown")
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        inject(context)
        analyticsReportUtil.reportWidgetDelete("Countdown")
    }

    override fun runUpdateScheduler(
        context: Context,
        widgetId: Int,
        isForceUpdate: Boolean,
        widgetName: String
    ) {
        // getAppWidgetInfo returns null for ids that are no longer bound, so stale ids are dropped
        // rather than scheduled.
        if (AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId) != null) {
            VacationWidgetUpdater.scheduleVacationUpdateJob(
                context,
                widgetId,
                getLayoutInt(),
                isForceUpdate,
                widgetName
            )
        }
    }

    /**
     * component is always VacationWidget::class.java here, so this returns the vacation layout;
     * the throw only triggers if component is changed to another class.
     */
    private fun getLayoutInt(): Int {
        return when (component) {
            VacationWidget::class.java -> {
                R.layout.widget_layout_vacation
            }
            else -> {
                throw IllegalStateException("layout is not supported".toString())
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        inject(context)

        // Runs for every broadcast, including ones without extras or with other actions.
        schedulePeriodicUpdate(context)

        val extras = intent.extras

        if (extras != null) {
            // Only the presence of the key counts: an extra FORCE_UPDATE=false still makes this
            // true.
            val isForceUpdate =
                extras.containsKey("FORCE_UPDATE")

            when (intent.action) {
                AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                    // getInt yields 0 for a missing key, which equals INVALID_APPWIDGET_ID, so a
                    // broadcast without an id falls through to updating all widgets.
                    val appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)
                    if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                        runUpdateScheduler(context, appWidgetId, isForceUpdate, name)
                    } else {
                        val thisWidget = ComponentName(context, component)
                        val appWidgetManager = AppWidgetManager.getInstance(context)
                        val widgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
                        if (widgetIds != null) {
                            for (widgetId in widgetIds) {
                                runUpdateScheduler(context, widgetId, isForceUpdate, name)
                            }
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
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        inject(context)

        // A size or option change on one widget reschedules every widget of this provider, not
        // only appWidgetId.
        for (widgetId in appWidgetManager.getAppWidgetIds(ComponentName(context, component))) {
            runUpdateScheduler(context, widgetId)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        inject(context)
        super.onDeleted(context, appWidgetIds)
        for (widgetId in appWidgetIds) {
            // Each deletion is launched without waiting, so onDeleted returns before the rows are
            // gone.
            GlobalScope.launch { databaseHelper.deleteWidget(widgetId) }
        }
    }

    fun inject(context: Context) {
        // When getAppComponent returns null, injection is skipped silently.
        context.getAppComponent()?.inject(this)
    }

}
