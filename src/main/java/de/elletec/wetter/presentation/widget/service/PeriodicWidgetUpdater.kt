/*
 * Runs as a self-rescheduling job that broadcasts ACTION_APPWIDGET_UPDATE to this package about
 * once a minute. Each run sends the broadcast and then schedules the next run. The loop continues
 * only while hasWidgets reports widgets, so removing every widget ends it at the next run.
 */
package de.elletec.wetter.presentation.widget.service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import de.elletec.wetter.presentation.widget.hasWidgets

class PeriodicWidgetUpdater : JobService() {
    override fun onStartJob(params: JobParameters): Boolean {
        val updateWidgetIntent = Intent()
        updateWidgetIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        updateWidgetIntent.setPackage(applicationContext.packageName)
        updateWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        applicationContext.sendBroadcast(updateWidgetIntent)
        // fromJob set to true skips the already-pending check, so the next run is always queued
        // from inside the job.
        scheduleJob(applicationContext, true)
        // All work is done synchronously, so returning false marks the job finished right away.
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }

    companion object{
        /**
         * A fixed id, so there is at most one pending periodic job.
         */
        private const val  JOB_ID = Int.MAX_VALUE
        private const val START_DELAY = 1 // minutes
        private const val START_DELAY_DEADLINE = 1.5 // deadline factor
        
        fun scheduleJob(context: Context) {
            scheduleJob(context, false)
        }

        private fun scheduleJob(context: Context, fromJob: Boolean) {
            val widgetManager = AppWidgetManager.getInstance(context)
            // With no widgets, nothing is scheduled and the loop stops.
            if (hasWidgets(widgetManager)) {
                val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                // Outside calls return early while a run is pending, so calling this again does
                // not push the next run back.
                if (!fromJob && scheduler.getPendingJob(JOB_ID) != null) return // already scheduled

                // With START_DELAY 1, the minimum latency is 1*60*1000 = 60000 ms and the deadline
                // is 1*1.5*60*1000 = 90000 ms.
                val jobInfo = JobInfo.Builder(
                    JOB_ID,
                    ComponentName(context, PeriodicWidgetUpdater::class.java)
                ).setMinimumLatency((START_DELAY * 60 * 1000).toLong())
                    .setOverrideDeadline((START_DELAY * START_DELAY_DEADLINE * 60 * 1000).toLong())
                    .setRequiresCharging(false)
                    .build()

                scheduler.schedule(jobInfo)
            }
        }
    }
}
