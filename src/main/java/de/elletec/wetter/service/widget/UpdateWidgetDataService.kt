/*
 * Refreshes the sun-hours home screen widget as a scheduled job. onStartJob reads the widget id,
 * layout, force flag and name from the job extras, then does the work in a coroutine so the job
 * stays open until jobFinished is called. The coroutine loads the widget row and its location from
 * Room and returns early unless the data is older than 15 minutes or forced. Otherwise it checks
 * location access, may schedule a location job, fetches the sun profile and fills the RemoteViews,
 * or falls back to errorState. The injected fields must be set in onCreate before onStartJob uses
 * them, and onDestroy cancels any coroutine still running.
 */
package de.elletec.wetter.service.widget

import android.app.job.JobParameters
import android.app.job.JobService
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import de.elletec.wetter.R
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.core.util.apiFormat
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.data.local.room.datasource.WidgetRoomDataSource
import de.elletec.wetter.data.local.room.entity.WidgetRoom
import de.elletec.wetter.domain.model.widgets.SunProfileEntity
import de.elletec.wetter.domain.usecase.widgets.GetSunProfileUseCase
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.util.extensions.adjustAlpha
import de.elletec.wetter.presentation.util.extensions.setLocationButtonClickListener
import de.elletec.wetter.presentation.util.extensions.setLocationTypeIcon
import de.elletec.wetter.presentation.util.extensions.setOnWidgetClickListener
import de.elletec.wetter.presentation.util.extensions.setRefreshButtonClickListener
import de.elletec.wetter.presentation.util.extensions.setSettingsClickListener
import de.elletec.wetter.presentation.util.extensions.setViewVisibility
import de.elletec.wetter.presentation.util.extensions.showProgress
import de.elletec.wetter.presentation.widget.glance.WIDGET_FALLBACK_LOCATION
import de.elletec.wetter.presentation.widget.remoteviews.sunhour.SunHoursWidget
import interfaces.SunHourly
import interfaces.SunWidgetParam
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import unnamed.SharedWetterDe

/**
 * Android always calls onCreate before onStartJob, so the lateinit fields below are set by the
 * time a job starts; any use before injection throws UninitializedPropertyAccessException.
 */
class UpdateWidgetDataService : JobService() {

    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper

    @Inject
    lateinit var analyticsReporting: AnalyticsReporting

    @Inject
    lateinit var widgetRoomDataSource: WidgetRoomDataSource

    @Inject
    lateinit var permissionsDataSource: PermissionsDataSource

    @Inject
    lateinit var getSunProfileUseCase: GetSunProfileUseCase

    /**
     * Despite its name, this is a coroutine context, not a dispatcher. The SupervisorJob keeps one
     * failed launch from cancelling other jobs running in the same scope, and onDestroy cancels
     * it.
     */
    private val coroutineDispatcher = SupervisorJob() + Dispatchers.Default
    private val coroutineScope = CoroutineScope(coroutineDispatcher)
    /**
     * 15 minutes is 900000 ms. Data is refreshed when lastUpdate + period <= now: with lastUpdate
     * 10:00, a job at 10:14 is skipped unless forced, and a job at 10:15 refreshes.
     */
    private val updatePeriod = 15.minutes.inWholeMilliseconds
    /**
     * Compared with a strict <, so a GPS fix exactly 15 minutes old does not yet schedule a new
     * location job.
     */
    private val gpsUpdatePeriod = 15.minutes.inWholeMilliseconds

    override fun onCreate() {
        super.onCreate()
        (applicationContext as WeatherApplication).appComponent.inject(this)
    }

    /**
     * Missing int extras read as 0 and a missing flag reads as false. Layout 0 matches no
     * supported layout, so such a job only ever reaches one of the jobFinished calls.
     */
    override fun onStartJob(params: JobParameters): Boolean {

        val widgetId = params.extras.getInt("WIDGET_ID_PARAM")
        val widgetLayoutId = params.extras.getInt("WIDGET_LAYOUT_PARAM")
        val forceUpdate = params.extras.getBoolean("FORCE_UPDATE")
        val widgetName = params.extras.getString("WIDGET_NAME") ?: "WIDGET_NAME"

        coroutineScope.launch {

            // Taken once so the staleness checks and the stored lastUpdate all use the same
            // instant.
            val now = Instant.now()

            val appWidgetManager = AppWidgetManager.getInstance(applicationContext)

            // A var, because it is read again after the fallback row is inserted.
            var widgetWithLocation = widgetRoomDataSource.getWidgetWithLocation(widgetId)
            val widget = widgetWithLocation?.widget

            // check last update
            if (widget == null || (widget.lastUpdate.plusMillis(updatePeriod) <= now || forceUpdate)) {
                // 1. show progress indicator
                showProgress(true, widgetId, appWidgetManager, widgetLayoutId)

                // 2. read widget location and update data
                if (widgetWithLocation == null) {
                    // A widget with no row gets the fallback location. The row is read back so
                    // later steps see a location instead of null.
                    widgetRoomDataSource.insertWidget(widgetId, WIDGET_FALLBACK_LOCATION)
                    widgetWithLocation = widgetRoomDataSource.getWidgetWithLocation(widgetId)
                }

                val location = widgetWithLocation?.location
                // A null location counts as not the current location and takes the else branch.
                if (location?.isCurrentLocation == true) {
                    // Without background location permission or with GPS off, no location job is
                    // scheduled and the location-off icon is shown.
                    if (!permissionsDataSource.hasLocationBackgroundPermissions() || !deviceStateHelper.isGPSOn()) {
                        // show info that location access or gps is not available
                        updateLocationImage(appWidgetManager, widgetId, widgetLayoutId, true)
                    } else {
                        // A new fix is requested only when the last one is older than
                        // gpsUpdatePeriod or the update is forced. The data below is still drawn
                        // from the stored location.
                        if ((location.lastGpsUpdate.plusMillis(gpsUpdatePeriod) < now) || forceUpdate) {
                            // Schedule a new job to get the current location
                            LocationJobService.scheduleJob(applicationContext, widgetId)
                        }
                        // Hides the location-off icon that an earlier run may have shown.
                        updateLocationImage(appWidgetManager, widgetId, widgetLayoutId, false)
                    }
                } else {
                    updateLocationImage(appWidgetManager, widgetId, widgetLayoutId, false)
                }

                // Only the 2x1 sun-hours layout is rendered. Every other layout ends the job right
                // away, without a data update.
                if(widgetLayoutId == R.layout.widget_layout_2x1_sunhours) {

                    // resolve geohash and time zone of the widget location
                    val geoHash = widgetWithLocation?.location?.geoHash ?: WIDGET_FALLBACK_LOCATION.geoHash
                    // The same zone is passed again to updateSunProfileUI, so the profile and the
                    // "now" timestamp use one zone.
                    val timeZone = widgetWithLocation?.location?.timeZone ?: ZoneId.systemDefault()

                    // fetch sun profile
                    val sunProfile = getSunProfileUseCase(geoHash, timeZone).firstOrNull()

                    // Never null here because the layout was matched above, but getRemoteViews
                    // returns null for any other layout.
                    val remoteViews = getRemoteViews(widgetLayoutId)
                    if (remoteViews != null) {
                        // A null profile means the flow finished without a value or emitted null.
                        // errorState then decides whether to keep today's data or show the error
                        // view.
                        if (sunProfile == null) {
                            errorState(widgetWithLocation?.widget, widgetId, appWidgetManager, widgetLayoutId, remoteViews, widgetName)
                        } else {
                            // Swaps back from the error view that a failed earlier run may have
                            // left visible.
                            remoteViews.setViewVisibility(R.id.data_container, true)
                            remoteViews.setViewVisibility(R.id.error_container, false)
                            // Checks permission and GPS again instead of reusing the result from
                            // above, because this full update replaces the icon state set by
                            // updateLocationImage.
                            remoteViews.setViewVisibility(R.id.widget_location_off, if (location?.isCurrentLocation == true && (!permissionsDataSource.hasLocationBackgroundPermissions() || !deviceStateHelper.isGPSOn())) View.VISIBLE else View.GONE)
                            updateSunProfileUI(
                                remoteViews,
                                sunProfile,
                                widgetWithLocation?.location?.displayName ?: "",
                                widgetWithLocation?.location?.timeZone ?: ZoneId.systemDefault(),
                                widgetId,
                                widgetLayoutId,
                                widgetWithLocation?.widget,
                                widgetName = widgetName
                            )
                            // A full update replaces the widget's whole view tree, so every view
                            // the widget shows must be set on this RemoteViews.
                            appWidgetManager.updateAppWidget(widgetId, remoteViews)

                            // Runs after the full update and uses its own partial update to hide
                            // the indicator shown in step 1.
                            showProgress(false, widgetId, appWidgetManager, widgetLayoutId)
                            // Stored only on success. The error path leaves lastUpdate unchanged,
                            // so the next job tries again instead of waiting 15 minutes.
                            widgetRoomDataSource.updateWidgetLastUpdated(widgetId, now)
                        }
                    }
                } else {
                    // unsupported layouts end here after finishing the job
                    jobFinished(params, false)
                    // Leaves the coroutine so the jobFinished call below is not made a second
                    // time.
                    return@launch
                }
            }
            // Reached when the data was still fresh or after the success or error path. Passing
            // false means the job is not rescheduled.
            jobFinished(params, false)
        }

        // true tells the system the work continues on another thread and the job stays active
        // until jobFinished.
        return true
    }

    /**
     * Called only with a non-null profile. It applies the theme and click targets, maps the
     * profile to the shared module's types, and writes the four texts it returns.
     */
    private fun updateSunProfileUI(
        remoteViews: RemoteViews,
        sunProfile: SunProfileEntity,
        displayName: String,
        timeZone: ZoneId,
        widgetId: Int,
        widgetLayoutId: Int,
        widgetRoom: WidgetRoom?,
        widgetName: String
    ) {

        // set theme
        widgetRoom?.let { setTheme(remoteViews, widgetRoom) }

        // set the on click listener for the widget layout (clicking anywhere on the widget)
        val locationKey = widgetRoom?.locationKey ?: WIDGET_FALLBACK_LOCATION
        // android.R.id.background is the root view, so a tap anywhere on the widget opens it for
        // locationKey.
        remoteViews.setOnWidgetClickListener(applicationContext, locationKey, widgetId, android.R.id.background, widgetName)

        // Null when there is no widget row; setLocationTypeIcon receives the null as is.
        val locationType = widgetRoom?.locationKey?.type
        // set location icon
        remoteViews.setLocationTypeIcon(locationType)

        // set settings icon on click listener
        remoteViews.setSettingsClickListener(R.id.widget_settings, applicationContext, widgetId, widgetName)

        // set location and refresh icon click listeners
        setClickListeners(remoteViews, widgetId, widgetLayoutId, widgetName)

        // map sun profile to interface data type one-to-one
        val sunrise = formatDateTime(sunProfile.sunrise, apiFormat)
        // All timestamps use apiFormat, so the shared code compares sunrise, sunset, the hourly
        // entries and "now" as strings in one format.
        val sunset = formatDateTime(sunProfile.sunset, apiFormat)
        val dayDurationDiff = sunProfile.dayDurationDiff
        // Each hourly entry keeps its sun minutes and gets a formatted time.
        val sunHourly = sunProfile.sunHourly.map { hourly -> SunHourly(hourly.sunMinutes, formatDateTime(hourly.dateTime, apiFormat)) }
        val sunWidgetParam = SunWidgetParam(sunrise, sunset, dayDurationDiff, sunHourly)

        // "Now" is taken in the location's zone, not the device's, so texts such as the remaining
        // sunshine match local time there.
        val now = formatDateTime(ZonedDateTime.now(timeZone), apiFormat)

        // shared method to format the sun diff texts
        val sunDiffTexts = SharedWetterDe.sunHours.getSunDiffText(sunWidgetParam, now)

        // set location name to widget
        remoteViews.setTextViewText(R.id.widget_location_name, "$displayName")

        // show sunrise on screen
        remoteViews.setTextViewText(R.id.widget_sunrise_tv, sunDiffTexts.sunrise)

        // show sunset on screen
        remoteViews.setTextViewText(R.id.widget_sunset_tv, sunDiffTexts.sunset)

        // show day length difference on screen
        remoteViews.setTextViewText(R.id.widget_day_diff_tv, sunDiffTexts.dayDiff)

        // show remaining sunshine on screen
        remoteViews.setTextViewText(R.id.widget_sunhours_rest_tv, sunDiffTexts.sunRest)
    }

    /**
     * If the last successful update falls on today's date, the shown data is kept and only the
     * controls are refreshed. Otherwise the error view replaces the data. A null widget uses
     * EPOCH, which is never today, so it always gets the error view.
     */
    private fun errorState(
        widget: WidgetRoom?,
        widgetId: Int,
        appWidgetManager: AppWidgetManager,
        widgetLayoutId: Int,
        remoteViews: RemoteViews,
        widgetName: String
    ) {
        val lastUpdate = widget?.lastUpdate ?: Instant.EPOCH
        // Uses the system zone, not the location's zone. Example: lastUpdate yesterday at 23:50
        // and a failure today at 00:05 shows the error view.
        if(lastUpdate.atZone(ZoneId.systemDefault()).toLocalDate().isEqual(LocalDate.now())) {
            // widget was already updated today: keep showing the existing data
            showProgress(false, widgetId, appWidgetManager, widgetLayoutId)
            setClickListeners(remoteViews, widgetId, widgetLayoutId, widgetName)
            // set the on click listener for the widget layout
            val locationKey = widget?.locationKey ?: WIDGET_FALLBACK_LOCATION
            remoteViews.setOnWidgetClickListener(applicationContext, locationKey, widgetId, android.R.id.background, widgetName)
            // A partial update merges into the views already shown, so the earlier sun texts stay
            // visible.
            appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
            return
        } else {
            remoteViews.setViewVisibility(R.id.data_container, false)
            remoteViews.setViewVisibility(R.id.error_container, true)
            // set the on click listener for the widget layout (clicking anywhere on the widget)
            val locationKey = widget?.locationKey ?: WIDGET_FALLBACK_LOCATION
            remoteViews.setOnWidgetClickListener(applicationContext, locationKey, widgetId, android.R.id.background, widgetName)
            // set settings click listener on the error image
            remoteViews.setSettingsClickListener(R.id.error_image_view, applicationContext, widgetId, widgetName)
            // A full update, so the error layout state replaces everything shown before.
            appWidgetManager.updateAppWidget(widgetId, remoteViews)
        }
    }

    /**
     * Background and foreground are colour strings stored on the row. Color.parseColor throws
     * IllegalArgumentException for a string it cannot read, and foreground is parsed again for
     * each view.
     */
    private fun setTheme(remoteViews: RemoteViews, widgetRoom: WidgetRoom) {
        remoteViews.setInt(android.R.id.background, "setBackgroundColor", Color.parseColor(widgetRoom.background))

        // set settings icon tint
        remoteViews.setInt(R.id.widget_settings, "setColorFilter", Color.parseColor(widgetRoom.foreground))
        remoteViews.setInt(R.id.widget_location_off, "setColorFilter", Color.parseColor(widgetRoom.foreground))

        // set update icon tint
        remoteViews.setInt(R.id.widget_update, "setColorFilter", Color.parseColor(widgetRoom.foreground))
        // set location icon tint
        remoteViews.setInt(R.id.widget_location_type_icon, "setColorFilter", Color.parseColor(widgetRoom.foreground))
        // set location name text color
        remoteViews.setTextColor(R.id.widget_location_name, Color.parseColor(widgetRoom.foreground))
        // set sunrise text color
        remoteViews.setTextColor(R.id.widget_sunrise_tv, Color.parseColor(widgetRoom.foreground))
        // set sunset text color
        remoteViews.setTextColor(R.id.widget_sunset_tv, Color.parseColor(widgetRoom.foreground))
        // set daydiff text color
        remoteViews.setTextColor(R.id.widget_day_diff_tv, Color.parseColor(widgetRoom.foreground).adjustAlpha(0.5f))
        // set remaining sunshine text color
        remoteViews.setTextColor(R.id.widget_sunhours_rest_tv, Color.parseColor(widgetRoom.foreground))
    }

    /**
     * Builds a fresh RemoteViews and lets the extension apply the indicator state to the widget.
     * Unsupported layouts do nothing.
     */
    private fun showProgress(show: Boolean, widgetId: Int, appWidgetManager: AppWidgetManager, widgetLayoutId: Int) {
        val remoteViews = getRemoteViews(widgetLayoutId)
        remoteViews?.let { it.showProgress(widgetId, appWidgetManager, show) }
    }

    /**
     * Pushes only the visibility of the location-off icon through a partial update, leaving the
     * widget's other views as they are.
     */
    private fun updateLocationImage(appWidgetManager: AppWidgetManager, widgetId: Int, widgetLayoutId: Int, show: Boolean) {
        val remoteViews = getRemoteViews(widgetLayoutId)
        val visiblity = if(show) View.VISIBLE else View.GONE
        remoteViews?.setViewVisibility(R.id.widget_location_off, visiblity)
        appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    /**
     * The single place that maps a layout id to views. Any layout not listed here gets null, and
     * the callers skip rendering.
     */
    private fun getRemoteViews(@LayoutRes widgetLayoutId: Int): RemoteViews? {
        return when (widgetLayoutId) {
            R.layout.widget_layout_2x1_sunhours -> RemoteViews(applicationContext.packageName, R.layout.widget_layout_2x1_sunhours)
            else -> null
        }
    }

    /**
     * No listeners are set when createIntent has no intent for the layout.
     */
    private fun setClickListeners(remoteViews: RemoteViews, widgetId: Int, widgetLayoutId: Int, widgetName: String) {
        val intent = createIntent(widgetLayoutId)

        if (intent != null) {
            // Gives the location button its own Intent object, separate from the one used by the
            // refresh button.
            val pIntentActivity = intent.clone() as Intent
            // set the on click listener for the location button
            remoteViews.setLocationButtonClickListener(applicationContext, widgetId, pIntentActivity, widgetName)

            // set the on click listener for the refresh icon
            remoteViews.setRefreshButtonClickListener(applicationContext, widgetId, intent, widgetName)
        }
    }

    private fun createIntent(@LayoutRes widgetLayoutId: Int): Intent? {
        return when (widgetLayoutId) {
            // Targets the SunHoursWidget class, which handles the location and refresh taps.
            R.layout.widget_layout_2x1_sunhours -> Intent(applicationContext, SunHoursWidget::class.java)
            else -> null
        }
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // false means a job stopped by the system is not rescheduled. The coroutine is not
        // cancelled here and keeps running until it finishes or onDestroy runs.
        return false
    }

    override fun onDestroy() {
        // Cancels the SupervisorJob, which cancels any update still running. After this, nothing
        // new can be launched in the scope.
        coroutineDispatcher.cancel()
        super.onDestroy()
    }
}
