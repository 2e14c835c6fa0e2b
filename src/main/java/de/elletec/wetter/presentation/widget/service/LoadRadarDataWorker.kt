/*
 * Schedules a one-off JobScheduler job that runs RadarDataUpdater for a single widget. The widget
 * id, layout id, name and force flag go into persistable extras under the keys defined with the
 * widget job constants.
 */
package de.elletec.wetter.presentation.widget.service

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle

fun scheduleRadarUpdateJob(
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

    // The job id is the widget id, so scheduling again with the same id replaces the pending job.
    // The job may run at once and must run within 3000 ms.
    val jobInfo = JobInfo.Builder(
        widgetId, ComponentName(context, RadarDataUpdater::class.java)
    ).setMinimumLatency(0)
        .setOverrideDeadline(3000)
        .setExtras(extras)
        .build()

    val scheduler = context.getSystemService(JobScheduler::class.java)
    scheduler.schedule(jobInfo)
}
