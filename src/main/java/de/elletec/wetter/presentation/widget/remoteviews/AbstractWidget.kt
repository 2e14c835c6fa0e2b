package de.elletec.wetter.presentation.widget.remoteviews

import android.appwidget.AppWidgetProvider
import android.content.Context

import de.elletec.wetter.data.local.room.datasource.WidgetRoomDataSource
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.service.widget.PeriodicWidgetUpdater

import javax.inject.Inject

/**
 * Injected fields are lateinit and are never filled here; subclasses must call their own injection
 * before reading them, or access throws.
 */
abstract class AbstractWidget : AppWidgetProvider() {

    @Inject lateinit var analyticsReporting: AnalyticsReporting
    @Inject lateinit var widgetRoomDataSource: WidgetRoomDataSource

    /**
     * Needs to be implemented by subclass to run the JobScheduler
     * @param context
     * @param widgetId
     * @param isForceUpdate
     * @param widgetName
     */
    abstract fun runUpdateScheduler(
        context: Context,
        widgetId: Int,
        isForceUpdate: Boolean,
        widgetName: String,
    )

    /**
     * Runs the Scheduler.
     * @param context
     * @param widgetId
     */
    fun runUpdateScheduler(context: Context, widgetId: Int) {
        // A normal, non-forced update labelled with this widget's name.
        runUpdateScheduler(context, widgetId, false, getName())
    }

    /** Schedules the periodic widget update */
    fun schedulePeriodicUpdate(context: Context) {
        PeriodicWidgetUpdater.scheduleJob(context)
    }

    abstract fun getName(): String

    /**
     * Provider class used to look up this widget's instance IDs.
     */
    abstract fun getComponent(): Class<*>
}
