/*
 * Base provider holding the injected database and analytics helpers plus each subclass's component
 * class and display name. It also offers a non-forced update overload and periodic-update
 * scheduling that the widgets share.
 */
package de.elletec.wetter.presentation.widget

import android.appwidget.AppWidgetProvider
import android.content.Context

import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.widget.service.PeriodicWidgetUpdater

import javax.inject.Inject

abstract class AbstractWidget : AppWidgetProvider() {

    abstract val component: Class<*>?
    abstract val name: String

    @Inject
    lateinit var databaseHelper: DBRoomHelper


    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil

    abstract fun runUpdateScheduler(context: Context, widgetId: Int, isForceUpdate: Boolean, widgetName: String)

    /**
     * Defaults to no forced update and to the subclass's own name.
     */
    fun runUpdateScheduler(context: Context, widgetId: Int) {
        runUpdateScheduler(context, widgetId, false, name)
    }

    fun schedulePeriodicUpdate(context: Context) {
        PeriodicWidgetUpdater.scheduleJob(context)
    }
}
