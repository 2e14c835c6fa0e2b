/*
 * Refreshes a 2x1 rain radar home-screen widget as a JobService. Each job reads the widget's
 * stored row and location and skips the work if the widget was updated within the last minute,
 * unless the update is forced. Otherwise it builds RemoteViews with click handlers and a
 * location-off indicator, then loads a radar bitmap through Glide, with retries, from a URL built
 * from a geohash and the current time rounded down to five minutes in UTC. On success the update
 * time is stored. On failure a fixed geohash is loaded instead and a fallback container is shown.
 */
package de.elletec.wetter.service.widget

import android.app.job.JobParameters
import android.app.job.JobService
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews

import com.bumptech.glide.Glide

import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.R
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.getHoursMinutesFormat
import de.elletec.wetter.core.util.extensions.checkCancellation
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.helper.to5DigitGeoHash
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.data.local.room.datasource.WidgetRoomDataSource
import de.elletec.wetter.presentation.util.extensions.setLocationTypeIcon
import de.elletec.wetter.presentation.util.extensions.setRefreshButtonClickListener
import de.elletec.wetter.presentation.util.extensions.setSettingsRadarClickListener
import de.elletec.wetter.presentation.util.extensions.setOnRadarClickListener
import de.elletec.wetter.presentation.util.extensions.setViewVisibility
import de.elletec.wetter.presentation.util.extensions.showProgress
import de.elletec.wetter.presentation.widget.glance.WIDGET_FALLBACK_LOCATION
import de.elletec.wetter.presentation.widget.remoteviews.rainradar.RainRadarWidget

import java.time.ZoneOffset
import java.time.ZonedDateTime

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class RadarDataUpdater : JobService() {

    /**
     * The injected fields are lateinit and only become usable after onCreate has run the component
     * injection.
     */
    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper

    @Inject
    lateinit var permissionsDataSource: PermissionsDataSource

    @Inject
    lateinit var widgetRoomDataSource: WidgetRoomDataSource

    /**
     * SupervisorJob keeps one failing launch from cancelling the others. Cancelling this combined
     * context in onDestroy cancels every coroutine started from the scope.
     */
    private val coroutineDispatcher = SupervisorJob() + Dispatchers.Default
    private val coroutineScope = CoroutineScope(coroutineDispatcher)

    /**
     * 60,000 ms, the minimum gap between non-forced radar refreshes.
     */
    private val updatePeriod = 1000 * 60L
    /**
     * 900,000 ms, or 15 minutes, after which a stored GPS fix counts as stale.
     */
    private val gpsUpdatePeriod = 1000L * 60 * 15

    override fun onCreate() {
        super.onCreate()
        val weatherApplication = applicationContext as WeatherApplication
        weatherApplication.appComponent.inject(this)
    }

    /**
     * Returns true because the work continues in the coroutine. Each return path inside it calls
     * jobFinished to release the job.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        val widgetId = params.extras.getInt("WIDGET_ID_PARAM")
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        val forceUpdate = params.extras.getBoolean("FORCE_UPDATE")
        val widgetName = params.extras.getString("WIDGET_NAME") ?: "WIDGET_NAME"

        coroutineScope.launch {
            // The same rounded time drives the freshness check, the image URL, the clock text and
            // the stored lastUpdate.
            val now = roundToFive(ZonedDateTime.now())
            var widget = widgetRoomDataSource.getWidgetWithLocation(widgetId)

            // lastUpdate is stored as the rounded time, so within one five-minute slot it equals
            // now. For example, 10:05 plus 1 min is after 10:05, so non-forced jobs skip until the
            // slot changes.
            if (widget?.widget?.lastUpdate?.plusMillis(updatePeriod)?.isAfter(now.toInstant()) == true && !forceUpdate) {
                jobFinished(params, false)
                return@launch
            }

            // When the widget has no row yet, one is inserted with the fallback location and
            // reloaded, and the later accesses stay null-safe.
            if (widget == null) {
                widgetRoomDataSource.insertWidget(widgetId, WIDGET_FALLBACK_LOCATION)
                widget = widgetRoomDataSource.getWidgetWithLocation(widgetId)
            }

            val widgetView = RemoteViews(applicationContext.packageName, R.layout.widget_layout_2x1_rainradar)

            val locationType = widget?.location?.key?.type
            widgetView.setLocationTypeIcon(locationType)

            // updateLocationImage pushes its visibility change at once as a partial update. The
            // flag set on widgetView only shows once the full update is pushed.
            if (widget?.location?.isCurrentLocation == true) {
                if (permissionsDataSource.hasLocationBackgroundPermissions() && deviceStateHelper.isGPSOn()) {
                    val location = widget.location!!
                    // For example, lastGpsUpdate 10:00 plus 15 min is 10:15, which is before a now
                    // of 10:20, so a location job is scheduled.
                    val outdated = location.lastGpsUpdate.plusMillis(gpsUpdatePeriod).isBefore(now.toInstant())
                    if (outdated || forceUpdate) {
                        LocationJobService.scheduleJob(applicationContext, widgetId)
                    }
                    updateLocationImage(appWidgetManager, widgetId, false)
                } else {
                    updateLocationImage(appWidgetManager, widgetId, true)
                    widgetView.setViewVisibility(R.id.widget_location_off, true)
                }
            } else {
                updateLocationImage(appWidgetManager, widgetId, false)
            }
            val hash = widget?.location?.geoHash

            // The progress indicator is shown before the network load and hidden again after it,
            // whatever the result.
            widgetView.showProgress(widgetId, appWidgetManager, true)

            widgetView.setRefreshButtonClickListener(applicationContext, widgetId, Intent(applicationContext, RainRadarWidget::class.java), widgetName)
            widgetView.setSettingsRadarClickListener(R.id.widget_settings, applicationContext, widgetId, widgetName)
            widget?.widget?.locationKey?.let {
                widgetView.setOnRadarClickListener(applicationContext, it, widgetId, android.R.id.background, widgetName)
            }

            // Without a geohash there is nothing to load, so jobFinished is called with reschedule
            // set to true and the system retries the job later.
            if (hash == null) {
                jobFinished(params, true)
                return@launch
            }

            val imageUrl = getUrl(hash.to5DigitGeoHash(), now)
            val bitmap = loadBitmapForRadar(imageUrl)

            widgetView.showProgress(widgetId, appWidgetManager, false)

            if (bitmap != null) {
                widgetView.setImageViewBitmap(R.id.radar_map_image, bitmap)
                widgetView.setTextViewText(R.id.widget_clock_tv, formatDateTime(now, getHoursMinutesFormat()))
                widgetView.setViewVisibility(R.id.fallback_container, false)

                // The timestamp is stored only on success, so a fallback result does not block the
                // next attempt through the one-minute check.
                widgetRoomDataSource.updateWidgetLastUpdated(widgetId, now.toInstant())
                appWidgetManager.updateAppWidget(widgetId, widgetView)
                jobFinished(params, false)
                return@launch
            }

            // fallback
            val imageFallBackUrl = getUrl("u1hcv", now)
            val fallbackBitmap = loadBitmapForRadar(imageFallBackUrl)
            widgetView.setImageViewBitmap(R.id.radar_map_image, fallbackBitmap)
            widgetView.setTextViewText(R.id.widget_clock_tv, formatDateTime(now, getHoursMinutesFormat()))
            widgetView.setViewVisibility(R.id.fallback_container, true)
            appWidgetManager.updateAppWidget(widgetId, widgetView)

            jobFinished(params, false)
        }

        return true
    }

    /**
     * Returning false asks the system not to reschedule a job that it stops.
     */
    override fun onStopJob(params: JobParameters): Boolean = false

    override fun onDestroy() {
        coroutineDispatcher.cancel()
        super.onDestroy()
    }

    /**
     * Glide's get() blocks, so the call runs on the IO dispatcher. With the default retry of 5,
     * the calls go 5, 4, 3, 2, 1, 0 with a 100 ms pause between them, which makes up to six
     * attempts before null is returned.
     */
    private suspend fun loadBitmapForRadar(url: String, retry: Int = 5): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                Glide.with(applicationContext)
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get()
            } catch (e: Exception) {
                Timber.e(e, "Failed to load bitmap for radar widget.")
                e.checkCancellation()
                if (retry > 0) {
                    delay(100)
                    return@withContext loadBitmapForRadar(url, retry - 1)
                }
                return@withContext null
            }
        }
    }

    /**
     * The path has the UTC month, day, hour and minute but no year. For example, 02:05 local at
     * UTC+2 becomes hour 0 and minute 5, so the path ends in /0/5/700.png.
     */
    private fun getUrl(geoHash: String, now: ZonedDateTime): String {
        val utcDateTime = now.withZoneSameInstant(ZoneOffset.UTC)
        return "${FlavorConstant.WETTER_API_ENDPOINT}/tWms/currentPrecipitation/${geoHash}/${utcDateTime.monthValue}/${utcDateTime.dayOfMonth}/${utcDateTime.hour}/${utcDateTime.minute}/700.png"
    }

    /**
     * A fresh RemoteViews holding only this visibility change is sent as a partial update, so the
     * other views already on the widget are left as they are.
     */
    private fun updateLocationImage(appWidgetManager: AppWidgetManager, widgetId: Int, show: Boolean) {
        val widgetView =
            RemoteViews(
                applicationContext.packageName,
                R.layout.widget_layout_2x1_rainradar
            )

        val visibility = if (show) View.VISIBLE else View.GONE
        widgetView.setViewVisibility(R.id.widget_location_off, visibility)

        appWidgetManager.partiallyUpdateAppWidget(widgetId, widgetView)
    }

    /**
     * Rounds the minute down to a multiple of five and keeps the hour, seconds and nanoseconds.
     * For example, 10:37:42 becomes 10:35:42. The minute is always in 0..59, so the ranges cover
     * every value.
     */
    private fun roundToFive(time: ZonedDateTime): ZonedDateTime {
        val roundedTimeMinute = when (time.minute) {
            in (0..4) -> 0
            in (5..9) -> 5
            in (10..14) -> 10
            in (15..19) -> 15
            in (20..24) -> 20
            in (25..29) -> 25
            in (30..34) -> 30
            in (35..39) -> 35
            in (40..44) -> 40
            in (45..49) -> 45
            in (50..54) -> 50
            in (55..59) -> 55
            else -> 0
        }

        return time.withMinute(roundedTimeMinute)
    }
}
