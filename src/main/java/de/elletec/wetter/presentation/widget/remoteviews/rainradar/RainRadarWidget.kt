/*
 * Turns the system's home-screen widget callbacks into rain radar update jobs for every widget of
 * this provider. The @Inject fields are lateinit and are only set by inject, so each callback
 * calls it before using them. This matters because super.onReceive dispatches to onUpdate and the
 * other callbacks before onReceive injects. runUpdateScheduler skips ids that AppWidgetManager no
 * longer knows, and passes the fixed layout to scheduleRadarUpdateJob. onDeleted removes the
 * stored rows for deleted widgets.
 */
package de.elletec.wetter.presentation.widget.remoteviews.rainradar

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle

import de.elletec.wetter.R
import de.elletec.wetter.presentation.util.extensions.getAppComponent
import de.elletec.wetter.presentation.widget.remoteviews.AbstractWidget
import de.elletec.wetter.service.widget.scheduleRadarUpdateJob

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Widget Provider for the Rainradar widget
 */
class RainRadarWidget : AbstractWidget() {

    override fun getName(): String = "Regen Radar"

    override fun getComponent(): Class<*> = RainRadarWidget::class.java

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        inject(context)

        // Run scheduler for all widget types (regardless of size)
        val componentName = ComponentName(context, getComponent())
        // schedulePeriodicUpdate runs once per id, so with three widgets it is requested three
        // times; with no ids this loop requests nothing.
        appWidgetManager.getAppWidgetIds(componentName).forEach { appWidgetId ->
            runUpdateScheduler(context, appWidgetId)
            schedulePeriodicUpdate(context)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        inject(context)

        // Runs for every broadcast, including those that super.onReceive already passed to
        // onUpdate.
        schedulePeriodicUpdate(context)

        // A broadcast without extras skips all direct scheduling below.
        intent.extras?.let {
            // Only the key's presence counts, so FORCE_UPDATE=false still forces.
            val isForceUpdate = it.containsKey("FORCE_UPDATE")

            if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
                // Try to get ID from intent
                val appWidgetId = it.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID
                )

                // getInt returns 0 when EXTRA_APPWIDGET_ID is absent, so 0 means no single id was
                // sent, and every widget of this provider is scheduled with the same force flag.
                if (appWidgetId != 0)
                    runUpdateScheduler(context, appWidgetId, isForceUpdate, getName())
                else {
                    // Run scheduler for all widget types of this provider
                    val componentName = ComponentName(context, getComponent())
                    AppWidgetManager.getInstance(context)
                        .getAppWidgetIds(componentName)?.forEach { id ->
                            runUpdateScheduler(context, id, isForceUpdate, getName())
                        }
                }
            }
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle?,
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

        inject(context)

        // Run scheduler for all widget types (regardless of size)
        val componentName = ComponentName(context, getComponent())
        // A size change of one widget reschedules all widgets of this provider, not only
        // appWidgetId, and never forces.
        appWidgetManager.getAppWidgetIds(componentName).forEach { id ->
            runUpdateScheduler(context, id)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        inject(context)
        super.onDeleted(context, appWidgetIds)

        // Each deletion is launched unawaited in GlobalScope, so onDeleted returns before the rows
        // are gone.
        appWidgetIds.forEach { id ->
            GlobalScope.launch {
                widgetRoomDataSource.deleteWidget(id)
            }
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        inject(context)

        // Run scheduler for all widget types (regardless of size)
        val componentName = ComponentName(context, getComponent())
        AppWidgetManager.getInstance(context).getAppWidgetIds(componentName).forEach { id ->
            runUpdateScheduler(context, id)
        }

        // onEnabled runs when the first instance of this provider is added, so this reports once
        // per enable, not per widget.
        analyticsReporting.reportWidgetAdd("Regen Radar")
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        inject(context)

        // onDisabled runs after the last instance is removed.
        analyticsReporting.reportWidgetDelete("Regen Radar")
    }

    override fun runUpdateScheduler(
        context: Context,
        widgetId: Int,
        isForceUpdate: Boolean,
        widgetName: String
    ) {
        // getAppWidgetInfo is null for an id that is not bound, for example a deleted widget, so
        // no job is scheduled for it.
        AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId) ?: return
        scheduleRadarUpdateJob(
            context,
            widgetId,
            getLayoutInt(),
            isForceUpdate,
            widgetName
        )
    }

    /**
     * Maps the provider class to its layout. Any class other than RainRadarWidget throws
     * IllegalStateException.
     */
    private fun getLayoutInt(): Int =
        when (getComponent()) {
            RainRadarWidget::class.java -> R.layout.widget_layout_2x1_rainradar

            else -> error("layout is not supported")
        }

    fun inject(context: Context) {
        // If no component is returned, nothing is injected and the lateinit fields stay unset.
        context.getAppComponent()?.inject(this)
    }
}
