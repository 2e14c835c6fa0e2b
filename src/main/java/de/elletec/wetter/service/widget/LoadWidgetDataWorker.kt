/*
 * Holds the string constants shared by the widget code (analytics event names, widget kind labels,
 * and the extra keys the scheduling functions write), plus scheduleJob. scheduleJob queues
 * UpdateWidgetDataService for one widget the same way scheduleRadarUpdateJob queues the radar
 * updater, with the same extras and timing.
 */
package de.elletec.wetter.service.widget

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle

const val WIDGET_TYPE_GA4 = "widget_type"
const val WIDGET_SUBTYPE_GA4 = "widget_subtype"
const val WIDGET_CLICK_GA4 = "widget_clicked"
const val WIDGET_ADD_GA4 = "widget_added"
const val WIDGET_DELETE_GA4 = "widget_deleted"
const val WIDGET_SETTINGS_GA4 = "widget_settings"
const val WIDGET_SYSTEM_SETTINGS_GA4 = "widget_system_settings"
const val WIDGET_RAIN_RADAR = "Regen Radar"
const val WIDGET_VACATION = "Countdown"
const val WIDGET_SUN_HOURS = "Sonnenstunden"
const val WIDGET_ID_PARAM = "WIDGET_ID_PARAM"
const val WIDGET_LAYOUT_PARAM = "WIDGET_LAYOUT_PARAM"
/**
 * Both name keys hold the same string, so extras written under either are read under either.
 */
const val WIDGET_NAME_NULL = "WIDGET_NAME"
const val WIDGET_NAME = "WIDGET_NAME"
const val WIDGET_FORCE_UPDATE = "FORCE_UPDATE"
const val APPWIDGET_CALL_SETTINGS_SCREEN = "open_settings"

fun scheduleJob(
    context: Context,
    widgetId: Int,
    widgetLayoutId: Int,
    isForceUpdate: Boolean,
    widgetName: String,
) {
    val extras = PersistableBundle()
    extras.putInt(WIDGET_ID_PARAM, widgetId)
    extras.putInt(WIDGET_LAYOUT_PARAM, widgetLayoutId)
    extras.putString(WIDGET_NAME, widgetName)
    extras.putBoolean(WIDGET_FORCE_UPDATE, isForceUpdate)
    // The job id is the widget id, the same id scheduleRadarUpdateJob uses, so a later schedule
    // for that widget replaces whichever of the two jobs is pending. The zero minimum latency and
    // the 3000 ms deadline make the job run within three seconds.
    val builder = JobInfo.Builder(
        widgetId,
        ComponentName(context, UpdateWidgetDataService::class.java)
    )
        .setMinimumLatency(0)
        .setOverrideDeadline(3000)
        .setExtras(extras)
    context.getSystemService(JobScheduler::class.java).apply {
        schedule(builder.build())
    }
}
