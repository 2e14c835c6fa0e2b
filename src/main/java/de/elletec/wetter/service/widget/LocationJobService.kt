/*
 * Refreshes the device's current location as a background job. The companion's scheduleJob queues
 * it for a widget. onCreate injects the use case before any job starts. onStartJob runs the
 * refresh in a coroutine on the main dispatcher and reports completion itself. onDestroy cancels
 * that coroutine scope.
 */
package de.elletec.wetter.service.widget

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle

import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.domain.usecase.locations.RefreshCurrentLocationUseCase

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LocationJobService : JobService() {
    @Inject
    lateinit var refreshCurrentLocationUseCase: RefreshCurrentLocationUseCase
    /**
     * The SupervisorJob lets onDestroy cancel every coroutine started here by cancelling this
     * context.
     */
    private val coroutineDispatcher: CoroutineContext = Dispatchers.Main + SupervisorJob()
    private val coroutineScope = CoroutineScope(coroutineDispatcher)

    override fun onCreate() {
        super.onCreate()
        (applicationContext as WeatherApplication).appComponent.inject(this)
    }

    override fun onStartJob(params: JobParameters): Boolean {
        // jobFinished is called only after the refresh returns, with false so the job is not
        // rescheduled.
        coroutineScope.launch {
            refreshCurrentLocationUseCase.invoke(true)
            jobFinished(params, false)
        }
        // Returning true keeps the job alive until jobFinished is called from the coroutine.
        return true
    }

    /**
     * Returning false means a job stopped by the system is not retried.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }

    override fun onDestroy() {
        coroutineDispatcher.cancel()
        super.onDestroy()
    }

    companion object {
        fun scheduleJob(context: Context, widgetId: Int) {
            val extras = PersistableBundle()
            extras.putInt(WIDGET_ID_PARAM, widgetId)
            // The job id is offset by 1000 from the widget id that the widget data and radar jobs
            // use; for example, widget 7 gets job 1007.
            val builder = JobInfo.Builder(
                widgetId + 1000,
                ComponentName(context, LocationJobService::class.java)
            )
                .setMinimumLatency(0)
                .setOverrideDeadline(3000)
                .setExtras(extras)
            context.getSystemService(JobScheduler::class.java).apply {
                schedule(builder.build())
            }
        }
    }
}
