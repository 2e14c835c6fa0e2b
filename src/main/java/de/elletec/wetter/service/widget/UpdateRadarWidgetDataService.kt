/*
 * Refreshes a 2x1 rain-radar home-screen widget as a background job: scheduleRadarUpdateJob queues
 * a job whose extras carry the widget id, layout, name and force flag, and onStartJob reads them
 * back. A coroutine loads the widget and its location, fetches a radar image for the location's
 * geohash and the current five-minute slot, and pushes either the radar view or an error view
 * through AppWidgetManager. Alongside, it toggles a GPS-off icon and, for current-location
 * widgets, may schedule a location refresh job. Coroutines run in a scope owned by the service and
 * cancelled in onDestroy, and each handled job ends with jobFinished.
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
import android.graphics.Bitmap
import android.os.PersistableBundle
import android.view.View
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import de.elletec.wetter.R
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.core.util.extensions.checkCancellation
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.hoursMinutesFormat
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.helper.to5DigitGeoHash
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.data.local.model.LocalDataError
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.domain.model.error.DomainError
import de.elletec.wetter.domain.model.widgets.WidgetWithLocationEntity
import de.elletec.wetter.domain.usecase.widgets.GetWidgetWithLocationUseCase
import de.elletec.wetter.domain.usecase.widgets.UpdateWidgetLastUpdatedUseCase
import de.elletec.wetter.presentation.error.toErrorStringRes
import de.elletec.wetter.presentation.util.extensions.setLocationTypeIcon
import de.elletec.wetter.presentation.util.extensions.setOnRadarClickListener
import de.elletec.wetter.presentation.util.extensions.setRefreshButtonClickListener
import de.elletec.wetter.presentation.util.extensions.setSettingsRadarClickListener
import de.elletec.wetter.presentation.util.extensions.setViewVisibility
import de.elletec.wetter.presentation.util.extensions.showProgress
import de.elletec.wetter.presentation.widget.remoteviews.rainradar.RainRadarWidget
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import unnamed.SharedWetterDe

class UpdateRadarWidgetDataService : JobService() {

    /**
     * SupervisorJob keeps one failed launch from cancelling other jobs' coroutines in the same
     * scope; the context is kept in a field so onDestroy can cancel it.
     */
    private val coroutineDispatcher: CoroutineContext = SupervisorJob() + Dispatchers.Default
    private val coroutineScope: CoroutineScope = CoroutineScope(coroutineDispatcher)

    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper

    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    lateinit var permissionsDataSource: PermissionsDataSource

    @Inject
    lateinit var getWidgetWithLocationUseCase: GetWidgetWithLocationUseCase

    @Inject
    lateinit var updateWidgetLastUpdatedUseCase: UpdateWidgetLastUpdatedUseCase

    /**
     * All lateinit fields are injected here, so they must be set before onStartJob runs; if the
     * application context is not a WeatherApplication, injection is skipped and the first field
     * access throws.
     */
    override fun onCreate() {
        super.onCreate()
        (applicationContext as? WeatherApplication)?.appComponent?.inject(this)
    }

    /**
     * Returning true tells JobScheduler the work continues after this method returns, which is why
     * the coroutine must call jobFinished itself.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        // Missing extras read as 0 or false, so a job scheduled without them targets widget id 0.
        val widgetId: Int = params.extras.getInt("WIDGET_ID_PARAM")
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        val forceUpdate: Boolean = params.extras.getBoolean("FORCE_UPDATE")
        val widgetName = params.extras.getString("WIDGET_NAME", "WIDGET_NAME")

        val widgetLayoutId: Int = params.extras.getInt("WIDGET_LAYOUT_PARAM")
        // Any other layout ends the job at once, with no rescheduling and no widget update.
        if (widgetLayoutId != R.layout.widget_layout_2x1_rainradar) {
            jobFinished(params, false)
            return false
        }

        // The scope is cancelled in onDestroy
        coroutineScope.launch {
            // The same rounded time feeds the radar URL, the clock text, the lastUpdated value and
            // the GPS staleness check.
            val now = ZonedDateTime.now().roundToFive()
            val remoteViews = RemoteViews(applicationContext.packageName, R.layout.widget_layout_2x1_rainradar)

            when (val widgetResult = getWidgetWithLocationUseCase(widgetId)) {
                is Result.Success -> {
                    val widget: WidgetWithLocationEntity = widgetResult.data
                    val geoHash: String? = widget.location?.geoHash
                    // A null or empty geohash shows the location-not-found error without any
                    // network request.
                    if (geoHash.isNullOrEmpty()) {
                        val errorMessage = applicationContext.getString(DomainError.WIDGET_LOCATION_NOT_FOUND_ERROR.toErrorStringRes())
                        showErrorMessage(remoteViews, appWidgetManager, widgetId, errorMessage, now)
                    } else {
                        // The spinner is pushed before the GPS check and the image load so it
                        // stays up while they run, and it is turned off before the result is
                        // shown.
                        remoteViews.showProgress(widgetId, appWidgetManager, true)
                        remoteViews.setLocationTypeIcon(widget.location!!.key.type)

                        updateGpsDeactivatedImage(widget, appWidgetManager, widgetId, now.toInstant(), forceUpdate)

                        val radarMapUrl = getUrl(to5DigitGeoHash(geoHash), now)
                        val bitmap: Bitmap? = loadBitmapForRadar(radarMapUrl)
                        remoteViews.showProgress(widgetId, appWidgetManager, false)

                        // A null bitmap means every attempt failed; a German geohash gets the
                        // general error, any other the non-German-location message.
                        if (bitmap == null) {
                            val error = when {
                                SharedWetterDe.location.isGermanGeohash(geoHash) -> DomainError.WIDGET_GLOBAL_ERROR
                                else -> DomainError.WIDGET_NON_GERMAN_LOCATION_ERROR
                            }

                            val errorMessage = applicationContext.getString(error.toErrorStringRes())
                            showErrorMessage(remoteViews, appWidgetManager, widgetId, errorMessage, now)
                        } else {
                            setRadarUi(remoteViews, appWidgetManager, widgetId, widgetName, widget, bitmap, now)
                        }
                    }
                }
                is Result.Error -> {
                    // A missing widget row is ignored on purpose, so nothing is pushed and the
                    // widget keeps its last state.
                    if (widgetResult.error != LocalDataError.NO_ENTRY) {
                        val errorMessage = applicationContext.getString(widgetResult.error.toErrorStringRes())
                        showErrorMessage(remoteViews, appWidgetManager, widgetId, errorMessage, now)
                    }
                }
            }

            // Runs after every branch of the when, with false so the job is not rescheduled.
            jobFinished(params, false)
        }
        return true
    }

    /**
     * False means a job stopped by the system is not retried.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }

    override fun onDestroy() {
        // Cancelling the context cancels its SupervisorJob and with it every coroutine launched in
        // the scope.
        coroutineDispatcher.cancel()
        super.onDestroy()
    }

    /**
     * Builds the success view: visibility, the three click targets, bitmap and clock go into one
     * RemoteViews, lastUpdated is stored, and only then is the whole layout pushed with
     * updateAppWidget, which replaces the earlier views.
     */
    private suspend fun setRadarUi(
        remoteViews: RemoteViews,
        appWidgetManager: AppWidgetManager,
        widgetId: Int,
        widgetName: String,
        widget: WidgetWithLocationEntity,
        bitmap: Bitmap,
        now: ZonedDateTime,
    ) {
        // Set visibility
        remoteViews.setViewVisibility(R.id.data_container, true)
        remoteViews.setViewVisibility(R.id.error_container, false)
        remoteViews.setViewVisibility(R.id.widget_loading, false)

        // init refresh button
        remoteViews.setRefreshButtonClickListener(
            context = applicationContext,
            widgetId = widgetId,
            intent = Intent(applicationContext, RainRadarWidget::class.java),
            widgetName = widgetName,
        )

        // init settings
        remoteViews.setSettingsRadarClickListener(
            viewId = R.id.widget_settings,
            context = applicationContext,
            widgetId = widgetId,
            widgetName = widgetName,
        )

        // init onclick listener
        remoteViews.setOnRadarClickListener(
            context = applicationContext,
            locationKey = widget.widget.locationKey,
            widgetId = widgetId,
            clickId = android.R.id.background,
            widgetName = widgetName,
        )

        // Set radar map bitmap
        remoteViews.setImageViewBitmap(R.id.radar_map_image, bitmap)

        // Set update time
        remoteViews.setTextViewText(R.id.widget_clock_tv, formatDateTime(now, hoursMinutesFormat))

        // Update lastUpdated value
        updateWidgetLastUpdatedUseCase(widgetId, now.toInstant())

        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }

    /**
     * Builds the error view; only the background is made clickable, opening settings with an empty
     * widget name, and the clock still shows the attempted time.
     */
    private fun showErrorMessage(
        remoteViews: RemoteViews,
        appWidgetManager: AppWidgetManager,
        widgetId: Int,
        errorMessage: String,
        now: ZonedDateTime
    ) {
        // Clicking the background opens the settings on error
        remoteViews.setSettingsRadarClickListener(
            viewId = android.R.id.background,
            context = applicationContext,
            widgetId = widgetId,
            widgetName = "",
        )

        // Set update time
        remoteViews.setTextViewText(R.id.widget_clock_tv, formatDateTime(now, hoursMinutesFormat))

        // Set visibility
        remoteViews.setViewVisibility(R.id.error_container, true)
        remoteViews.setViewVisibility(R.id.widget_loading, false)
        remoteViews.setViewVisibility(R.id.data_container, false)

        // Display error message
        remoteViews.setTextViewText(R.id.error_text_view, errorMessage)

        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }

    /**
     * Glide's get() blocks, so loading runs on the injected IO dispatcher. With the default retry
     * of 5, a URL that always fails is tried 6 times with 5 pauses of 100 ms, then null is
     * returned.
     */
    private suspend fun loadBitmapForRadar(url: String, retry: Int = 5): Bitmap? = withContext(ioDispatcher) {
        try {
            Glide.with(applicationContext)
                .asBitmap()
                .load(url)
                .submit()
                .get()
        } catch (e: Exception) {
            Timber.e(e, "Failed to load bitmap for radar widget.")
            // Runs before any retry, between logging and the retry counter check.
            e.checkCancellation()
            if (retry <= 0) return@withContext null
            delay(BITMAP_DELAY_MS)
            loadBitmapForRadar(url, retry - 1)
        }
    }

    /**
     * Time parts come from the rounded time converted to UTC and are not zero-padded; for 14:05
     * local time at UTC+2 the path segments are hour 12 and minute 5.
     */
    private fun getUrl(geoHash: String, now: ZonedDateTime): String {
        val updateZonedTime = now.withZoneSameInstant(ZoneOffset.UTC)
        return "https://api2.wetter.de/tWms/currentPrecipitation/$geoHash/${updateZonedTime.monthValue}/${updateZonedTime.dayOfMonth}/${updateZonedTime.hour}/${updateZonedTime.minute}/700.png"
    }

    /**
     * The GPS-off icon is shown only for current-location widgets whose GPS is off or that lack
     * background location permission. A location job is scheduled only for usable-GPS location
     * widgets whose last GPS update is over 15 minutes old or when forced.
     */
    private fun updateGpsDeactivatedImage(
        widget: WidgetWithLocationEntity,
        appWidgetManager: AppWidgetManager,
        widgetId: Int,
        now: Instant,
        forceUpdate: Boolean
    ) {
        val isLocationWidget = widget.location?.isCurrentLocation() == true
        val hasLocationBackgroundPermissions = permissionsDataSource.hasLocationBackgroundPermissions()
        val canUseGps = deviceStateHelper.isGPSOn() && hasLocationBackgroundPermissions

        updateGpsDeactivatedImage(appWidgetManager, widgetId, isLocationWidget && !canUseGps)
        // now is already rounded down, so with lastGpsUpdate at 10:00 a run at 10:19 compares
        // 10:15 < 10:15 and schedules nothing, while a run at 10:20 does.
        if (isLocationWidget && canUseGps && (widget.lastGpsUpdate.plusMillis(GPS_UPDATE_PERIOD) < now || forceUpdate)) {
            LocationJobService.scheduleJob(applicationContext, widgetId)
        }
    }

    /**
     * Uses a fresh RemoteViews holding only this visibility change and applies it with
     * partiallyUpdateAppWidget, so the other views already on the widget are kept.
     */
    private fun updateGpsDeactivatedImage(
        appWidgetManager: AppWidgetManager,
        widgetId: Int,
        showIcon: Boolean
    ) {
        val remoteViews = RemoteViews(applicationContext.packageName, R.layout.widget_layout_2x1_rainradar)
        val visibility = if (showIcon) View.VISIBLE else View.GONE
        remoteViews.setViewVisibility(R.id.widget_location_off, visibility)
        appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    /**
     * Integer division floors the minute, so 14:37 becomes 14:35 and 14:35 stays; seconds and
     * nanoseconds are left unchanged.
     */
    private fun ZonedDateTime.roundToFive() =
        this.withMinute((this.minute / FIVE_MINUTE_ROUND_FACTOR) * FIVE_MINUTE_ROUND_FACTOR)

    companion object {

        private const val FIVE_MINUTE_ROUND_FACTOR = 5

        //15min
        private const val GPS_UPDATE_PERIOD = 15L * 60L * 1000L
        // Deadline in milliseconds: the job runs within 3 s even if its other conditions are not
        // yet met.
        private const val SERVICE_OVERWRITE_DEADLINE = 3000L
        private const val BITMAP_DELAY_MS = 100L

        // The widget id is the job id, so scheduling again for the same widget replaces its
        // still-pending job instead of adding a second one.
        fun scheduleRadarUpdateJob(context: Context, widgetId: Int, widgetLayoutId: Int, isForceUpdate: Boolean, widgetName: String) {
            val jobInfo = JobInfo.Builder(
                widgetId,
                ComponentName(context, UpdateRadarWidgetDataService::class.java)
            )
                .setMinimumLatency(0)
                .setOverrideDeadline(SERVICE_OVERWRITE_DEADLINE)
                .setExtras(
                    PersistableBundle().apply {
                        // These keys must match the ones read in onStartJob.
                        putInt("WIDGET_ID_PARAM", widgetId)
                        putInt("WIDGET_LAYOUT_PARAM", widgetLayoutId)
                        putString("WIDGET_NAME", widgetName)
                        putBoolean("FORCE_UPDATE", isForceUpdate)
                    }
                )
                .build()
            context.getSystemService(JobScheduler::class.java)
                .schedule(jobInfo)
        }
    }

}
