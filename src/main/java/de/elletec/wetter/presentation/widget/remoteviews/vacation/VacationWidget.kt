/*
 * Turns the countdown widget's lifecycle broadcasts into scheduled refresh work. Each callback
 * first injects dependencies, then passes each of this provider's widget ids to
 * runUpdateScheduler. runUpdateScheduler forwards the id, the vacation layout, a force flag and a
 * name to VacationWidgetUpdater. Adding and removing the widget are reported to analytics, and
 * deleted instances lose their stored rows. Injected fields are read only after inject has run in
 * the same callback.
 */
package de.elletec.wetter.presentation.widget.remoteviews.vacation

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.elletec.wetter.R
import de.elletec.wetter.presentation.util.extensions.getAppComponent
import de.elletec.wetter.presentation.widget.remoteviews.AbstractWidget
import de.elletec.wetter.service.widget.VacationWidgetUpdater
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VacationWidget : AbstractWidget() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        inject(context)
        appWidgetManager.getAppWidgetIds(
            ComponentName(context, getComponent())
        ).forEach {
            // The two-argument call takes isForceUpdate and widgetName from defaults declared in
            // the base class. schedulePeriodicUpdate runs once per id, so with no ids it is not
            // called at all.
            runUpdateScheduler(context, it)
            schedulePeriodicUpdate(context)
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        inject(context)

        val thisWidget = ComponentName(context, getComponent())
        AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget).forEach {
            runUpdateScheduler(context, it)
        }
        analyticsReporting.reportWidgetAdd(getName())
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        inject(context)
        analyticsReporting.reportWidgetDelete(getName())
    }

    override fun runUpdateScheduler(
        context: Context,
        widgetId: Int,
        isForceUpdate: Boolean,
        widgetName: String
    ) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // getAppWidgetInfo returns null for an id not bound to a provider, so such ids schedule
        // nothing.
        appWidgetManager.getAppWidgetInfo(widgetId)?.let {
            VacationWidgetUpdater.scheduleVacationUpdateJob(
                context = context,
                widgetId = widgetId,
                widgetLayoutId = getLayoutInt(),
                isForceUpdate = isForceUpdate,
                widgetName = widgetName
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // AppWidgetProvider.onReceive dispatches the broadcast to onUpdate, onEnabled and the
        // other callbacks before the extra handling below.
        super.onReceive(context, intent)
        inject(context)
        schedulePeriodicUpdate(context)

        // Without extras, nothing happens beyond the periodic scheduling above.
        intent.extras?.let {
            // Only the key's presence counts: an extra FORCE_UPDATE set to false still forces the
            // update.
            val isForce = it.containsKey("FORCE_UPDATE")
            if (intent.action == "android.appwidget.action.APPWIDGET_UPDATE") {
                // getInt returns 0 when the key is missing, and 0 is INVALID_APPWIDGET_ID, so a
                // broadcast without a single id refreshes all of this provider's widgets.
                val id = it.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)
                if (id != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    runUpdateScheduler(context, id, isForce, getName())
                } else {
                    val thisWidget = ComponentName(context, getComponent())
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    appWidgetManager.getAppWidgetIds(thisWidget)?.forEach { wid ->
                        runUpdateScheduler(context, wid, isForce, getName())
                    }
                }
            }
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int, newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(
            context,
            appWidgetManager,
            appWidgetId,
            newOptions
        )
        inject(context)
        val ids =
            appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context, getComponent()
                )
            )

        // A change to one widget's options reschedules every widget of this provider, not just
        // appWidgetId.
        ids.forEach { widgetId ->
            runUpdateScheduler(context, widgetId)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        inject(context)
        super.onDeleted(context, appWidgetIds)
        appWidgetIds.forEach { widgetId ->
            GlobalScope.launch {
                widgetRoomDataSource.deleteWidget(widgetId)
            }
        }
    }

    /**
     * Reported to analytics and passed on as widgetName for scheduled jobs.
     */
    override fun getName(): String = "Countdown"

    override fun getComponent(): Class<*> {
        return VacationWidget::class.java
    }

    private fun getLayoutInt(): Int {
        // Throws only when getComponent returns another class; for VacationWidget it returns the
        // vacation layout.
        return if (getComponent() != VacationWidget::class.java) {
            throw IllegalStateException("layout is not supported")
        } else {
            R.layout.widget_layout_vacation
        }
    }

    fun inject(context: Context) {
        val appComponent = context.getAppComponent()
        // When getAppComponent returns null, nothing is injected.
        appComponent?.inject(this)
    }
}
