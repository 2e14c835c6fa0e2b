/*
 * Asks JobScheduler to run RadarDataUpdater for one widget, passing the widget id, layout, name
 * and force flag as job extras.
 */
package de.elletec.wetter.service.widget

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
    widgetName: String,
) {
    // The name goes in under WIDGET_NAME_NULL, which holds the same string as WIDGET_NAME, so a
    // reader can use either key.
    val extras = PersistableBundle()
    extras.putInt(WIDGET_ID_PARAM, widgetId)
    extras.putInt(WIDGET_LAYOUT_PARAM, widgetLayoutId)
    extras.putString(WIDGET_NAME_NULL, widgetName)
    extras.putBoolean(WIDGET_FORCE_UPDATE, isForceUpdate)
    // The job may start at once and must start within 3000 ms; the widget id is the job id, so
    // scheduling again for the same widget replaces its pending job.
    val builder = JobInfo.Builder(
        widgetId,
        ComponentName(context, RadarDataUpdater::class.java)
    )
        .setMinimumLatency(0)
        .setOverrideDeadline(3000)
        .setExtras(extras)
    context.getSystemService(JobScheduler::class.java).apply {
        schedule(builder.build())
    }
}
