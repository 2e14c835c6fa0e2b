/*
 * Refreshes one rain-chart home-screen widget as a JobService. The companion schedules a job keyed
 * by the widget id, with the layout, name and force flag as extras. onStartJob reads them and
 * launches a coroutine that does the work. It loads the widget row and skips the run if the widget
 * was refreshed within the last minute. Otherwise it ensures a row exists, may start a location
 * refresh, fetches the precipitation forecast by geohash and renders either data or an error state
 * into RemoteViews. Dependencies are injected in onCreate, so the lateinit fields are usable only
 * after it has run.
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
import android.graphics.Color
import android.os.Build
import android.os.PersistableBundle
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import de.elletec.wetter.R
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.db.room.WidgetRoom
import de.elletec.wetter.data.db.room.type
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.helper.PermissionsHelper
import de.elletec.wetter.data.model.entities.RainCast
import de.elletec.wetter.data.model.entities.RainPrecipitationMapping
import de.elletec.wetter.data.net.RestRepository
import de.elletec.wetter.presentation.ui.views.drawable.chartRainDrawable
import de.elletec.wetter.presentation.utils.MappingUtils
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlag
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlagUtil
import de.elletec.wetter.presentation.utils.getPx
import de.elletec.wetter.presentation.utils.roundTo
import de.elletec.wetter.presentation.widget.ChartRainWidget
import de.elletec.wetter.presentation.widget.setLocationButtonClickListener
import de.elletec.wetter.presentation.widget.setLocationTypeIcon
import de.elletec.wetter.presentation.widget.setOnRadarClickListener
import de.elletec.wetter.presentation.widget.setOnWidgetClickListener
import de.elletec.wetter.presentation.widget.setRefreshButtonClickListener
import de.elletec.wetter.presentation.widget.setSettingsClickListener
import de.elletec.wetter.presentation.widget.setViewVisibility
import de.elletec.wetter.presentation.widget.showProgress
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.SharedWetterDe

class LoadChartRainDataWorker : JobService() {
    @Inject
    lateinit var restRepository: RestRepository

    @Inject
    lateinit var databaseHelper: DBRoomHelper

    @Inject
    lateinit var featureFlagUtil: FeatureFlagUtil

    @Inject
    lateinit var permissionsHelper: PermissionsHelper

    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper


    /**
     * SupervisorJob keeps one failed refresh from cancelling the scope, so jobs for other widgets
     * can still launch in it. Dispatchers.Default moves the network and database work off the main
     * thread, where JobService callbacks are delivered.
     */
    private val coroutineDispatcher = SupervisorJob() + Dispatchers.Default
    private val coroutineScope = CoroutineScope(context = coroutineDispatcher)

    // Minimum time between two refreshes unless the update is forced
    private val UPDATE_PERIOD = 60000L

    /**
     * Must populate the injected lateinit fields before onStartJob touches them, otherwise the
     * first access throws UninitializedPropertyAccessException.
     */
    override fun onCreate() {
        super.onCreate()

        (applicationContext as WeatherApplication).appComponent?.inject(this)
    }


    /**
     * Returns true to tell the system the work goes on in the coroutine, which must call
     * jobFinished on every path. Missing extras read as 0 or false.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        val appWidgetId = params.extras.getInt("WIDGET_ID_PARAM")
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)

        val widgetLayout = params.extras.getInt("WIDGET_LAYOUT_PARAM")
        val forced = params.extras.getBoolean("FORCE_UPDATE")
        // Falls back to the literal "WIDGET_NAME" when the scheduler did not put a name.
        val widgetName = params.extras.getString("WIDGET_NAME", "WIDGET_NAME")
        coroutineScope.launch {
            val nowInstant = Instant.now()

            var widget = databaseHelper.getWidgetWithLocation(appWidgetId)

            val lastUpdate = widget?.widget?.lastUpdate
            // Throttle check, for example: lastUpdate 10:00:00 and now 10:00:30 gives 10:01:00 >
            // now, so the run is skipped. At exactly 10:01:00 compareTo returns 0 and the refresh
            // proceeds. A forced update or a widget never updated always proceeds.
            if (lastUpdate != null && lastUpdate.plusMillis(UPDATE_PERIOD).compareTo(nowInstant) > 0 && !forced) {
                // false means the skipped run is not rescheduled.
                jobFinished(params, false)
                return@launch
            }
            val updateViews = RemoteViews(applicationContext.packageName, widgetLayout)
            // Progress is toggled through a separate RemoteViews from showProgress, so it is not
            // mixed into updateViews.
            showProgress(true, appWidgetId, appWidgetManager, widgetLayout)

            // First run for this widget id: store a row pointing at the fallback location and
            // re-read it. If the row is still null, later steps fall back to
            // WIDGET_FALLBACK_LOCATION.
            if (widget == null) {
                databaseHelper.upsertWidget(
                    appWidgetId = appWidgetId,
                    locationKey = WIDGET_FALLBACK_LOCATION
                )
                widget = databaseHelper.getWidgetWithLocation(appWidgetId)
            }

            // Current-location widgets with background location permission and GPS on start a
            // location refresh and hide the location-off icon. Without permission or GPS the icon
            // is shown. All other widgets hide it.
            if (widget?.location?.isCurrentLocation() == true) {
                if (permissionsHelper.hasLocationBackgroundPermissions() && deviceStateHelper.isGPSOn()) {
                    // From Android 12 the refresh goes through LocationJobService. Older versions
                    // start ForegroundLocationService directly with the widget id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        LocationJobService.scheduleJob(applicationContext, appWidgetId)
                    } else {
                        val locationIntent = Intent(applicationContext, ForegroundLocationService::class.java)
                        locationIntent.putExtra("WIDGET_ID_PARAM", appWidgetId)
                        ContextCompat.startForegroundService(applicationContext, locationIntent)
                    }
                    updateLocationImage(
                        appWidgetManager = appWidgetManager,
                        appWidgetId = appWidgetId,
                        remoteViews = updateViews,
                        show = false
                    )
                } else {
                    updateLocationImage(
                        appWidgetManager = appWidgetManager,
                        appWidgetId = appWidgetId,
                        remoteViews = updateViews,
                        show = true
                    )
                }
            } else {
                updateLocationImage(
                    appWidgetManager = appWidgetManager,
                    appWidgetId = appWidgetId,
                    remoteViews = updateViews,
                    show = false
                )
            }

            // Uses the stored location's geohash, or the fallback location's when no location row
            // is linked.
            val geoHash = widget?.location?.geoHash ?: WIDGET_FALLBACK_LOCATION.geoHash
            val data = restRepository.getPrecipitationCast(
                geoHash
            )
            // A null response is treated as a failed fetch and handled by errorState.
            if (data == null) {
                errorState(widget?.widget, appWidgetId, appWidgetManager, widgetLayout, updateViews, widgetName)
            } else {
                // Replaces the name from the response with the stored display name, which updateUI
                // then shows as the location title.
                widget?.location?.let {
                    data.displayName = it.displayName
                }

                setViewVisibility(updateViews, R.id.data_container, true)
                setViewVisibility(updateViews, R.id.error_container, false)
                // Reads minimum width and maximum height from the widget options. updateUI passes
                // them through getPx to size the chart bitmap.
                val widgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId)
                val width = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
                val height = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
                updateUI(updateViews, data, appWidgetId, widgetLayout, widget?.widget, width, height, widgetName)
                // Full update replaces the whole widget with updateViews, unlike the partial
                // updates elsewhere.
                appWidgetManager.updateAppWidget(appWidgetId, updateViews)

                showProgress(false, appWidgetId, appWidgetManager, widgetLayout)
                // The timestamp is written only on success, so failed fetches do not count toward
                // the one-minute throttle. errorState also compares it with today.
                databaseHelper.updateWidgetLastUpdated(
                    appWidgetId = appWidgetId,
                    updateTime = nowInstant
                )
            }
            // Hides progress on both paths, so a successful run hides it twice.
            showProgress(false, appWidgetId, appWidgetManager, widgetLayout)
            jobFinished(params, false)
        }

        return true
    }

    /**
     * Keeps same-day data visible when a fetch fails. If the last successful update falls on
     * today's local date, it only hides progress and rewires clicks through a partial update.
     * Otherwise it swaps the data container for the error container. A null row or lastUpdate
     * becomes EPOCH, whose 1970 date is never today, so it always takes the error branch.
     */
    private fun errorState(
        widget: WidgetRoom?,
        appWidgetId: Int,
        appWidgetManager: AppWidgetManager,
        widgetLayout: Int,
        remoteViews: RemoteViews,
        widgetName: String
    ) {
        val widgetLastUpdate = widget?.lastUpdate ?: Instant.EPOCH
        if ((widgetLastUpdate.atZone(ZoneId.systemDefault())).toLocalDate() == LocalDate.now()) {
            showProgress(false, appWidgetId, appWidgetManager, widgetLayout)
            setClickListeners(remoteViews, appWidgetId, widgetName)
            setOnWidgetClickListener(
                remoteViews,
                applicationContext,
                widget?.locationKey ?: WIDGET_FALLBACK_LOCATION,
                appWidgetId,
                android.R.id.background,
                widgetName
            )
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        } else {
            setViewVisibility(remoteViews, R.id.data_container, false)
            setViewVisibility(remoteViews, R.id.error_container, true)
            setOnWidgetClickListener(
                remoteViews,
                applicationContext,
                widget?.locationKey ?: WIDGET_FALLBACK_LOCATION,
                appWidgetId,
                android.R.id.background,
                widgetName
            )
            // In the error layout, tapping the error image opens the settings target.
            setSettingsClickListener(remoteViews, R.id.error_image_view, applicationContext, appWidgetId, widgetName)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    /**
     * Refresh and location buttons both target ChartRainWidget. The clone gives each helper its
     * own Intent instance.
     */
    private fun setClickListeners(remoteViews: RemoteViews, appWidgetId: Int, widgetName: String) {
        val refreshIntent = Intent(applicationContext, ChartRainWidget::class.java)
        val locationIntent = refreshIntent.clone() as Intent
        setLocationButtonClickListener(remoteViews, applicationContext, appWidgetId, locationIntent, widgetName)
        setRefreshButtonClickListener(remoteViews, applicationContext, appWidgetId, refreshIntent, widgetName)
    }

    private suspend fun updateUI(
        remoteViews: RemoteViews,
        precipitation: RainCast,
        appWidgetId: Int,
        widgetLayout: Int,
        widget: WidgetRoom?,
        width: Int,
        height: Int,
        widgetName: String
    ) {
        // The theme is applied only when a widget row exists; otherwise the layout's default
        // colours stay.
        widget?.let { setTheme(remoteViews, it) }
        setOnRadarClickListener(remoteViews, applicationContext, widget?.locationKey ?: WIDGET_FALLBACK_LOCATION, appWidgetId, android.R.id.background, widgetName)
        setLocationTypeIcon(remoteViews, widget?.locationKey?.type)
        setSettingsClickListener(remoteViews, R.id.widget_settings, applicationContext, appWidgetId, widgetName)

        setClickListeners(remoteViews, appWidgetId, widgetName)

        val location = widget?.locationKey?.let { databaseHelper.getLocation(it) }
        // The chart's time axis uses the location's zone, or the device zone when the location is
        // unknown.
        val timeZone = location?.timeZone ?: ZoneId.systemDefault()
        // The headline and subline text come from all forecast precipitation values, not only the
        // first twelve.
        val textMapper = SharedWetterDe.precipitation.getPrecipitationWidgetText(precipitation.data.attributes.casts.map {
            it.precipitation
        })


        val dataText = precipitation.displayName

        remoteViews.setTextViewText(R.id.widget_location_name, "$dataText")

        // Looks only at the first twelve forecast entries. Text replaces the chart when every
        // entry maps to the None category. A null mapping does not match None, so it forces the
        // chart. An empty list passes all() and shows text.
        val noneMapping = precipitation.data.attributes.casts.take(12)
            .map { rainCastItem ->
                MappingUtils.rainWidgetMappingForAmount(rainCastItem.precipitation)
            }.all { item ->
                item?.category == RainPrecipitationMapping.Widget.Category.None.value
            }

        if (noneMapping) {
            setViewVisibility(remoteViews, R.id.textuelles_description, true)
            setViewVisibility(remoteViews, R.id.graphic_description, false)
            remoteViews.setTextViewText(R.id.widget_Rainy_title_tv, textMapper.title)
            remoteViews.setTextViewText(R.id.widget_subline_tv, textMapper.subline)
        } else {
            setViewVisibility(remoteViews, R.id.textuelles_description, false)
            setViewVisibility(remoteViews, R.id.graphic_description, true)
            // The bitmap takes the full converted width but 52 units less than the converted
            // height, leaving room for the header above the chart.
            val widgetDrawable =
                chartRainDrawable(applicationContext, precipitation.data.attributes.casts, timeZone).toBitmap(
                    getPx(width),
                    getPx(height) - getPx(52)
                )
            remoteViews.setImageViewBitmap(R.id.graphic, widgetDrawable)
            // Debug overlay: the first twelve entries are paired by windowed(2, 2), each pair
            // summed and rounded with roundTo(2), one pair per line. Twelve entries give six
            // lines. With eleven entries the last window holds one value, which is shown alone.
            if (featureFlagUtil.isFeatureEnabled(FeatureFlag.RAIN_DEBUG)) {
                setViewVisibility(remoteViews, R.id.widget_debug_text, true)
                remoteViews.setTextViewText(
                    R.id.widget_debug_text, "${
                    precipitation.data.attributes.casts.take(12).windowed(2, 2, partialWindows = true).joinToString("") {
                        " \n " + (if (it.size > 1) it[0].precipitation + it[1].precipitation else it[0].precipitation).roundTo(2)
                    }
                    }"
                )
            } else {
                setViewVisibility(remoteViews, R.id.widget_debug_text, false)
            }
        }
    }

    /**
     * A partial update merges only the location-off visibility change into the widget already
     * shown.
     */
    private fun updateLocationImage(
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        remoteViews: RemoteViews,
        show: Boolean
    ) {
        remoteViews.setViewVisibility(de.elletec.wetter.R.id.widget_location_off, if (show) View.VISIBLE else View.GONE)
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Colours are stored as strings and parsed with Color.parseColor, which throws
     * IllegalArgumentException for unparseable values such as an empty string.
     */
    private fun setTheme(remoteViews: RemoteViews, widgetRoom: WidgetRoom) {
        remoteViews.setInt(android.R.id.background, "setBackgroundColor", Color.parseColor(widgetRoom.background))
        remoteViews.setInt(R.id.widget_settings, "setColorFilter", Color.parseColor(widgetRoom.foreground))
        remoteViews.setInt(R.id.widget_location_off, "setColorFilter", Color.parseColor(widgetRoom.foreground))
        remoteViews.setInt(R.id.widget_update, "setColorFilter", Color.parseColor(widgetRoom.foreground))
        remoteViews.setInt(R.id.widget_location_type_icon, "setColorFilter", Color.parseColor(widgetRoom.foreground))

        remoteViews.setTextColor(R.id.widget_location_name, Color.parseColor(widgetRoom.foreground))
        remoteViews.setTextColor(R.id.widget_Rainy_title_tv, Color.parseColor(widgetRoom.foreground))
        remoteViews.setTextColor(R.id.widget_subline_tv, Color.parseColor(widgetRoom.foreground))
    }

    /**
     * Builds a fresh RemoteViews from the layout, so only the progress change is sent and not the
     * changes piled up in updateViews.
     */
    private fun showProgress(show: Boolean, appWidgetId: Int, appWidgetManager: AppWidgetManager, widgetLayout: Int) {
        val updateViews = RemoteViews(applicationContext.packageName, widgetLayout)
        showProgress(updateViews, appWidgetId, appWidgetManager, show)
    }


    /**
     * false tells the system not to reschedule the job when it is stopped early.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }

    companion object {
        /**
         * The widget id doubles as the job id, so scheduling again for the same widget replaces
         * its pending job. Zero latency with a 3000 ms override deadline runs it within about
         * three seconds whatever the constraints.
         */
        fun scheduleChartRainUpdateJob(context: Context, widgetId: Int, widgetLayoutId: Int, isForceUpdate: Boolean, widgetName: String) {
            val extras = PersistableBundle()
            extras.putInt("WIDGET_ID_PARAM", widgetId)
            extras.putInt("WIDGET_LAYOUT_PARAM", widgetLayoutId)
            extras.putString("WIDGET_NAME", widgetName)
            extras.putBoolean("FORCE_UPDATE", isForceUpdate)
            val jobServiceName = ComponentName(context, LoadChartRainDataWorker::class.java)
            val builder = JobInfo.Builder(widgetId, jobServiceName)
            builder.setMinimumLatency(0)
            builder.setOverrideDeadline(3000)
            builder.setExtras(extras)

            val jobScheduler = context.getSystemService(JobScheduler::class.java)
            jobScheduler.schedule(builder.build())
        }
    }

}
