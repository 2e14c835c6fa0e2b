/*
 * Runs a background job that refreshes one sun-hours home-screen widget. scheduleJob packs the
 * widget id, layout, name and force flag into job extras, and onStartJob reads them back and does
 * the work on a coroutine. That coroutine loads the widget with its location, may request a new
 * GPS fix, and fetches the sun profile for the location's geohash and time zone. It then passes
 * formatted times to the shared SunHours calculator, whose texts fill the widget; failures switch
 * the layout to its error container instead. Every RemoteViews comes fresh from getRemoteViews,
 * and the coroutine calls jobFinished once the widget is updated.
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
import android.graphics.Color
import android.os.PersistableBundle
import android.view.View
import android.widget.RemoteViews

import de.elletec.wetter.R
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.getApiFormat
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.data.local.model.LocalDataError
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.domain.model.widgets.SunProfileEntity
import de.elletec.wetter.domain.model.widgets.WidgetEntity
import de.elletec.wetter.domain.model.widgets.WidgetWithLocationEntity
import de.elletec.wetter.domain.usecase.widgets.GetSunProfileUseCase
import de.elletec.wetter.domain.usecase.widgets.GetWidgetWithLocationUseCase
import de.elletec.wetter.domain.usecase.widgets.UpdateWidgetLastUpdatedUseCase
import de.elletec.wetter.presentation.error.toErrorStringRes
import de.elletec.wetter.presentation.util.extensions.adjustAlpha
import de.elletec.wetter.presentation.util.extensions.setLocationButtonClickListener
import de.elletec.wetter.presentation.util.extensions.setLocationTypeIcon
import de.elletec.wetter.presentation.util.extensions.setOnWidgetClickListener
import de.elletec.wetter.presentation.util.extensions.setRefreshButtonClickListener
import de.elletec.wetter.presentation.util.extensions.setSettingsClickListener
import de.elletec.wetter.presentation.util.extensions.setViewVisibility
import de.elletec.wetter.presentation.util.extensions.showProgress
import de.elletec.wetter.presentation.widget.glance.WIDGET_FALLBACK_LOCATION
import de.elletec.wetter.presentation.widget.remoteviews.sunhour.SunHourWidget

import interfaces.SunHourly
import interfaces.SunWidgetParam

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import unnamed.SharedWetterDe

/**
 * The lateinit use cases below are injected in onCreate, which the platform calls before
 * onStartJob reads them.
 */
class UpdateSunhourWidgetDataService : JobService() {

    companion object {
        /**
         * Passed to setOverrideDeadline, so the scheduler must start the job within 3000 ms of
         * scheduling it.
         */
        private const val SERVICE_OVERWRITE_DEADLINE = 3000L
        /**
         * 15 * 60 * 1000 = 900000 ms, which is 15 minutes; a GPS fix older than this makes
         * updateLocationImage schedule a new location job.
         */
        private const val GPS_UPDATE_PERIOD = 15 * 60 * 1000L
        const val WIDGET_ID_PARAM = "WIDGET_ID_PARAM"
        /**
         * Used as the widget name in onStartJob when the job extras carry no name string.
         */
        const val WIDGET_NAME_NULL = "WIDGET_NAME"
        const val WIDGET_LAYOUT_PARAM = "WIDGET_LAYOUT_PARAM"
        const val WIDGET_FORCE_UPDATE = "FORCE_UPDATE"
        const val WIDGET_NAME = "WIDGET_NAME"
        const val APPWIDGET_CALL_SETTINGS_SCREEN = "open_settings"
        /**
         * Alpha factor applied to the foreground colour of the day-difference text only, so it
         * renders dimmer than the other texts.
         */
        private const val TIME_DIFF_ALPHA_COLOR = 0.5f

        /**
         * The widget id doubles as the JobScheduler job id, so scheduling again for the same
         * widget replaces its pending job rather than queueing a second one.
         */
        fun scheduleJob(
            context: Context,
            widgetId: Int,
            widgetLayoutId: Int,
            isForceUpdate: Boolean,
            widgetName: String
        ) {
            val extras = PersistableBundle()

            extras.putInt(WIDGET_ID_PARAM, widgetId)
            extras.putInt(WIDGET_LAYOUT_PARAM, widgetLayoutId)
            extras.putString(WIDGET_NAME, widgetName)
            extras.putBoolean(WIDGET_FORCE_UPDATE, isForceUpdate)

            val serviceComponent = ComponentName(
                context, UpdateSunhourWidgetDataService::class.java
            )

            val jobInfoBuilder = JobInfo.Builder(widgetId, serviceComponent)
            // Zero latency with a 3000 ms override deadline and no other constraints lets the job
            // start as soon as the scheduler allows.
            jobInfoBuilder.setMinimumLatency(0)
            jobInfoBuilder.setOverrideDeadline(SERVICE_OVERWRITE_DEADLINE)
            jobInfoBuilder.setExtras(extras)

            val jobScheduler = context.getSystemService(JobScheduler::class.java)
            jobScheduler.schedule(jobInfoBuilder.build())
        }

    }

    @Inject
    lateinit var getSunProfileUseCase: GetSunProfileUseCase

    @Inject
    lateinit var getWidgetWithLocationUseCase: GetWidgetWithLocationUseCase

    @Inject
    lateinit var updateWidgetLastUpdatedUseCase: UpdateWidgetLastUpdatedUseCase

    @Inject
    lateinit var permissionsDataSource: PermissionsDataSource

    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope; onDestroy cancels this
     * context, which stops any coroutine still running.
     */
    private val coroutineDispatcher: CoroutineContext = SupervisorJob() + Dispatchers.Default
    private val coroutineScope = CoroutineScope(coroutineDispatcher)

    override fun onCreate() {
        // Dependencies are injected from the application component here, before any job starts.
        super.onCreate()
        (applicationContext as? WeatherApplication)?.appComponent?.inject(this)
    }

    override fun onStartJob(params: JobParameters): Boolean {
        // Missing extras read as 0 for ints and false for the force flag, so a job without a
        // layout id fails the layout check below.
        val widgetId = params.extras.getInt(WIDGET_ID_PARAM)
        val widgetLayoutId = params.extras.getInt(WIDGET_LAYOUT_PARAM)
        val isForce = params.extras.getBoolean(WIDGET_FORCE_UPDATE)
        val widgetName = params.extras.getString(WIDGET_NAME) ?: WIDGET_NAME_NULL

        // Only the 2x1 sun-hours layout is handled; any other layout finishes at once with no
        // reschedule, and returning false tells the system no work remains.
        if (widgetLayoutId != R.layout.widget_layout_2x1_sunhours) {
            jobFinished(params, false)
            return false
        }

        // The work runs off the main thread; onStartJob returns true so the job stays active until
        // jobFinished is called at the end of this block.
        coroutineScope.launch {
            val now = Instant.now()
            val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
            val remoteViews = getRemoteViews()
            val widgetWithLocationResult = getWidgetWithLocationUseCase(widgetId)
            // A NO_ENTRY error is passed over silently and falls into the empty else branch, so
            // nothing is drawn; other errors show a message with no location key, which makes the
            // click handler use WIDGET_FALLBACK_LOCATION.
            if (widgetWithLocationResult is Result.Error
                && widgetWithLocationResult.error != LocalDataError.NO_ENTRY) {
                val error = applicationContext.getString(widgetWithLocationResult.error.toErrorStringRes())
                showErrorMessage(null, widgetId, appWidgetManager, remoteViews, widgetName, error)
            }

            when (widgetWithLocationResult) {
                is Result.Success -> {
                    val widgetWithLocation = widgetWithLocationResult.data
                    // Progress is toggled through its own RemoteViews, separate from the one
                    // filled with data.
                    showProgress(true, widgetId, appWidgetManager)
                    updateLocationImage(widgetWithLocation, appWidgetManager, widgetId, now, isForce)
                    // Without a stored location, the fallback location's geohash and the device's
                    // default time zone are used.
                    val geoHash = widgetWithLocation.location?.geoHash ?: WIDGET_FALLBACK_LOCATION.geoHash
                    val timeZone = widgetWithLocation.location?.timeZone ?: ZoneId.systemDefault()
                    val sunProfileResult = getSunProfileUseCase(geoHash, timeZone)
                    when (sunProfileResult) {
                        is Result.Success -> {
                            val sunProfile = sunProfileResult.data
                            val displayName = widgetWithLocation.location?.displayName ?: ""
                            updateSunProfileUI(
                                remoteViews, sunProfile, displayName, timeZone, widgetId,
                                widgetLayoutId, widgetWithLocation.widget, widgetName, appWidgetManager
                            )

                            // The last-updated time is stored only after a successful draw, so the
                            // error branch leaves the previous timestamp in place.
                            updateWidgetLastUpdatedUseCase(widgetId, now)
                        }
                        is Result.Error -> {
                            val error = sunProfileResult.error
                            val locationKey = widgetWithLocation.widget.locationKey
                            val errorMessage = applicationContext.getString(error.toErrorStringRes())
                            showErrorMessage(
                                locationKey, widgetId,
                                appWidgetManager, remoteViews,
                                widgetName, errorMessage
                            )
                        }
                    }
                }
                else -> {}
            }

            // Reached on every path, errors included; needsReschedule is false, so the scheduler
            // does not retry a failed update.
            jobFinished(params, false)
        }

        return true
    }

    /**
     * Switches the layout to its data state, applies colours and click targets, then fills in the
     * texts that SharedWetterDe's SunHours computes and pushes a full update.
     */
    private fun updateSunProfileUI(
        remoteViews: RemoteViews,
        sunProfile: SunProfileEntity,
        displayName: String,
        timeZone: ZoneId,
        widgetId: Int,
        widgetLayoutId: Int,
        widget: WidgetEntity?,
        widgetName: String,
        appWidgetManager: AppWidgetManager
    ) {
        remoteViews.setViewVisibility(R.id.data_container, true)
        remoteViews.setViewVisibility(R.id.error_container, false)
        remoteViews.setViewVisibility(R.id.widget_loading, false)
        // Colours are applied only when a widget entity exists; otherwise the layout keeps its
        // default colours.
        widget?.let { setTheme(remoteViews, it) }

        // Clicks on the widget background open the stored location, or the fallback location when
        // the widget has no key.
        val locationKey = widget?.locationKey ?: WIDGET_FALLBACK_LOCATION

        remoteViews.setOnWidgetClickListener(
            applicationContext, locationKey, widgetId,
            android.R.id.background, widgetName
        )
        remoteViews.setLocationTypeIcon(widget?.locationKey?.type)
        remoteViews.setSettingsClickListener(
            R.id.widget_settings, applicationContext, widgetId, widgetName
        )
        setClickListeners(remoteViews, widgetId, widgetLayoutId, widgetName)

        // Sunrise, sunset, each hourly entry and the current time all use getApiFormat, so every
        // value given to getSunDiffText shares one format.
        val sunrise = sunProfile.sunrise.formatDateTime(getApiFormat())
        val sunset = sunProfile.sunset.formatDateTime(getApiFormat())
        val dayDiff = sunProfile.dayDurationDiff
        val sunList = sunProfile.sunHourly.map {
            SunHourly(it.sunMinutes, it.dateTime.formatDateTime(getApiFormat()))
        }
        val sunWidgetParam = SunWidgetParam(
            sunrise, sunset,
            dayDiff, sunList
        )

        // The current time is taken in the location's time zone, not the device's, so it lines up
        // with the sun profile's times.
        val now = ZonedDateTime.now(timeZone).formatDateTime(getApiFormat())
        val sunDiffData = SharedWetterDe.getSunHours().getSunDiffText(sunWidgetParam, now)

        remoteViews.setTextViewText(R.id.widget_location_name, "$displayName")
        remoteViews.setTextViewText(R.id.widget_sunrise_tv, sunDiffData.sunrise)
        remoteViews.setTextViewText(R.id.widget_sunset_tv, sunDiffData.sunset)
        remoteViews.setTextViewText(R.id.widget_day_diff_tv, sunDiffData.dayDiff)
        remoteViews.setTextViewText(R.id.widget_sunhours_rest_tv, sunDiffData.sunRest)

        // A full update replaces the widget's previous content; the spinner is hidden afterwards
        // with a separate partial update.
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
        showProgress(false, widgetId, appWidgetManager)
    }

    /**
     * Hides the loading and data views and shows the error text; the background click keeps the
     * location or fallback, and the error image opens the widget's settings.
     */
    private fun showErrorMessage(
        locationKey: LocationKey?,
        widgetId: Int,
        appWidgetManager: AppWidgetManager,
        remoteViews: RemoteViews,
        widgetName: String,
        errorMessage: String
    ) {
        remoteViews.setViewVisibility(R.id.widget_loading, false)
        remoteViews.setViewVisibility(R.id.data_container, false)
        remoteViews.setViewVisibility(R.id.error_container, true)
        remoteViews.setTextViewText(R.id.error_text_view, errorMessage)

        remoteViews.setOnWidgetClickListener(
            applicationContext, locationKey ?: WIDGET_FALLBACK_LOCATION,
            widgetId, android.R.id.background, widgetName
        )

        remoteViews.setSettingsClickListener(
            R.id.error_image_view, applicationContext,
            widgetId, widgetName
        )

        appWidgetManager.updateAppWidget(widgetId, remoteViews)
        showProgress(false, widgetId, appWidgetManager)
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException on anything it cannot parse, so both stored colour strings must be
     * in a form it accepts.
     */
    private fun setTheme(
        remoteViews: RemoteViews,
        widget: WidgetEntity
    ) {
        remoteViews.setInt(
            android.R.id.background,
            "setBackgroundColor", Color.parseColor(widget.background)
        )
        remoteViews.setInt(
            R.id.widget_settings, "setColorFilter",
            Color.parseColor(widget.foreground)
        )
        remoteViews.setInt(
            R.id.widget_location_off, "setColorFilter",
            Color.parseColor(widget.foreground)
        )
        remoteViews.setInt(
            R.id.widget_update, "setColorFilter",
            Color.parseColor(widget.foreground)
        )
        remoteViews.setInt(
            R.id.widget_location_type_icon, "setColorFilter",
            Color.parseColor(widget.foreground)
        )
        remoteViews.setTextColor(
            R.id.widget_location_name,
            Color.parseColor(widget.foreground)
        )
        remoteViews.setTextColor(R.id.widget_sunrise_tv, Color.parseColor(widget.foreground))
        remoteViews.setTextColor(R.id.widget_sunset_tv, Color.parseColor(widget.foreground))
        // Only this text gets a reduced alpha, dimmed by TIME_DIFF_ALPHA_COLOR through
        // adjustAlpha.
        remoteViews.setTextColor(
            R.id.widget_day_diff_tv,
            adjustAlpha(Color.parseColor(widget.foreground), TIME_DIFF_ALPHA_COLOR)
        )
        remoteViews.setTextColor(
            R.id.widget_sunhours_rest_tv,
            Color.parseColor(widget.foreground)
        )
    }

    /**
     * Builds a fresh RemoteViews each call, so toggling the spinner does not carry over anything
     * set on the data views.
     */
    private fun showProgress(
        show: Boolean,
        widgetId: Int,
        appWidgetManager: AppWidgetManager
    ) {
        getRemoteViews().showProgress(widgetId, appWidgetManager, show)
    }

    /**
     * Decides whether the location-off icon shows: for a current-location widget with background
     * permission and GPS on, the icon hides and a GPS job is scheduled when the last fix is stale
     * or the update is forced. For example, with lastGpsUpdate 10:00 and now 10:20, 10:15 is
     * before 10:20, so a new fix is requested.
     */
    private fun updateLocationImage(
        widget: WidgetWithLocationEntity,
        appWidgetManager: AppWidgetManager,
        widgetId: Int,
        now: Instant,
        isForce: Boolean
    ) {

        if (widget.location?.isCurrentLocation() == true) {
            if (permissionsDataSource.hasLocationBackgroundPermissions() && deviceStateHelper.isGPSOn()) {
                // Request a fresh GPS fix when the last one is outdated or an update is forced
                if (widget.lastGpsUpdate.plusMillis(GPS_UPDATE_PERIOD).isBefore(now)
                    || isForce
                ) {
                    LocationJobService.scheduleJob(applicationContext, widgetId)
                }
                updateLocationImage(appWidgetManager, widgetId, false)
            } else {
                // A current-location widget without background location permission, or with GPS
                // off, shows the location-off icon and requests no fix.
                updateLocationImage(appWidgetManager, widgetId, true)
            }
        } else {
            // Fixed locations never need GPS, so the icon is always hidden for them.
            updateLocationImage(appWidgetManager, widgetId, false)
        }
    }

    private fun updateLocationImage(
        appWidgetManager: AppWidgetManager,
        widgetId: Int,
        show: Boolean
    ) {
        val remoteViews = getRemoteViews()
        if (show) {
            remoteViews.setViewVisibility(R.id.widget_location_off, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.widget_location_off, View.GONE)
        }
        // A partial update changes only this icon's visibility and keeps the rest of the widget as
        // it was.
        appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    /**
     * Every caller builds on the sun-hours layout, matching the only layout onStartJob accepts.
     */
    private fun getRemoteViews(): RemoteViews {
        return RemoteViews(applicationContext.packageName, R.layout.widget_layout_2x1_sunhours)
    }

    /**
     * Returning false means a job stopped by the system is not rescheduled; the widget waits for
     * the next scheduleJob call.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }

    override fun onDestroy() {
        coroutineDispatcher.cancel()
        super.onDestroy()
    }

    private fun setClickListeners(
        remoteViews: RemoteViews,
        widgetId: Int,
        widgetLayoutId: Int,
        widgetName: String
    ) {
        // createIntent returns null for other layouts, in which case no location or refresh
        // buttons are wired.
        val intent = createIntent(widgetLayoutId)
        intent?.let {
            // The clone gives the location and refresh listeners separate Intent objects, so
            // neither sees changes the other's setup makes to it.
            val cloneIntent = intent.clone() as Intent
            remoteViews.setLocationButtonClickListener(
                applicationContext,
                widgetId,
                cloneIntent,
                widgetName
            )
            remoteViews.setRefreshButtonClickListener(
                applicationContext,
                widgetId,
                intent,
                widgetName
            )
        }
    }

    /**
     * Maps the layout id to the widget provider class the buttons target; only the sun-hours
     * layout has one, which onStartJob already guarantees.
     */
    private fun createIntent(widgetLayoutId: Int): Intent? {
        return when (widgetLayoutId) {
            R.layout.widget_layout_2x1_sunhours -> Intent(applicationContext, SunHourWidget::class.java)
            else -> null
        }
    }

}
