/*
 * Refreshes the current location from a scheduled job, with no foreground notification. onStartJob
 * launches updateCurrentLocationNoPower on the main thread and reports jobFinished when it
 * returns. The companion scheduleJob queues one such job per widget. The lateinit fields are
 * filled in onCreate, which runs before onStartJob.
 */
package de.elletec.wetter.presentation.widget.service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle

import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.repository.CurrentLocationRepository

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LocationJobService : JobService() {

    /**
     * A SupervisorJob keeps a failed update from cancelling the scope for later jobs, and
     * onDestroy cancels it all.
     */
    private val coroutineDispatcher: CoroutineContext = Dispatchers.Main + SupervisorJob()
    private val coroutineScope = CoroutineScope(coroutineDispatcher)

    @Inject
    lateinit var currentLocationRepository: CurrentLocationRepository

    @Inject
    lateinit var databaseHelper: DBRoomHelper

    override fun onCreate() {
        super.onCreate()
        (applicationContext as WeatherApplication).appComponent?.inject(this)
    }

    /**
     * Returning true keeps the job open after this method returns, until jobFinished is called
     * from the coroutine.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        coroutineScope.launch {
            currentLocationRepository.updateCurrentLocationNoPower()
            // Passing false tells the scheduler the job succeeded and must not be rescheduled.
            jobFinished(params, false)
        }

        return true
    }

    /**
     * Returning false means a job the system stops early is dropped, not retried. The launched
     * coroutine is not cancelled here.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }

    companion object {

        fun scheduleJob(
            context: Context,
            widgetId: Int,
        ) {
            val extras = PersistableBundle()
            extras.putInt(WIDGET_ID_PARAM, widgetId)

            // For example, widget 7 gets location job 1007 while its data job uses 7.
            val jobInfo = JobInfo.Builder(
                widgetId + 1000, // offset so the id differs from the one used by the data load job
                ComponentName(context, LocationJobService::class.java)
            ).setMinimumLatency(0)
                .setOverrideDeadline(3000)
                .setExtras(extras)
                .build()

            val scheduler = context.getSystemService(JobScheduler::class.java)
            scheduler.schedule(jobInfo)
        }
    }

    /**
     * Cancels any location update still in progress when the system tears the service down.
     */
    override fun onDestroy() {
        coroutineDispatcher.cancel()
        super.onDestroy()
    }
}
