/*
 * Refreshes one home-screen widget as a scheduled job. onStartJob reads the widget id, layout id,
 * force flag and name from the job extras, then runs a background coroutine. The coroutine loads
 * the stored widget and location, stops early if the last refresh is under fifteen minutes old,
 * and otherwise fetches either a sun profile or an enriched day box, plus a news teaser for one
 * layout. The layout id decides which render helpers run and which provider class receives button
 * intents. A success saves the update time; a failure goes to errorState. jobFinished is called on
 * the early-exit, sun-profile and day-box return paths.
 */
package de.elletec.wetter.presentation.widget.service

import android.app.job.JobParameters
import android.app.job.JobService
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import de.elletec.wetter.R
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.db.room.WidgetRoom
import de.elletec.wetter.data.db.room.WidgetRoomWithLocation
import de.elletec.wetter.data.db.room.getType
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.helper.PermissionsHelper
import de.elletec.wetter.data.model.entities.CurrentConditionAttributes
import de.elletec.wetter.data.model.entities.DayBox
import de.elletec.wetter.data.model.entities.NewsArticles
import de.elletec.wetter.data.model.entities.SunProfile
import de.elletec.wetter.data.net.RestRepository
import de.elletec.wetter.presentation.ui.views.drawable.getSliderItemDrawable
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.KotlinUtils
import de.elletec.wetter.presentation.utils.MappingUtils
import de.elletec.wetter.presentation.utils.extendFirstHourly
import de.elletec.wetter.presentation.utils.getDrawableResource
import de.elletec.wetter.presentation.utils.getPx
import de.elletec.wetter.presentation.utils.toLocalISO8601
import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi
import de.elletec.wetter.presentation.widget.SunHoursWidget
import de.elletec.wetter.presentation.widget.TApparentWidget
import de.elletec.wetter.presentation.widget.WeatherWidget1x1
import de.elletec.wetter.presentation.widget.WeatherWidget2x1
import de.elletec.wetter.presentation.widget.WeatherWidget4x1
import de.elletec.wetter.presentation.widget.WeatherWidget4x2DayForecast
import de.elletec.wetter.presentation.widget.WeatherWidget4x2DayForecastSmall
import de.elletec.wetter.presentation.widget.WeatherWidget4x2WeekForecast
import de.elletec.wetter.presentation.widget.adjustAlpha
import de.elletec.wetter.presentation.widget.fastblur16
import de.elletec.wetter.presentation.widget.set14DaysTextViewClickListener
import de.elletec.wetter.presentation.widget.setAfterTomorrowClickListener
import de.elletec.wetter.presentation.widget.setLocationButtonClickListener
import de.elletec.wetter.presentation.widget.setLocationTypeIcon
import de.elletec.wetter.presentation.widget.setOnTApparentWidgetClickListener
import de.elletec.wetter.presentation.widget.setOnWidgetClickListener
import de.elletec.wetter.presentation.widget.setOnWidgetHourClickListener
import de.elletec.wetter.presentation.widget.setRefreshButtonClickListener
import de.elletec.wetter.presentation.widget.setSettingsClickListener
import de.elletec.wetter.presentation.widget.setTeaserClickListener
import de.elletec.wetter.presentation.widget.setTomorrowClickListener
import de.elletec.wetter.presentation.widget.setViewVisibility
import de.elletec.wetter.presentation.widget.showProgress
import de.elletec.wetter.presentation.widget.toWidgetItemDto
import de.elletec.wetter.util.checkCancellation
import interfaces.SunHourly
import interfaces.SunWidgetParam
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatterBuilder
import java.time.format.TextStyle
import java.time.temporal.ChronoField
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SharedWetterDe

class UpdateWidgetDataService : JobService() {

    /**
     * onCreate fills these through the application component, so the coroutine in onStartJob
     * relies on that injection having run.
     */
    @Inject
    lateinit var databaseHelper: DBRoomHelper

    @Inject
    lateinit var restRepository: RestRepository

    @Inject
    lateinit var permissionsHelper: PermissionsHelper

    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper

    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil

    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope. onDestroy cancels this
     * context, which also stops a refresh that is still running.
     */
    private val coroutineDispatcher = SupervisorJob() + Dispatchers.Default
    private val coroutineScope = CoroutineScope(coroutineDispatcher)

    /**
     * 1,000 × 60 × 15 = 900,000 ms. When a stored lastUpdate plus this value is still later than
     * now, the widget counts as fresh and the job ends without fetching.
     */
    private val UPDATE_PERIOD = 1_000 * 60 * 15L
    /**
     * The same 900,000 ms window is applied to the location's lastGpsUpdate to decide whether a
     * new location job is scheduled.
     */
    private val GPS_UPDATE_PERIOD = 1_000 * 60 * 15L
    /**
     * A JobService gets onCreate before onStartJob, so injection happens before any job work
     * begins.
     */
    override fun onCreate() {
        super.onCreate()
        (applicationContext as WeatherApplication).appComponent?.inject(this)
    }

    /**
     * Returning true tells the scheduler the work goes on in the coroutine, so each path inside it
     * has to call jobFinished itself. Missing int extras read as 0 and a missing boolean reads as
     * false. A layout id of 0 reaches the else branch of getRemoteViews and throws.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        val widgetId = params.extras.getInt("WIDGET_ID_PARAM")
        val widgetLayoutId = params.extras.getInt("WIDGET_LAYOUT_PARAM")
        val forceUpdate = params.extras.getBoolean("FORCE_UPDATE")
        // A missing name falls back to the literal "WIDGET_NAME" and is passed on to the listener
        // helpers.
        val widgetName = params.extras.getString("WIDGET_NAME") ?: "WIDGET_NAME"

        coroutineScope.launch {
            // Taken once, so the freshness check, the GPS check and the saved lastUpdate all use
            // the same instant.
            val now = Instant.now()
            val appWidgetManager = AppWidgetManager.getInstance(applicationContext)

            // This is a var because a widget with no row is created and then read again below.
            var widgetRoom = databaseHelper.getWidgetWithLocation(widgetId)
            var weatherWidget = widgetRoom?.widget

            // Example: the last update was at 10:00 and now is 10:10, so 10:15 > 10:10 and the job
            // ends. forceUpdate skips this check. A widget with no stored row always goes on to
            // fetch.
            if (weatherWidget != null && (weatherWidget.lastUpdate.plusMillis(UPDATE_PERIOD) > now) && !forceUpdate) {
                jobFinished(params, false)
                return@launch
            }

            // Progress is shown before any network call. It is switched off again after a
            // successful render, or in errorState's branch that keeps the old data.
            showProgress(true, widgetId, appWidgetManager, widgetLayoutId)

            // A widget without a row is saved against WIDGET_FALLBACK_LOCATION and read back, so
            // the location checks below see the joined location.
            if (widgetRoom == null) {
                databaseHelper.upsertWidget(widgetId, WIDGET_FALLBACK_LOCATION)
                widgetRoom = databaseHelper.getWidgetWithLocation(widgetId)
            }

            // For a current-location widget, the location-off icon is shown only when background
            // location permission or GPS is missing. When both are present, a location job may be
            // scheduled. Any other widget has the icon hidden.
            if (widgetRoom?.location?.isCurrentLocation == true) {
                val hasBackgroundPermissions = permissionsHelper.hasLocationBackgroundPermissions()
                val isGpsOn = deviceStateHelper.isGPSOn()
                if (hasBackgroundPermissions && isGpsOn) {
                    // Location is non-null here because the enclosing check matched
                    // isCurrentLocation == true.
                    val lastGpsUpdate = widgetRoom?.location!!.lastGpsUpdate
                    // Example: the last fix was 20 minutes ago, so fix + 15 min < now and a new
                    // location job is scheduled. forceUpdate schedules one regardless of age.
                    if (lastGpsUpdate.plusMillis(GPS_UPDATE_PERIOD) < now || forceUpdate) {
                        // This run is not made to wait for the scheduled job; it goes on with the
                        // location already stored.
                        LocationJobService.scheduleJob(applicationContext, widgetId)
                    }
                    updateLocationImage(appWidgetManager, widgetId, widgetLayoutId, false)
                } else {
                    updateLocationImage(appWidgetManager, widgetId, widgetLayoutId, true)
                }
            } else {
                updateLocationImage(appWidgetManager, widgetId, widgetLayoutId, false)
            }

            // The sun-hours layout has its own fetch and render path and returns before the day
            // box request.
            if (needSunProfile(widgetLayoutId)) {
                // The geohash comes from the stored location, or from the fallback location when
                // there is none.
                val sunProfile = restRepository.getSunProfile(widgetRoom?.location?.geoHash ?: WIDGET_FALLBACK_LOCATION.geoHash)
                val remoteViews = getRemoteViews(widgetLayoutId)
                if (sunProfile != null) {
                    // updateSunProfileUI reads displayName and timeZone from the profile, so both
                    // are copied over from the stored location before rendering.
                    widgetRoom?.location?.let {
                        sunProfile.displayName = it.displayName
                        sunProfile.timeZone = it.timeZone
                    }
                    remoteViews.setViewVisibility(R.id.data_container, true)
                    remoteViews.setViewVisibility(R.id.error_container, false)
                    // The location-off visibility is worked out again on this new RemoteViews.
                    // updateAppWidget replaces the whole view, unlike the partial update in
                    // updateLocationImage.
                    remoteViews.setViewVisibility(R.id.widget_location_off, if (widgetRoom?.location?.isCurrentLocation == true && (!permissionsHelper.hasLocationBackgroundPermissions() || !deviceStateHelper.isGPSOn())) View.VISIBLE else View.GONE)
                    updateSunProfileUI(remoteViews, sunProfile, widgetId, widgetLayoutId, widgetRoom?.widget, widgetName)
                    appWidgetManager.updateAppWidget(widgetId, remoteViews)
                    showProgress(false, widgetId, appWidgetManager, widgetLayoutId)
                    // lastUpdate is written only after a successful render. A failed fetch leaves
                    // the widget stale, so the next run fetches again.
                    databaseHelper.updateWidgetLastUpdated(widgetId, now)
                } else {
                    errorState(widgetRoom?.widget, widgetId, appWidgetManager, widgetLayoutId, remoteViews, widgetName)
                }
                jobFinished(params, false)
                return@launch
            }

            // When no location is stored, the fallback geohash and the device time zone are used.
            val dayBox = restRepository.getEnrichedDayBox(
                widgetRoom?.location?.geoHash ?: WIDGET_FALLBACK_LOCATION.geoHash,
                widgetRoom?.location?.timeZone ?: ZoneId.systemDefault()
            )

            // Only the days-preview layout asks for news. The pair is null when no articles come
            // back, and its bitmap may still be null when the image failed to load.
            val teaser = if (needNewsRequest(widgetLayoutId)) {
                val newsArticles = restRepository.getArticlesSuspend("404", 1, 1)
                newsArticles?.run {
                    this to loadBitmapForNews(this)
                }
            } else {
                null
            }

            // A fresh full RemoteViews is built, so nothing set by the earlier partial updates
            // carries over except what is set again below.
            val remoteViews = getRemoteViews(widgetLayoutId)
            if (dayBox != null) {
                remoteViews.setViewVisibility(R.id.data_container, true)
                remoteViews.setViewVisibility(R.id.error_container, false)
                remoteViews.setViewVisibility(R.id.widget_location_off, if (widgetRoom?.location?.isCurrentLocation == true && (!permissionsHelper.hasLocationBackgroundPermissions() || !deviceStateHelper.isGPSOn())) View.VISIBLE else View.GONE)
                // The teaser parts are passed separately; updateUI shows news only when both are
                // non-null.
                updateUI(remoteViews, dayBox, teaser?.first, teaser?.second, widgetId, widgetLayoutId, widgetRoom, widgetName)
                appWidgetManager.updateAppWidget(widgetId, remoteViews)
                showProgress(false, widgetId, appWidgetManager, widgetLayoutId)
                databaseHelper.updateWidgetLastUpdated(widgetId, now)
            } else {
                errorState(widgetRoom?.widget, widgetId, appWidgetManager, widgetLayoutId, remoteViews, widgetName)
            }

            jobFinished(params, false)
        }

        // The coroutine owns the rest of the work, so true here means the job is still running.
        return true
    }

    /**
     * Applies the theme and the click targets the same way updateUI does. It then turns the first
     * day's sunrise, sunset and hourly sun minutes into local ISO-8601 strings in the profile's
     * time zone. SharedWetterDe.sunHours builds the four text lines against the current local
     * time. The profile data must hold at least one entry, because data[0] throws on an empty
     * list.
     */
    private fun updateSunProfileUI(remoteViews: RemoteViews, sunProfile: SunProfile, widgetId: Int, widgetLayoutId: Int, widgetRoom: WidgetRoom?, widgetName: String) {
        // Without a widget row no colours are applied and the layout's own colours remain.
        widgetRoom?.let {
            setTheme(remoteViews, it)
        }
        setOnWidgetClickListener(
            remoteViews,
            applicationContext,
            widgetRoom?.locationKey ?: WIDGET_FALLBACK_LOCATION,
            widgetId,
            android.R.id.background,
            widgetName
        )
        // The location type comes from the key's getType; with no row, null is passed.
        setLocationTypeIcon(remoteViews, widgetRoom?.locationKey?.getType())
        setSettingsClickListener(remoteViews, R.id.widget_settings, applicationContext, widgetId, widgetName)
        setClickListeners(remoteViews, widgetId, widgetLayoutId, widgetName)

        val timeZone = sunProfile.timeZone

        val sunrise = toLocalISO8601(sunProfile.data[0].attributes.sunrise, timeZone)
        val sunset = toLocalISO8601(sunProfile.data[0].attributes.sunset, timeZone)
        val dayDurationDiff = sunProfile.data[0].attributes.dayDurationDiff
        // Each hourly entry keeps its sun minutes and gets its timestamp converted into the same
        // zone as sunrise and sunset.
        val hourly = sunProfile.data[0].attributes.hourly.map { SunHourly(it.sunMinutes, toLocalISO8601(it.dateTime, timeZone)) }
        val sunWidgetParam = SunWidgetParam(sunrise, sunset, dayDurationDiff, hourly)
        // Now is converted into the location's zone too, so the shared code compares times in a
        // single zone.
        val now = toLocalISO8601(ZonedDateTime.now(), timeZone)
        val sunDiffText = SharedWetterDe.sunHours.getSunDiffText(sunWidgetParam, now)

        remoteViews.setTextViewText(R.id.widget_location_name, "${sunProfile.displayName}")
        remoteViews.setTextViewText(R.id.widget_sunrise_tv, sunDiffText.sunrise)
        remoteViews.setTextViewText(R.id.widget_sunset_tv, sunDiffText.sunset)
        remoteViews.setTextViewText(R.id.widget_day_diff_tv, sunDiffText.dayDiff)
        remoteViews.setTextViewText(R.id.widget_sunhours_rest_tv, sunDiffText.sunRest)
    }

    /**
     * Decides between keeping stale content and showing an error. If the last success fell on
     * today's date in the device zone, only progress and click handlers are refreshed. Otherwise
     * the error container replaces the data. A missing row counts as updated at the epoch, so it
     * takes the error branch. Example: last update 23:50 yesterday, now 00:05 today, so the error
     * is shown.
     */
    private fun errorState(widgetRoom: WidgetRoom?, widgetId: Int, appWidgetManager: AppWidgetManager, widgetLayoutId: Int, remoteViews: RemoteViews, widgetName: String) {
        val lastUpdate = widgetRoom?.lastUpdate ?: Instant.EPOCH
        val zonedLastUpdate = lastUpdate.atZone(ZoneId.systemDefault()).toLocalDate()
        val showPreviousDataOverError = zonedLastUpdate == LocalDate.now()
        if (showPreviousDataOverError) {
            showProgress(false, widgetId, appWidgetManager, widgetLayoutId)

            setClickListeners(remoteViews, widgetId, widgetLayoutId, widgetName)

            setOnWidgetClickListener(
                remoteViews,
                applicationContext,
                widgetRoom?.locationKey ?: WIDGET_FALLBACK_LOCATION,
                widgetId,
                android.R.id.background,
                widgetName
            )

            // A partial update merges into the current view, so today's earlier values stay on
            // screen.
            appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
        } else {
            // The error branch swaps the visible container and then replaces the whole widget
            // below.
            remoteViews.setViewVisibility(R.id.data_container, false)
            remoteViews.setViewVisibility(R.id.error_container, true)

            setOnWidgetClickListener(
                remoteViews,
                applicationContext,
                widgetRoom?.locationKey ?: WIDGET_FALLBACK_LOCATION,
                widgetId,
                android.R.id.background,
                widgetName
            )

            // In the error layout, the error image opens settings instead of the settings button.
            setSettingsClickListener(remoteViews, R.id.error_image_view, applicationContext, widgetId, widgetName)

            appWidgetManager.updateAppWidget(widgetId, remoteViews)
        }
    }

    /**
     * Themes the view and wires the shared click targets, then renders the day box according to
     * the layout id. Each larger layout repeats the headers of the smaller ones and adds its own
     * sections. The sun-hours layout is handled in onStartJob and has no branch here, so it would
     * reach the throwing else.
     */
    private fun updateUI(
        remoteViews: RemoteViews,
        daybox: DayBox,
        newsArticle: NewsArticles?,
        bitmap: Bitmap?,
        widgetId: Int,
        widgetLayoutId: Int,
        widgetRoom: WidgetRoomWithLocation?,
        widgetName: String
    ) {
        widgetRoom?.let {
            // This assumes a loaded row carries its widget entity; a null widget throws here.
            setTheme(remoteViews, it.widget!!)
        }
        setOnWidgetClickListener(
            remoteViews,
            applicationContext,
            widgetRoom?.widget?.locationKey ?: WIDGET_FALLBACK_LOCATION,
            widgetId,
            android.R.id.background,
            widgetName
        )
        setLocationTypeIcon(remoteViews, widgetRoom?.widget?.locationKey?.getType())
        setSettingsClickListener(remoteViews, R.id.widget_settings, applicationContext, widgetId, widgetName)
        setClickListeners(remoteViews, widgetId, widgetLayoutId, widgetName)
        // All rendering below works on the result of extendFirstHourly, taken with the current
        // time in the day box's own zone, not on the raw day box.
        val completedDayBox = extendFirstHourly(daybox, ZonedDateTime.now(daybox.timeZone))

        // "?" stands in when no location is joined to the row.
        val locationDisplayName = widgetRoom?.location?.displayName ?: "?"

        when (widgetLayoutId) {
            R.layout.widget_layout_1x1 -> {
                // The 1x1 layout shows the icon and temperature but no location name.
                update1x1(remoteViews, completedDayBox)
            }

            R.layout.widget_layout_1x1_tapparent -> {
                // Registered after the general background listener on the same view, so this
                // layout's background tap is set twice.
                setOnTApparentWidgetClickListener(
                    remoteViews,
                    applicationContext,
                    widgetRoom?.widget?.locationKey ?: WIDGET_FALLBACK_LOCATION,
                    widgetId,
                    android.R.id.background,
                    widgetName
                )
                update1x1Header(remoteViews, completedDayBox, locationDisplayName)
                // Skipped when the day box has no current condition, which leaves these texts
                // untouched.
                completedDayBox.currentCondition?.let { updateTApparentData(remoteViews, it) }
            }

            R.layout.widget_layout_2x1 -> {
                update1x1Header(remoteViews, completedDayBox, locationDisplayName)
                update2x1Header(remoteViews, completedDayBox)
            }

            R.layout.widget_layout_4x1 -> {
                update1x1Header(remoteViews, completedDayBox, locationDisplayName)
                update2x1Header(remoteViews, completedDayBox)
                update4x1Header(remoteViews, completedDayBox)
            }

            R.layout.widget_layout_4x2_day_runnning -> {
                update1x1Header(remoteViews, completedDayBox, locationDisplayName)
                update2x1Header(remoteViews, completedDayBox)
                update4x1Header(remoteViews, completedDayBox)

                // The hourly strip is added only in this layout and in days-preview.
                buildDaybox(remoteViews, completedDayBox, widgetRoom?.widget, widgetId, widgetName)
            }

            R.layout.widget_layout_4x2_days_preview -> {
                update1x1Header(remoteViews, completedDayBox, locationDisplayName)
                update2x1Header(remoteViews, completedDayBox)
                update4x1Header(remoteViews, completedDayBox)
                // Days-preview combines every section: the condition text, the hourly strip, two
                // forecast days, the 14-day link and the news teaser.
                buildConditionText(remoteViews, completedDayBox)
                buildDaybox(remoteViews, completedDayBox, widgetRoom?.widget, widgetId, widgetName)
                buildWeekForecast(remoteViews, completedDayBox, widgetRoom?.widget, widgetId, widgetName)
                set14DaysTextViewClickListener(
                    remoteViews,
                    applicationContext,
                    widgetId,
                    widgetRoom?.widget?.locationKey ?: WIDGET_FALLBACK_LOCATION,
                    widgetName
                )
                // The teaser is drawn only when both the articles and the bitmap exist. It uses a
                // blurred copy of the image and the first article's id for the tap.
                newsArticle?.let {
                    bitmap?.let {
                        buildLastNews(remoteViews, newsArticle, fastblur16(bitmap, 5, applicationContext))
                        setTeaserClickListener(
                            remoteViews,
                            widgetId,
                            widgetLayoutId,
                            newsArticle.newsArticles[0].id,
                            widgetName
                        )
                    }
                }
            }

            R.layout.widget_layout_4x2_small -> {
                update1x1Header(remoteViews, completedDayBox, locationDisplayName)
                update2x1Header(remoteViews, completedDayBox)
                update4x1Header(remoteViews, completedDayBox)
                buildConditionText(remoteViews, completedDayBox)
                // The small layout has the condition text and the week forecast but no hourly
                // strip.
                buildWeekForecast(remoteViews, completedDayBox, widgetRoom?.widget, widgetId, widgetName)
            }

            else -> throw IllegalStateException("widget with id ${resources.getResourceName(widgetLayoutId)} not implemented yet")
        }
    }

    /**
     * Parses the stored background and foreground strings with Color.parseColor, which throws
     * IllegalArgumentException on text it cannot parse. The foreground is used as the tint for the
     * icon buttons and as the text colour for the labels. The feels-like label and the
     * day-difference label get the foreground at half alpha through adjustAlpha(0.5f). Ids from
     * all layouts are covered in one pass.
     */
    private fun setTheme(remoteViews: RemoteViews, widgetRoom: WidgetRoom) {
        remoteViews.setInt(android.R.id.background, "setBackgroundColor", Color.parseColor(widgetRoom.background))
        remoteViews.setInt(R.id.widget_settings, "setColorFilter", Color.parseColor(widgetRoom.foreground))
        remoteViews.setInt(R.id.widget_location_off, "setColorFilter", Color.parseColor(widgetRoom.foreground))
        remoteViews.setInt(R.id.widget_update, "setColorFilter", Color.parseColor(widgetRoom.foreground))
        remoteViews.setInt(R.id.widget_location_type_icon, "setColorFilter", Color.parseColor(widgetRoom.foreground))
        remoteViews.setTextColor(R.id.widget_14_forecast, Color.parseColor(widgetRoom.foreground))
        remoteViews.setTextColor(R.id.widget_current_temperature, Color.parseColor(widgetRoom.foreground))
        remoteViews.setTextColor(R.id.widget_rain_chance, Color.parseColor(widgetRoom.foreground))
        remoteViews.setTextColor(R.id.widget_max_temperature, Color.parseColor(widgetRoom.foreground))
        remoteViews.setTextColor(R.id.widget_min_temperature, Color.parseColor(widgetRoom.foreground))
        remoteViews.setTextColor(R.id.widget_location_name, Color.parseColor(widgetRoom.foreground))
        remoteViews.setTextColor(R.id.widget_condition_tv, Color.parseColor(widgetRoom.foreground))
        remoteViews.setTextColor(R.id.widget_weather_tapparent_tv, Color.parseColor(widgetRoom.foreground))
        remoteViews.setTextColor(R.id.widget_weather_gefuhl, Color.parseColor(widgetRoom.foreground).adjustAlpha(0.5f))
        remoteViews.setTextColor(R.id.widget_weather_condition_tv, Color.parseColor(widgetRoom.foreground))
        remoteViews.setTextColor(R.id.widget_sunrise_tv, Color.parseColor(widgetRoom.foreground))
        remoteViews.setTextColor(R.id.widget_sunset_tv, Color.parseColor(widgetRoom.foreground))
        remoteViews.setTextColor(R.id.widget_day_diff_tv, Color.parseColor(widgetRoom.foreground).adjustAlpha(0.5f))
        remoteViews.setTextColor(R.id.widget_sunhours_rest_tv, Color.parseColor(widgetRoom.foreground))
    }

    /**
     * A missing symbol maps through "0" and a missing temperature prints "-°". Example: 17.6
     * rounds to "18°".
     */
    private fun update1x1(remoteViews: RemoteViews, daybox: DayBox) {
        val condition = daybox.currentCondition
        val iconResId = MappingUtils.iconMapping(condition?.weatherSymbol ?: "0")?.img
        remoteViews.setImageViewResource(R.id.widget_weather_condition_icon, getDrawableResource(applicationContext, iconResId))
        remoteViews.setTextViewText(R.id.widget_current_temperature, "${daybox.currentCondition?.temperature?.roundToInt() ?: "-"}°")
    }

    /**
     * The location name and condition icon are shared by every layout from the T-apparent 1x1
     * upward.
     */
    private fun update1x1Header(remoteViews: RemoteViews, daybox: DayBox, displayName: String) {
        val condition = daybox.currentCondition
        val iconResId = MappingUtils.iconMapping(condition?.weatherSymbol ?: "0")?.img

        remoteViews.setImageViewResource(R.id.widget_weather_condition_icon, getDrawableResource(applicationContext, iconResId))
        remoteViews.setTextViewText(R.id.widget_location_name, "$displayName")
    }

    private fun update2x1Header(remoteViews: RemoteViews, daybox: DayBox) {
        remoteViews.setTextViewText(R.id.widget_current_temperature, "${daybox.currentCondition?.temperature?.roundToInt() ?: "-"}°")
    }

    /**
     * Reads only the first day entry. A null precipitation picks the rain icon for 0.0. A null
     * tMin or tMax prints "0°". Example: tMin 3.4 gives "3°".
     */
    private fun update4x1Header(remoteViews: RemoteViews, daybox: DayBox) {
        val rainIconResId = MappingUtils.getRainAmountIcon(daybox.data[0].attributes.precipitation ?: 0.0)
        remoteViews.setImageViewResource(R.id.widget_rain_chance_icon, getDrawableResource(applicationContext, rainIconResId))
        remoteViews.setTextViewText(R.id.widget_rain_chance, "${daybox.data[0].attributes.precipitationChance?.roundToInt()}%")
        remoteViews.setTextViewText(R.id.widget_min_temperature, "${daybox.data[0].attributes.tMin?.roundToInt() ?: 0}°")
        remoteViews.setTextViewText(R.id.widget_max_temperature, "${daybox.data[0].attributes.tMax?.roundToInt() ?: 0}°")
    }

    /**
     * Clears the container, converts the first day's hourly list to item DTOs and keeps at most
     * six. Items 0 to 4 show a fill bitmap, time and temperature. A sunrise or sunset item, marked
     * by an arrow in bottomText, gets the sun icon and no hour click. Index 5 always becomes a
     * "more" slot with zero fill, whatever its data. With fewer than six items there is no "more"
     * slot.
     */
    private fun buildDaybox(remoteViews: RemoteViews, daybox: DayBox, widgetRoom: WidgetRoom?, widgetId: Int, widgetName: String) {
        remoteViews.removeAllViews(R.id.widget_daybox_container)
        val items = daybox.data[0].attributes.hourly
            .toWidgetItemDto(daybox.data[0], daybox.timeZone).take(6)
        // The pair is destructured in (bottom, center) order, matching getSliderItemDrawable's
        // first two parameters.
        val (colorBottom, colorCenter) = getColors()
        items.forEachIndexed { index, item ->
            val itemRemoteViews = RemoteViews(applicationContext.packageName, R.layout.widget_item_daybox)
            if (index != 5) {
                // The slider drawable is rasterised to 70 × 210 dp converted by getPx, because
                // RemoteViews takes a bitmap here rather than a drawable.
                itemRemoteViews.setImageViewBitmap(
                    R.id.widget_item_daybox_background,
                    getSliderItemDrawable(
                        colorBottom,
                        colorCenter,
                        item.amount
                    ).toBitmap(getPx(70), getPx(210))
                )

                // Sun event items have no hour to open, so they get a fixed icon instead of a
                // click target.
                if (item.bottomText == "↑" || item.bottomText == "↓") {
                    itemRemoteViews.setImageViewResource(
                        R.id.widget_item_daybox_symbol,
                        R.drawable.sonnen_auf_unter
                    )
                } else {
                    setOnWidgetHourClickListener(
                        itemRemoteViews,
                        applicationContext,
                        widgetRoom?.locationKey ?: WIDGET_FALLBACK_LOCATION,
                        widgetId,
                        R.id.widget_item_daybox_container,
                        item.topText,
                        widgetName
                    )

                    itemRemoteViews.setImageViewResource(
                        R.id.widget_item_daybox_symbol,
                        getDrawableResource(applicationContext, item.centerIcon)
                    )
                }
                itemRemoteViews.setTextViewText(
                    R.id.widget_item_hourly_time,
                    item.topText
                )
                itemRemoteViews.setTextViewText(
                    R.id.widget_item_hourly_temp,
                    item.bottomText
                )
            } else {
                // The last slot ignores item.amount and draws an empty fill behind the "more"
                // icon.
                itemRemoteViews.setImageViewBitmap(
                    R.id.widget_item_daybox_background,
                    getSliderItemDrawable(
                        colorBottom,
                        colorCenter,
                        0.0f
                    ).toBitmap(getPx(70), getPx(210))
                )
                itemRemoteViews.setImageViewResource(R.id.widget_item_daybox_symbol, R.drawable.ic_more)
                widgetRoom?.let {
                    itemRemoteViews.setInt(R.id.widget_item_daybox_symbol, "setColorFilter", Color.parseColor(widgetRoom.foreground))
                }
            }
            // With no widget row the item texts keep the colours from the item layout.
            widgetRoom?.let {
                itemRemoteViews.setTextColor(R.id.widget_item_hourly_time, Color.parseColor(widgetRoom.foreground))
                itemRemoteViews.setTextColor(R.id.widget_item_hourly_temp, Color.parseColor(widgetRoom.foreground))
            }
            // Because the container was cleared first, the strip holds only the children added in
            // this call.
            remoteViews.addView(R.id.widget_daybox_container, itemRemoteViews)
        }
    }

    /**
     * Fills the T-apparent layout. A missing feels-like or air temperature prints 0. Example:
     * tApparent −2.6 gives "-3°".
     */
    private fun updateTApparentData(remoteViews: RemoteViews, currentCondition: CurrentConditionAttributes) {
        remoteViews.setTextViewText(R.id.widget_weather_tapparent_tv, "${currentCondition.tApparent?.roundToInt() ?: 0}°")
        remoteViews.setTextViewText(
            R.id.widget_weather_condition_tv,
            "${currentCondition.temperature?.roundToInt() ?: 0}° Lufttemperatur"
        )
    }

    /**
     * Returns the (bottom, center) fill colours for the hourly strip, parsed from fixed colour
     * strings.
     */
    private fun getColors(): Pair<Int, Int> {
        val bottomColor = "#54FFFFFF"
        val topColor = "#96ffffff"

        return Pair(Color.parseColor(bottomColor), Color.parseColor(topColor))
    }

    /**
     * Adds two rows for data[1] and data[2], so the day box must hold at least three day entries.
     * Row 1 is labelled "Morgen" and row 2 gets the German weekday name. Each date comes from that
     * day's first hourly timestamp in the day box zone. Row 1 opens tomorrow and row 2 the day
     * after.
     */
    private fun buildWeekForecast(remoteViews: RemoteViews, daybox: DayBox, widgetRoom: WidgetRoom?, widgetId: Int, widgetName: String) {
        remoteViews.removeAllViews(R.id.widget_week_items_container)
        (1..2).forEach {
            val itemRemoteViews = RemoteViews(applicationContext.packageName, R.layout.widget_item_week)
            when (it) {
                1 -> setTomorrowClickListener(
                    itemRemoteViews,
                    applicationContext,
                    widgetId,
                    widgetRoom?.locationKey ?: WIDGET_FALLBACK_LOCATION,
                    widgetName
                )

                2 -> setAfterTomorrowClickListener(
                    itemRemoteViews,
                    applicationContext,
                    widgetId,
                    widgetRoom?.locationKey ?: WIDGET_FALLBACK_LOCATION,
                    widgetName
                )
            }
            // The forecast icon, rain icon and temperatures follow the same fallbacks as
            // update4x1Header, applied to the given day.
            val iconResId = MappingUtils.iconMapping(daybox.data[it].attributes.symbol ?: "0")?.img
            itemRemoteViews.setImageViewResource(R.id.widget_weather_condition_icon, getDrawableResource(applicationContext, iconResId))
            val rainIconResId = MappingUtils.getRainAmountIcon(daybox.data[it].attributes.precipitation ?: 0.0)
            itemRemoteViews.setImageViewResource(R.id.widget_rain_chance_icon, getDrawableResource(applicationContext, rainIconResId))
            itemRemoteViews.setTextViewText(R.id.widget_rain_chance, "${daybox.data[it].attributes.precipitationChance?.roundToInt()}%")
            itemRemoteViews.setTextViewText(R.id.widget_min_temperature, "${daybox.data[it].attributes.tMin?.roundToInt() ?: 0}°")
            itemRemoteViews.setTextViewText(R.id.widget_max_temperature, "${daybox.data[it].attributes.tMax?.roundToInt() ?: 0}°")
            val dayOfWeek =
                zonedDateTimeFromApi(daybox.data[it].attributes.hourly[0].dateTime, daybox.timeZone)
            when (it) {
                1 -> itemRemoteViews.setTextViewText(R.id.widget_day_name, "Morgen")
                else -> itemRemoteViews.setTextViewText(R.id.widget_day_name, getWeekday(dayOfWeek))
            }
            // getDate prints the day number followed by the full German month name.
            itemRemoteViews.setTextViewText(R.id.widget_day_date, getDate(dayOfWeek))
            widgetRoom?.let {
                itemRemoteViews.setTextColor(R.id.widget_day_name, Color.parseColor(widgetRoom.foreground))
                itemRemoteViews.setTextColor(R.id.widget_day_date, Color.parseColor(widgetRoom.foreground))
                itemRemoteViews.setTextColor(R.id.widget_rain_chance, Color.parseColor(widgetRoom.foreground))
                itemRemoteViews.setTextColor(R.id.widget_max_temperature, Color.parseColor(widgetRoom.foreground))
                itemRemoteViews.setTextColor(R.id.widget_min_temperature, Color.parseColor(widgetRoom.foreground))
            }
            remoteViews.addView(R.id.widget_week_items_container, itemRemoteViews)
        }
    }

    /**
     * Glide's submit().get() blocks, so the load runs on the IO dispatcher. A caught exception
     * goes to checkCancellation first; if that returns, the result is null and the teaser is
     * skipped.
     */
    private suspend fun loadBitmapForNews(newsArticle: NewsArticles): Bitmap? = withContext(Dispatchers.IO) {
        try {
            Glide.with(applicationContext)
                .asBitmap()
                .load(newsArticle.newsArticles[0].newsArticleAttributes.image16x9.url)
                .submit().get()
        } catch (e: Exception) {
            e.checkCancellation()
            null
        }
    }

    /**
     * Shows the image, kicker and headline of the first article; the article list must not be
     * empty.
     */
    private fun buildLastNews(remoteViews: RemoteViews, newsArticle: NewsArticles, bitmap: Bitmap) {
        remoteViews.setImageViewBitmap(R.id.widget_news_preview, bitmap)
        remoteViews.setTextViewText(R.id.widget_news_kicker, newsArticle.newsArticles[0].newsArticleAttributes.kicker)
        remoteViews.setTextViewText(R.id.widget_news_headline, newsArticle.newsArticles[0].newsArticleAttributes.headline)
    }

    /**
     * Builds today's summary from the part of the first day that is still today. Yesterday's
     * maximum is passed for comparison, or null when there is no yesterday condition.
     */
    private fun buildConditionText(remoteViews: RemoteViews, daybox: DayBox) {
        val textOfTheDay = MappingUtils.getDayOverviewTextToday(
            KotlinUtils.getOnlyTodaysDayBoxData(daybox.data[0]),
            daybox.yesterdayCondition?.tMax
        )
        remoteViews.setTextViewText(R.id.widget_condition_tv, textOfTheDay)
    }

    /**
     * Builds a fresh RemoteViews for the layout and lets the showProgress extension apply the
     * progress state to the widget.
     */
    private fun showProgress(show: Boolean, widgetId: Int, appWidgetManager: AppWidgetManager, widgetLayoutId: Int) {
        getRemoteViews(widgetLayoutId).showProgress(widgetId, appWidgetManager, show)
    }

    /**
     * A partial update that changes only the location-off icon, leaving everything else already
     * shown untouched.
     */
    private fun updateLocationImage(appWidgetManager: AppWidgetManager, widgetId: Int, widgetLayoutId: Int, show: Boolean) {
        val remoteViews = getRemoteViews(widgetLayoutId)

        remoteViews.setViewVisibility(R.id.widget_location_off, if (show) View.VISIBLE else View.GONE)
        appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)
    }

    /**
     * Returns a new instance on each call, so separate callers never share queued actions. An
     * unknown layout id throws.
     */
    private fun getRemoteViews(widgetLayoutId: Int): RemoteViews = when (widgetLayoutId) {
        R.layout.widget_layout_1x1 -> RemoteViews(applicationContext.packageName, R.layout.widget_layout_1x1)
        R.layout.widget_layout_1x1_tapparent -> RemoteViews(applicationContext.packageName, R.layout.widget_layout_1x1_tapparent)
        R.layout.widget_layout_2x1 -> RemoteViews(applicationContext.packageName, R.layout.widget_layout_2x1)
        R.layout.widget_layout_2x1_sunhours -> RemoteViews(applicationContext.packageName, R.layout.widget_layout_2x1_sunhours)
        R.layout.widget_layout_4x1 -> RemoteViews(applicationContext.packageName, R.layout.widget_layout_4x1)
        R.layout.widget_layout_4x2_day_runnning -> RemoteViews(applicationContext.packageName, R.layout.widget_layout_4x2_day_runnning)
        R.layout.widget_layout_4x2_days_preview -> RemoteViews(applicationContext.packageName, R.layout.widget_layout_4x2_days_preview)
        R.layout.widget_layout_4x2_small -> RemoteViews(applicationContext.packageName, R.layout.widget_layout_4x2_small)
        else -> throw IllegalStateException("widget with id ${resources.getResourceName(widgetLayoutId)} not implemented yet")
    }

    /**
     * The location button gets a clone and the refresh button the original, so the two pending
     * intents are built from separate Intent objects aimed at the provider class for this layout.
     */
    private fun setClickListeners(remoteViews: RemoteViews, widgetId: Int, widgetLayoutId: Int, widgetName: String) {
        val intent = createIntent(widgetLayoutId)
        setLocationButtonClickListener(remoteViews, applicationContext, widgetId, intent.clone() as Intent, widgetName)
        setRefreshButtonClickListener(remoteViews, applicationContext, widgetId, intent, widgetName)
    }

    /**
     * Wraps the imported teaser helper and adds the provider intent for the layout.
     */
    private fun setTeaserClickListener(remoteViews: RemoteViews, widgetId: Int, widgetLayoutId: Int, articleId: String, widgetName: String) {
        val intent = createIntent(widgetLayoutId)
        setTeaserClickListener(remoteViews, applicationContext, widgetId, intent, articleId, widgetName)
    }

    /**
     * Maps each layout id to its widget provider class; this is the only mapping that includes the
     * sun-hours widget.
     */
    private fun createIntent(widgetLayoutId: Int) = when (widgetLayoutId) {
        R.layout.widget_layout_1x1 -> Intent(applicationContext, WeatherWidget1x1::class.java)
        R.layout.widget_layout_1x1_tapparent -> Intent(applicationContext, TApparentWidget::class.java)
        R.layout.widget_layout_2x1 -> Intent(applicationContext, WeatherWidget2x1::class.java)
        R.layout.widget_layout_4x1 -> Intent(applicationContext, WeatherWidget4x1::class.java)
        R.layout.widget_layout_4x2_day_runnning -> Intent(applicationContext, WeatherWidget4x2DayForecast::class.java)
        R.layout.widget_layout_4x2_days_preview -> Intent(applicationContext, WeatherWidget4x2WeekForecast::class.java)
        R.layout.widget_layout_4x2_small -> Intent(applicationContext, WeatherWidget4x2DayForecastSmall::class.java)
        R.layout.widget_layout_2x1_sunhours -> Intent(applicationContext, SunHoursWidget::class.java)
        else -> throw IllegalStateException("widget with id ${resources.getResourceName(widgetLayoutId)} not implemented yet")
    }

    /**
     * Gives the full German weekday name, optionally shifted by day days (the default 0 means the
     * date itself).
     */
    private fun getWeekday(dateTime: ZonedDateTime, day: Int = 0): String = dateTime
        .plusDays(day.toLong()).dayOfWeek.getDisplayName(TextStyle.FULL, Locale.GERMANY)

    private fun getDate(dateTime: ZonedDateTime): String = dateTime
        .format(
            DateTimeFormatterBuilder().appendText(
                ChronoField.DAY_OF_MONTH
            ).appendLiteral(" ").appendText(ChronoField.MONTH_OF_YEAR).toFormatter(
                Locale.GERMANY
            )
        )

    /**
     * The running coroutine is not cancelled here; it stops only when onDestroy cancels the scope.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        return false // don't reschedule
    }

    /**
     * Cancels every coroutine still in flight before the service is torn down.
     */
    override fun onDestroy() {
        coroutineDispatcher.cancel()
        super.onDestroy()
    }

    /**
     * Only the days-preview layout asks for a news article and its image.
     */
    private fun needNewsRequest(widgetLayoutId: Int): Boolean {
        return widgetLayoutId == R.layout.widget_layout_4x2_days_preview
    }

    /**
     * Only the sun-hours layout takes the sun profile path in onStartJob.
     */
    private fun needSunProfile(widgetLayoutId: Int): Boolean {
        return widgetLayoutId == R.layout.widget_layout_2x1_sunhours
    }
}
