/*
 * Refreshes a rain-forecast home-screen widget as a JobScheduler job. scheduleRainUpdateJob queues
 * one job per widget id and passes the widget id, layout, force flag and name as extras.
 * onStartJob reads those extras and does the work on a background coroutine. The work skips the
 * run if the widget updated within the last minute, stores a fallback location when none exists,
 * and may start a location refresh. It then fetches the precipitation cast by geohash, renders
 * either the data or an error state into RemoteViews, stamps the update time on success, and calls
 * jobFinished. All jobs on one service instance share the injected helpers and a single coroutine
 * scope.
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

import de.elletec.wetter.R
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.db.room.type
import de.elletec.wetter.data.db.room.WidgetRoom
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.helper.PermissionsHelper
import de.elletec.wetter.data.model.entities.RainCast
import de.elletec.wetter.data.net.RestRepository
import de.elletec.wetter.presentation.utils.MappingUtils
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlag
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlagUtil
import de.elletec.wetter.presentation.utils.formatRainText
import de.elletec.wetter.presentation.utils.fromHtml
import de.elletec.wetter.presentation.utils.getDrawableResource
import de.elletec.wetter.presentation.utils.roundTo
import de.elletec.wetter.presentation.widget.RainWidget
import de.elletec.wetter.presentation.widget.setLocationButtonClickListener
import de.elletec.wetter.presentation.widget.setLocationTypeIcon
import de.elletec.wetter.presentation.widget.setOnRadarClickListener
import de.elletec.wetter.presentation.widget.setOnWidgetClickListener
import de.elletec.wetter.presentation.widget.setRefreshButtonClickListener
import de.elletec.wetter.presentation.widget.setSettingsClickListener
import de.elletec.wetter.presentation.widget.setViewVisibility
import de.elletec.wetter.presentation.widget.showProgress

import implementation.mappedEnums.PrecipitationAmount

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import unnamed.SharedWetterDe

/**
 * Every run ends in jobFinished with reschedule set to false. A failed fetch therefore does not
 * retry on its own; only the next scheduleRainUpdateJob call starts another run.
 */
class LoadRainDataWorker : JobService() {

    @Inject
    lateinit var restRepository: RestRepository

    @Inject
    lateinit var databaseHelper: DBRoomHelper

    @Inject
    lateinit var permissionsHelper: PermissionsHelper

    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper

    @Inject
    lateinit var featureFlagUtil: FeatureFlagUtil

    /**
     * The SupervisorJob lets one job's coroutine fail without cancelling the shared scope, so
     * later jobs on this service can still launch. Dispatchers.Default keeps the database and
     * network calls off the main thread.
     */
    private val coroutineDispatcher = SupervisorJob().plus(Dispatchers.Default)
    private val coroutineScope = CoroutineScope(coroutineDispatcher)
    /**
     * Throttle window in milliseconds (one minute). Runs that start inside this window after the
     * last successful update are skipped unless forced.
     */
    private val UPDATE_PERIOD = 60000L

    /**
     * Injection has to happen here, before onStartJob runs, because every lateinit helper is read
     * inside the job's coroutine.
     */
    override fun onCreate() {
        super.onCreate()
        (applicationContext as WeatherApplication).appComponent?.inject(this)
    }

    /**
     * Returns true to tell JobScheduler the work continues asynchronously. The coroutine must
     * therefore call jobFinished on every path, including the early throttle exit.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        val widgetId = params.extras.getInt("WIDGET_ID_PARAM")
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        val widgetLayoutId = params.extras.getInt("WIDGET_LAYOUT_PARAM")
        val isForceUpdate = params.extras.getBoolean("FORCE_UPDATE")
        val widgetName = params.extras.getString("WIDGET_NAME", "WIDGET_NAME")

        coroutineScope.launch {

            // Captured before the database and network calls. The timestamp stored on success is
            // the moment this run started, not the moment it finished.
            val lastUpdateTime = Instant.now()

            val locationFromDB = databaseHelper.getWidgetWithLocation(widgetId)

            val widgetRoom = locationFromDB?.widget
            if (widgetRoom != null) {
                // Example: last update 12:00:00, now 12:00:30. Then 12:01:00 > 12:00:30, so the
                // run is skipped unless FORCE_UPDATE is set. A widget with no database row never
                // takes this exit.
                if (widgetRoom.lastUpdate.plusMillis(UPDATE_PERIOD) > lastUpdateTime && !isForceUpdate) {
                    jobFinished(params, false)
                    return@launch
                }
            }

            val remoteViews = RemoteViews(applicationContext.packageName, R.layout.widget_layout_precipitation)
            showProgress(true, widgetId, appWidgetManager, widgetLayoutId)

            // A widget without a stored row gets the fallback location written first, so the
            // re-read below returns a location to fetch for.
            if (locationFromDB == null) {
                val fallbackWidget = WIDGET_FALLBACK_LOCATION
                databaseHelper.upsertWidget(widgetId, fallbackWidget)
            }

            // Only re-read the widget when the fallback location was just stored
            val currentLocation = locationFromDB ?: databaseHelper.getWidgetWithLocation(widgetId)
            // The location refresh below is only considered for widgets bound to the current
            // device location; fixed locations go straight to the fetch.
            val isCurrent = currentLocation?.location?.isCurrentLocation() == true

            if (isCurrent) {
                // On Android 12 (S) and later, starting foreground services from the background is
                // restricted, so the refresh runs as a separate job there. Earlier versions start
                // ForegroundLocationService directly.
                if (permissionsHelper.hasLocationBackgroundPermissions() && deviceStateHelper.isGPSOn()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        LocationJobService.scheduleJob(applicationContext, widgetId)
                    } else {
                        val intent = Intent(applicationContext, ForegroundLocationService::class.java)
                        intent.putExtra("WIDGET_ID_PARAM", widgetId)
                        ContextCompat.startForegroundService(applicationContext, intent)
                    }

                    updateLocationImage(appWidgetManager, widgetId, remoteViews, false)
                } else {
                    // The location-off indicator is shown only for current-location widgets that
                    // lack background location permission or have GPS off.
                    updateLocationImage(appWidgetManager, widgetId, remoteViews, true)
                }
            } else {
                updateLocationImage(appWidgetManager, widgetId, remoteViews, false)
            }

            // If both the stored row and the re-read return nothing, the fallback location's
            // geohash is still used, so a fetch always happens.
            val geoHash = currentLocation?.location?.geoHash ?: WIDGET_FALLBACK_LOCATION.geoHash

            when (val result = restRepository.getPrecipitationCast(geoHash)) {
                // A null cast is the failure signal. errorState decides whether to keep today's
                // stale data or switch to the error layout.
                null -> {
                    errorState(currentLocation?.widget, widgetId, appWidgetManager, widgetLayoutId, remoteViews, widgetName)
                }
                else -> {
                    // The stored display name overrides whatever name the cast carries, so the
                    // widget shows the user's chosen location label.
                    currentLocation?.location?.let { result.displayName = it.displayName }
                    setViewVisibility(remoteViews, R.id.data_container, true)
                    setViewVisibility(remoteViews, R.id.error_container, false)

                    updateUI(remoteViews, result, widgetId, widgetLayoutId, currentLocation?.widget, widgetName)
                    appWidgetManager.updateAppWidget(widgetId, remoteViews)

                    showProgress(false, widgetId, appWidgetManager, widgetLayoutId)
                    // Only a successful render stamps lastUpdate. A failed fetch does not start
                    // the one-minute throttle, and the stamp also feeds errorState's "updated
                    // today" check.
                    databaseHelper.updateWidgetLastUpdated(widgetId, lastUpdateTime)
                }
            }

            // just to be sure we are not still loading..
            showProgress(false, widgetId, appWidgetManager, widgetLayoutId)
            jobFinished(params, false)
        }

        return true
    }

    /**
     * Uses the system time zone to compare the last successful update with today's date. If the
     * widget updated today, it keeps its last shown data through a partial update and only hides
     * the spinner and re-binds the buttons. Otherwise it hides the data container and shows the
     * error container with a settings shortcut. A missing widget row falls back to EPOCH, whose
     * date is never today, so it always gets the error layout.
     */
    private fun errorState(
            widgetRoom: WidgetRoom?, widgetId: Int,
            appWidgetManager: AppWidgetManager, widgetLayoutId: Int,
            remoteViews: RemoteViews,
            widgetName: String) {
        if ((widgetRoom?.lastUpdate ?: Instant.EPOCH).atZone(ZoneId.systemDefault()).toLocalDate() == LocalDate.now()) {
            showProgress(false, widgetId, appWidgetManager, widgetLayoutId)
            setClickListeners(remoteViews, widgetId, widgetName)
            setOnWidgetClickListener(remoteViews, applicationContext, widgetRoom?.locationKey ?: WIDGET_FALLBACK_LOCATION, widgetId, android.R.id.background, widgetName)
            appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
        } else {
            setViewVisibility(remoteViews, R.id.data_container, false)
            setViewVisibility(remoteViews, R.id.error_container, true)
            setOnWidgetClickListener(remoteViews, applicationContext, widgetRoom?.locationKey ?: WIDGET_FALLBACK_LOCATION, widgetId, android.R.id.background, widgetName)
            setSettingsClickListener(remoteViews, R.id.error_image_view, applicationContext, widgetId, widgetName)
            appWidgetManager.updateAppWidget(widgetId, remoteViews)
        }
    }

    /**
     * Both buttons target RainWidget. The clone gives the location button its own Intent object,
     * so the two listeners do not share one instance.
     */
    private fun setClickListeners(remoteViews: RemoteViews,
                                  widgetId: Int, widgetName: String) {
        val updateIntent = Intent(applicationContext, RainWidget::class.java)

        setLocationButtonClickListener(remoteViews, applicationContext, widgetId, updateIntent.clone() as Intent, widgetName)
        setRefreshButtonClickListener(remoteViews, applicationContext, widgetId, updateIntent, widgetName)
    }

    /**
     * Fills the full widget layout: theme, click targets, location name, rain headline, subline
     * and icon. When the RAIN_DEBUG flag is on, it also shows a debug text with a summed amount.
     */
    private fun updateUI(
            remoteViews: RemoteViews,
            cast7Day: RainCast?,
            widgetId: Int,
            widgetLayoutId: Int,
            widgetRoom: WidgetRoom?,
            widgetName: String) {
        widgetRoom?.let {
            setTheme(remoteViews, widgetRoom)
        }

        setOnRadarClickListener(remoteViews, applicationContext, widgetRoom?.locationKey ?: WIDGET_FALLBACK_LOCATION, widgetId, android.R.id.background,
                widgetName)

        setLocationTypeIcon(remoteViews, widgetRoom?.locationKey?.type)
        setSettingsClickListener(remoteViews, R.id.widget_settings, applicationContext, widgetId, widgetName)
        setClickListeners(remoteViews, widgetId, widgetName)

        // Only each cast's precipitation value goes to the shared text builder. A missing cast
        // list becomes an empty list rather than null.
        val precipitation = SharedWetterDe.precipitation.getPrecipitationWidgetText(cast7Day?.data?.attributes?.casts?.map { it.precipitation }
                ?: emptyList())

        remoteViews.setTextViewText(R.id.widget_location_name, "" + cast7Day?.displayName)

        setViewVisibility(remoteViews, R.id.rainy_container, true)

        remoteViews.setTextViewText(R.id.widget_Rainy_title_tv, fromHtml(formatRainText(precipitation)))
        remoteViews.setTextViewText(R.id.widget_subline_tv, precipitation.subline)

        val iconId = MappingUtils.iconMapping(precipitation.icon)?.img
        remoteViews.setImageViewResource(R.id.widget_rain_chance_icon, getDrawableResource(applicationContext, iconId))
        setViewVisibility(remoteViews, R.id.widget_rain_chance_icon, true)

        if (featureFlagUtil.isFeatureEnabled(FeatureFlag.RAIN_DEBUG)) {
            setViewVisibility(remoteViews, R.id.widget_debug_text, true)
            // Debug rule: take the first 6 cast values and map each to a category. If any category
            // matches a PrecipitationAmount label other than None, sum 6 casts; otherwise sum 12.
            // Example: 6 dry casts give 12 summed casts, rounded to 2 decimals.
            val casts = cast7Day?.data?.attributes?.casts?.take(6)?.map { it.precipitation }
            val valuesW = casts?.map { MappingUtils.rainWidgetMappingForAmount(it.toDouble()) } ?: emptyList()
            val labels = PrecipitationAmount.values().toList().filter { item -> item != PrecipitationAmount.None }
            var otherForecast = false
            for (vw in valuesW) {
                if (labels.any { it.text == vw?.category }) {
                    otherForecast = true
                    break
                }
            }
            val rFor = if (otherForecast) 6 else 12
            val amount = (cast7Day?.data?.attributes?.casts?.take(rFor)?.sumOf { it.precipitation })?.roundTo(2)
            remoteViews.setTextViewText(R.id.widget_debug_text, amount.toString())
        } else {
            setViewVisibility(remoteViews, R.id.widget_debug_text, false)
        }
    }

    private fun updateLocationImage(appWidgetManager: AppWidgetManager,
                                    widgetId: Int,
                                    remoteViews: RemoteViews, showLocationBtn: Boolean) {
        // GONE rather than INVISIBLE, so the hidden location-off icon takes up no layout space.
        remoteViews.setViewVisibility(R.id.widget_location_off, if (showLocationBtn) View.VISIBLE else View.GONE)
        // A partial update changes only this visibility and leaves the rest of the widget as it
        // is, which matters before the forecast has loaded.
        appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }


    /**
     * Applies the stored background and foreground color strings. Color.parseColor throws
     * IllegalArgumentException for strings it cannot parse.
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
     * Builds a fresh RemoteViews so that toggling the spinner pushes no other pending view changes
     * along with it.
     */
    private fun showProgress(show: Boolean, widgetId: Int, appWidgetManager: AppWidgetManager, widgetLayoutId: Int) {
        val remoteViews = RemoteViews(applicationContext.packageName, R.layout.widget_layout_precipitation)
        showProgress(remoteViews, widgetId, appWidgetManager, show)
    }


    /**
     * Returning false tells JobScheduler not to reschedule this job if the system stops it early.
     */
    override fun onStopJob(params: JobParameters): Boolean {

        return false
    }

    companion object {
        fun scheduleRainUpdateJob(context: Context, widgetId: Int, widgetLayoutId: Int, isForceUpdate: Boolean, widgetName: String) {
            val extras = PersistableBundle()
            extras.putInt("WIDGET_ID_PARAM", widgetId)
            extras.putInt("WIDGET_LAYOUT_PARAM", widgetLayoutId)
            extras.putBoolean("FORCE_UPDATE", isForceUpdate)
            extras.putString("WIDGET_NAME", widgetName)

            val mServiceComponent = ComponentName(context, LoadRainDataWorker::class.java)

            // The widget id doubles as the job id. Scheduling again for the same widget replaces
            // that widget's pending job instead of queueing a second one.
            val builder = JobInfo.Builder(widgetId, mServiceComponent)

            builder.apply {
                setMinimumLatency(0)
                // With zero minimum latency and a 3000 ms override deadline, the job runs at the
                // latest about three seconds after scheduling.
                setOverrideDeadline(3000)
                setExtras(extras)
            }

            val jobScheduler = context.getSystemService(JobScheduler::class.java)

            jobScheduler.schedule(builder.build())
        }

    }


}
