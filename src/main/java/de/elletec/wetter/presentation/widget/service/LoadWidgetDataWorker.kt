/*
 * Defines the extra keys, analytics event names and German widget type labels used by the widget
 * services. It also holds scheduleJob, which queues an immediate data load job for one widget.
 */
package de.elletec.wetter.presentation.widget.service

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle

import de.elletec.wetter.data.db.room.LocationKey

/**
 * Key for the widget id in job extras. LocationJobService and both schedule functions use it.
 */
const val WIDGET_ID_PARAM = "WIDGET_ID_PARAM"

/**
 * Analytics event names, kept separate from the shorter action labels below.
 */
const val WIDGET_ADD_GA4 = "widget_added"
const val WIDGET_DELETE_GA4 = "widget_deleted"
const val WIDGET_CLICK_GA4 = "widget_clicked"
const val WIDGET_SETTINGS_GA4 = "widget_settings"
const val WIDGET_TYPE_GA4 = "widget_type"
const val WIDGET_SUBTYPE_GA4 = "widget_subtype"

const val WIDGET_ADD_ANALYTICS_ACTION = "Add"
const val WIDGET_DELETE_ANALYTICS_ACTION = "Delete"
const val WIDGET_CLICK_ANALYTICS_ACTION = "Click"
const val WIDGET_SETTINGS_ANALYTICS_ACTION = "settings"
const val WIDGET_OPEN_NEWS_ANALYTICS_ACTION = "news"

const val WIDGET_LAYOUT_PARAM = "WIDGET_LAYOUT_PARAM"

/**
 * German display labels, one for each widget type.
 */
const val WIDGET_RAIN = "Regen"
const val WIDGET_T_APPARENT = "Gefühlte Temperatur"
const val WIDGET_SUN_HOURS = "Sonnenstunden"
const val WIDGET_WEATHER_4X2_DAY_FORECAST = "Tages Vorhersage"
const val WIDGET_WEATHER_4X2_DAY_FORECAST_SMALL = "Tages Vorhersage klein"
const val WIDGET_WEATHER_4X2_WEEK_FORECAST = "3 Tages Vorhersage"
const val WIDGET_WEATHER_1X1 = "1x1"
const val WIDGET_WEATHER_2X1 = "2x1"
const val WIDGET_WEATHER_4X1 = "4x1"
const val WIDGET_RAIN_CHART = "Regen Grafisch"
const val WIDGET_VACATION = "Countdown"
const val WIDGET_RAIN_RADAR = "Regen Radar"

/**
 * Key for the boolean that tells the data job whether this is a forced update.
 */
const val WIDGET_FORCE_UPDATE = "FORCE_UPDATE"

const val WIDGET_NAME = "WIDGET_NAME"
const val WIDGET_NAME_NULL = "WIDGET_NAME"

const val APPWIDGET_CALL_SETTINGS_SCREEN = "open_settings"

/**
 * A top-level val, so every caller shares this single LocationKey instance.
 */
val WIDGET_FALLBACK_LOCATION = LocationKey.Favorite("u1hcy")

/**
 * Builds the same extras as the radar scheduler, but the job runs UpdateWidgetDataService instead.
 */
fun scheduleJob(
    context: Context,
    widgetId: Int,
    widgetLayoutId: Int,
    isForceUpdate: Boolean,
    widgetName: String
) {
    val extras = PersistableBundle()
    extras.putInt(WIDGET_ID_PARAM, widgetId)
    extras.putInt(WIDGET_LAYOUT_PARAM, widgetLayoutId)
    extras.putString(WIDGET_NAME, widgetName)
    extras.putBoolean(WIDGET_FORCE_UPDATE, isForceUpdate)

    // Using the widget id as the job id means a second call for the same widget replaces a pending
    // one and does not queue a duplicate. The job has no minimum delay and a 3000 ms deadline.
    val jobInfo = JobInfo.Builder(
        widgetId, ComponentName(context, UpdateWidgetDataService::class.java)
    ).setMinimumLatency(0)
        .setOverrideDeadline(3000)
        .setExtras(extras)
        .build()

    val scheduler = context.getSystemService(JobScheduler::class.java)
    scheduler.schedule(jobInfo)
}
