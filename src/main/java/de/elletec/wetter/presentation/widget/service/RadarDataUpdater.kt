/*
 * Refreshes one rain radar home-screen widget as a JobService, doing its work in a coroutine that
 * ends by calling jobFinished. It loads the widget and its location from the Room helper and skips
 * the run when the last update falls within one minute of the rounded current time, unless the run
 * is forced. For current-location widgets it checks background location permission and GPS, shows
 * or hides the location-off icon through a partial update, and schedules a location job when the
 * stored fix is stale. It then downloads a radar PNG through Glide, with retries, for a
 * five-character geohash and a five-minute time slot, and pushes the full RemoteViews.
 */
package de.elletec.wetter.presentation.widget.service

import android.app.job.JobParameters
import android.app.job.JobService
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.R
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.db.room.getType
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.helper.PermissionsHelper
import de.elletec.wetter.presentation.widget.RainRadarWidget
import de.elletec.wetter.presentation.widget.setLocationTypeIcon
import de.elletec.wetter.presentation.widget.setOnRadarClickListener
import de.elletec.wetter.presentation.widget.setRefreshButtonClickListener
import de.elletec.wetter.presentation.widget.setSettingsRadarClickListener
import de.elletec.wetter.presentation.widget.setViewVisibility
import de.elletec.wetter.presentation.widget.showProgress
import de.elletec.wetter.util.checkCancellation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.ZonedDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import timber.log.Timber

class RadarDataUpdater : JobService() {
    @Inject
    lateinit var databaseHelper: DBRoomHelper

    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper

    @Inject
    lateinit var permissionsHelper: PermissionsHelper

    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope for later jobs, and
     * onDestroy cancels it, which stops any download still running.
     */
    private val coroutineDispatcher = SupervisorJob() + Dispatchers.Default
    private val coroutineScope = CoroutineScope(coroutineDispatcher)

    /**
     * One minute in milliseconds, used to throttle refreshes against the stored lastUpdate.
     */
    private val UPDATE_PERIOD: Long = 1 * 60 * 1000

    /**
     * Fifteen minutes in milliseconds, the maximum age of a GPS fix before a new location job is
     * scheduled.
     */
    private val GPS_UPDATE_PERIOD: Long = 15 * 60 * 1000

    override fun onCreate() {
        super.onCreate()
        // Injection must run before onStartJob reads the lateinit fields; if appComponent is null,
        // the first access to them throws UninitializedPropertyAccessException.
        val appComponent = (applicationContext as WeatherApplication).appComponent
        appComponent?.inject(this)
    }

    override fun onStartJob(params: JobParameters): Boolean {
        // A missing extra gives Bundle defaults, so widget id 0 and no forced update.
        val widgetId = params.extras.getInt("WIDGET_ID_PARAM")
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        val widgetLayoutId = params.extras.getInt("WIDGET_LAYOUT_PARAM")
        val isForceUpdate = params.extras.getBoolean("FORCE_UPDATE")
        val widgetName = params.extras.getString("WIDGET_NAME") ?: "WIDGET_NAME"

        coroutineScope.launch {
            // Only the minute is rounded, so 14:37:42 becomes 14:35:42; this one value drives the
            // throttle check, the URL, the clock label and the stored lastUpdate.
            val constTime = roundToFive(ZonedDateTime.now())
            val widgetDb = databaseHelper.getWidgetWithLocation(widgetId)

            // With lastUpdate at 14:35 and constTime still 14:35, 14:36 is later, so the run stops
            // without rescheduling; a new slot such as 14:40 lets it through.
            if (widgetDb?.widget != null && widgetDb.widget.lastUpdate.plusMillis(UPDATE_PERIOD) > constTime.toInstant() && !isForceUpdate) {
                jobFinished(params, false)
                return@launch
            }

            // With no stored row, a widget is inserted with the fallback location and then read
            // back, because upsertWidget's own result is discarded by run.
            val emptyWidget = widgetDb ?: databaseHelper.upsertWidget(widgetId, WIDGET_FALLBACK_LOCATION)
                .run { databaseHelper.getWidgetWithLocation(widgetId) }
            val rv = RemoteViews(applicationContext.packageName, R.layout.widget_layout_2x1_rainradar)
            val locationType = emptyWidget?.location?.key?.getType()
            rv.setLocationTypeIcon(locationType)
            if (emptyWidget?.location?.isCurrentLocation() == true) {
                if (permissionsHelper.hasLocationBackgroundPermissions() && deviceStateHelper.isGPSOn()) {
                    val location = emptyWidget.location!!
                    // A GPS fix older than fifteen minutes, or a forced run, triggers a new
                    // location lookup.
                    if (location.lastGpsUpdate.plusMillis(GPS_UPDATE_PERIOD) < constTime.toInstant() || isForceUpdate) {
                        LocationJobService.scheduleJob(applicationContext, widgetId)
                    }
                    updateLocationImage(appWidgetManager, widgetId, widgetLayoutId, false)
                } else {
                    updateLocationImage(appWidgetManager, widgetId, widgetLayoutId, true)
                    // Also set on the full RemoteViews so the later updateAppWidget keeps the icon
                    // visible.
                    rv.setViewVisibility(R.id.widget_location_off, View.VISIBLE)
                }
            } else {
                updateLocationImage(appWidgetManager, widgetId, widgetLayoutId, false)
            }
            val geoHash = emptyWidget?.location?.geoHash
            rv.showProgress(widgetId, appWidgetManager, true)
            rv.setRefreshButtonClickListener(
                applicationContext,
                widgetId,
                Intent(applicationContext, RainRadarWidget::class.java),
                widgetName
            )
            rv.setSettingsRadarClickListener(R.id.widget_settings, applicationContext, widgetId, widgetName)
            emptyWidget?.widget?.locationKey?.let {
                rv.setOnRadarClickListener(
                    applicationContext,
                    it,
                    widgetId,
                    android.R.id.background,
                    widgetName
                )
            }
            if (geoHash == null) {
                // Passing true asks the scheduler to run the job again, since no radar can be
                // fetched without a geohash.
                jobFinished(params, true)
                return@launch
            }
            // take(5) cuts the geohash to five characters and leaves shorter ones unchanged.
            val url = getUrl(geoHash.take(5), constTime)
            val bitmap = loadBitmapForRadar(url)
            rv.showProgress(widgetId, appWidgetManager, false)
            if (bitmap != null) {
                rv.setImageViewBitmap(
                    R.id.radar_map_image,
                    bitmap
                )
                rv.setTextViewText(
                    R.id.widget_clock_tv,
                    constTime.format(
                        formatterTime
                    )
                )
                rv.setViewVisibility(R.id.fallback_container, false)
                // Only a successful radar download records lastUpdate, so the fallback path does
                // not hold back the next run.
                databaseHelper.updateWidgetLastUpdated(widgetId, constTime.toInstant())
                appWidgetManager.updateAppWidget(widgetId, rv)
                jobFinished(params, false)
            } else {
                // The fallback image uses a fixed geohash and may still be null; it is set anyway
                // and the fallback container is shown.
                val bitmap = loadBitmapForRadar(getUrl("u1hcv", constTime))

                rv.setImageViewBitmap(
                    R.id.radar_map_image,
                    bitmap
                )
                rv.setTextViewText(
                    R.id.widget_clock_tv,
                    constTime.format(
                        formatterTime
                    )
                )
                rv.setViewVisibility(R.id.fallback_container, true)
                appWidgetManager.updateAppWidget(widgetId, rv)
                jobFinished(params, false)
            }
        }

        // The work goes on in the coroutine, which calls jobFinished when done.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // Returning false tells the scheduler not to reschedule a job that is stopped early.
        return false
    }

    override fun onDestroy() {
        coroutineDispatcher.cancel()
        super.onDestroy()
    }

    /**
     * The first call plus up to five recursive retries, 100 ms apart, gives at most six attempts
     * before null is returned; the blocking get runs on the IO dispatcher.
     */
    private suspend fun loadBitmapForRadar(url: String, retry: Int = 5): Bitmap? = withContext(Dispatchers.IO) {
        return@withContext try {
            Glide.with(applicationContext).asBitmap().load(url).submit().get()
        } catch (e: Exception) {
            e.checkCancellation()
            Timber.e(e)
            if (retry <= 0) return@withContext null else {
                delay(100)
                return@withContext loadBitmapForRadar(url, retry - 1)
            }
        }
    }

    private fun getUrl(
        geohash: String,
        constTime: ZonedDateTime
    ): String {
        // The fields are taken in UTC with no zero padding, so 3 March 14:05 UTC produces
        // /3/3/14/5/700.png.
        val utcZonedDate = constTime.withZoneSameInstant(ZoneOffset.UTC)
        val month = utcZonedDate.monthValue
        val day = utcZonedDate.dayOfMonth
        val hours = utcZonedDate.hour
        val minutes = utcZonedDate.minute
        return "${FlavorConstant.WETTER_API_ENDPOINT}/tWms/currentPrecipitation/$geohash/$month/$day/$hours/$minutes/700.png"
    }

    private fun updateLocationImage(appWidgetManager: AppWidgetManager, widgetId: Int, widgetLayoutId: Int, show: Boolean) {
        // A separate RemoteViews carrying only this visibility change is applied as a partial
        // update, so the widget's other views are left unchanged.
        val rv = RemoteViews(applicationContext.packageName, R.layout.widget_layout_2x1_rainradar)
        rv.setViewVisibility(R.id.widget_location_off, if (show) View.VISIBLE else View.GONE)
        appWidgetManager.partiallyUpdateAppWidget(widgetId, rv)
    }

    // Rounds the minute down to the nearest multiple of five.
    private fun roundToFive(time: ZonedDateTime): ZonedDateTime {
        val minutes = time.minute
        val value = minutes - (minutes % 5)
        return time.withMinute(value)
    }

    /**
     * 24-hour label in constTime's own zone, while the URL uses UTC.
     */
    private val formatterTime = DateTimeFormatter.ofPattern("HH:mm")
}
