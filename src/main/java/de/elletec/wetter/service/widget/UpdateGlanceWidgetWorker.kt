/*
 * Keeps Glance home-screen widgets current with a periodic WorkManager job. The companion
 * schedules one uniquely named job every 15 minutes that runs only with a network connection and a
 * battery that is not low, and it can cancel that job by the same name. Each run injects its
 * dependencies, then refreshes the stored state of every placed rain-forecast, current-weather and
 * forecast widget through GlanceWidgetStateUpdater. When no widgets remain, the job cancels its
 * own schedule, so startGlanceWidgetWorker must be called again before later widgets are
 * refreshed.
 */
package de.elletec.wetter.service.widget

import android.content.Context

import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.net.RestRepository
import de.elletec.wetter.di.appComponent
import de.elletec.wetter.domain.usecase.news.GetMostRecentArticleUseCase
import de.elletec.wetter.domain.usecase.widgets.GetRainCastUseCase
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetStateUpdater
import de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidget
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidget
import de.elletec.wetter.presentation.widget.glance.hasWidgets
import de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidget

import java.time.Duration

import javax.inject.Inject

class UpdateGlanceWidgetWorker(
    val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    companion object {
        private const val GLANCE_WIDGET_WORKER = "glanceWidgetWorker"
        fun startGlanceWidgetWorker(context: Context) {
            val workManager = WorkManager.getInstance(context)

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .build()
            // Fifteen minutes is the shortest interval WorkManager allows for periodic work.
            val rainWorkRequest = PeriodicWorkRequest.Builder(UpdateGlanceWidgetWorker::class.java, Duration.ofMinutes(15))
                .setConstraints(constraints)
                .build()
            // KEEP leaves an existing schedule under this name untouched, so repeated calls
            // neither duplicate the job nor restart its 15-minute period.
            workManager.enqueueUniquePeriodicWork (GLANCE_WIDGET_WORKER, ExistingPeriodicWorkPolicy.KEEP, rainWorkRequest)
        }

        fun cancelGlanceWidgetWorker(context: Context) {
            // Cancellation by unique name stops both a pending run and all future periodic runs.
            WorkManager.getInstance(context).cancelUniqueWork(GLANCE_WIDGET_WORKER)
        }
    }

    @Inject
    lateinit var dbRoomHelper: DBRoomHelper

    @Inject
    lateinit var getMostRecentArticleUseCase: GetMostRecentArticleUseCase

    @Inject
    lateinit var getRainCastUseCase: GetRainCastUseCase

    @Inject
    lateinit var restRepository: RestRepository

    override suspend fun doWork(): Result {
        // The injected fields must be set here, before any of them is read in the loops below.
        context.appComponent?.inject(this)
        with(GlanceAppWidgetManager(context)) {
            // Each widget kind is handled in turn, one update per placed instance; a kind with no
            // instances is skipped.
            for (glanceId in getGlanceIds(GlanceRainForecastWidget::class.java)) {
                GlanceWidgetStateUpdater.updateAndSetRainForecastWidgetState(
                    context, glanceId, getRainCastUseCase, dbRoomHelper)
            }
            for (glanceId in getGlanceIds(GlanceCurrentWeatherWidget::class.java)) {
                GlanceWidgetStateUpdater.updateAndSetCurrentWeatherWidgetState(context, glanceId, restRepository, dbRoomHelper)
            }
            for (glanceId in getGlanceIds(GlanceForecastWidget::class.java)) {
                GlanceWidgetStateUpdater.updateAndSetForecastWidgetState(context, glanceId, restRepository, getMostRecentArticleUseCase, dbRoomHelper)
            }
            @Suppress("KotlinConstantConditions")
            if (!hasWidgets(this)) {
                cancelGlanceWidgetWorker(context)
            }
        }

        // After a run returns, the periodic schedule, if it was not cancelled above, starts the
        // next run.
        return Result.success()
    }
}
