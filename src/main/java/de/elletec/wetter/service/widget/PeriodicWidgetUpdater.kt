/*
 * A job that refreshes every widget of the app and then reschedules itself. Each run broadcasts
 * APPWIDGET_UPDATE to this package only and queues its own next run. This repeats for as long as
 * any widget exists.
 */
package de.elletec.wetter.service.widget

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import de.elletec.wetter.presentation.util.extensions.hasWidgets

class PeriodicWidgetUpdater : JobService() {
    override fun onStartJob(params: JobParameters): Boolean {
        applicationContext.sendBroadcast(Intent().apply {
            action = "android.appwidget.action.APPWIDGET_UPDATE"
            setPackage(applicationContext.packageName)
            putExtra("appWidgetId", 0)
        })
        scheduleJob(applicationContext, true)
        // Returning false tells the system the work finished synchronously.
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }

    companion object {
        private const val START_DELAY = 1
        private const val START_DELAY_DEADLINE = 1.5
        /**
         * A single fixed id means at most one periodic update job exists at a time.
         */
        private const val JOB_ID = (Int.MAX_VALUE)

        /**
         * External callers leave an already pending job untouched, so repeated calls don't push
         * its start back.
         */
        fun scheduleJob(context: Context) {
            scheduleJob(context, false)
        }

        private fun scheduleJob(context: Context, fromRunningJob: Boolean) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // With no widgets, nothing is scheduled, so the chain ends after the last widget is
            // removed.
            if (appWidgetManager.hasWidgets()) {
                val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                // The running job passes true, so it always queues its successor without looking
                // for a pending job.
                if (fromRunningJob || jobScheduler.getPendingJob(JOB_ID) == null) {
                    val componentName = ComponentName(context, PeriodicWidgetUpdater::class.java)
                    // START_DELAY of 1 gives a 60000 ms minimum latency, and 1.5 gives a 90000 ms
                    // deadline, so the next run starts between one and one and a half minutes
                    // later.
                    JobInfo.Builder(JOB_ID, componentName)
                        .setMinimumLatency((1000 * 60 * START_DELAY).toLong())
                        .setOverrideDeadline(((1000 * 60 * START_DELAY_DEADLINE).toLong()))
                        .setRequiresCharging(false)
                        .build()
                        .also {
                            jobScheduler.schedule(it)
                        }
                }
            }
        }
    }
}
