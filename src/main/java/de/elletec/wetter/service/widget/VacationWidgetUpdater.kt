/*
 * Refreshes a home-screen vacation widget from a JobService: the companion schedules a
 * near-immediate job keyed by the widget id, and onStartJob reads the stored widget and vacation,
 * skips work if the last update is recent, then builds RemoteViews. The layout gets a title, a day
 * countdown relative to the vacation start, and up to six forecast day boxes from the trend
 * forecast, or an error text if no forecast arrives. Injected use cases and the data source must
 * be set in onCreate before any job runs. Every path through the launched coroutine ends in
 * jobFinished, and onDestroy cancels the shared scope.
 */
package de.elletec.wetter.service.widget

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Color
import android.os.PersistableBundle
import android.view.View
import android.widget.RemoteViews

import androidx.core.graphics.drawable.toBitmap

import de.elletec.wetter.R
import de.elletec.wetter.WeatherApplication
import de.elletec.wetter.core.util.dayMonthFormat
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.extensions.px
import de.elletec.wetter.core.util.extensions.roundToIntDegreeString
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.datasource.WidgetRoomDataSource
import de.elletec.wetter.data.local.room.entity.WidgetRoomWithVacation
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.domain.model.widgets.TrendForecastEntity
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase
import de.elletec.wetter.domain.usecase.widgets.GetTrendForecastUseCase
import de.elletec.wetter.presentation.shared.views.drawable.getSliderItemDrawable
import de.elletec.wetter.presentation.util.MappingUtils
import de.elletec.wetter.presentation.util.extensions.setDayClickListener
import de.elletec.wetter.presentation.util.extensions.setOnWidgetClickListener
import de.elletec.wetter.presentation.widget.glance.WIDGET_FALLBACK_LOCATION

import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit

import javax.inject.Inject

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import timber.log.Timber

class VacationWidgetUpdater : JobService() {
    /**
     * Filled by appComponent.inject in onCreate; onStartJob reads them, so the injection must come
     * first.
     */
    @Inject
    lateinit var getSavedLocationUseCase: GetSavedLocationUseCase

    @Inject
    lateinit var getTrendForecastUseCase: GetTrendForecastUseCase

    @Inject
    lateinit var widgetRoomDataSource: WidgetRoomDataSource

    /**
     * SupervisorJob keeps one failed job coroutine from cancelling the scope for later jobs;
     * onDestroy cancels this job.
     */
    private val coroutineDispatcher = SupervisorJob() + Dispatchers.Default
    private val coroutineScope = CoroutineScope(coroutineDispatcher)
    /**
     * Minimum gap between refreshes in milliseconds (15 minutes); a forced update ignores it.
     */
    private val updatePeriod: Long = 900_000L

    /**
     * Shared logger that the per-launch exception handler in onStartJob delegates to.
     */
    private val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(exception, "Failed in VacationWidgetUpdater.")
        }
    }

    override fun onCreate() {
        super.onCreate()
        (applicationContext as WeatherApplication).appComponent.inject(this)
    }

    companion object {
        fun scheduleVacationUpdateJob(
            context: Context,
            widgetId: Int,
            widgetLayoutId: Int,
            isForceUpdate: Boolean,
            widgetName: String
        ) {
            val persistableBundle = PersistableBundle().apply {
                putInt("WIDGET_ID_PARAM", widgetId)
                putInt("WIDGET_LAYOUT_PARAM", widgetLayoutId)
                putBoolean("FORCE_UPDATE", isForceUpdate)
                putString("WIDGET_NAME", widgetName)
            }
            val componentName = ComponentName(context, VacationWidgetUpdater::class.java)
            // The job id is the widget id, so a widget has at most one pending update job and
            // scheduling again for it replaces the earlier job. It may start at once and must run
            // within three seconds.
            val jobInfo = JobInfo.Builder(widgetId, componentName).apply {
                setMinimumLatency(0L)
                setOverrideDeadline(3_000L)
                setExtras(persistableBundle)
            }.build()
            val jobScheduler = context.getSystemService(JobScheduler::class.java)
            jobScheduler.schedule(jobInfo)
        }
    }

    /**
     * Returning true tells the system work continues on the coroutine, so each exit path,
     * including the exception handler, must call jobFinished itself.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        val widgetId = params.extras.getInt("WIDGET_ID_PARAM")
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        val isForceUpdate = params.extras.getBoolean("FORCE_UPDATE")
        // Extras written by scheduleVacationUpdateJob; a missing name falls back to a literal so
        // click intents still get a non-null value.
        val widgetName = params.extras.getString("WIDGET_NAME") ?: "WIDGET_NAME"

        // The handler also finishes the job without rescheduling, so a thrown exception does not
        // leave the job running until the system stops it.
        coroutineScope.launch(CoroutineExceptionHandler { context, exception ->
            handler.handleException(context, exception)
            jobFinished(params, false)
        }) {
            val utcNow = Instant.now()
            val vacationWidget = widgetRoomDataSource.getWidgetWithVacation(widgetId)

            // A widget with no stored vacation row has nothing to draw, so the job ends without
            // touching the widget.
            if (vacationWidget == null) {
                jobFinished(params, false)
                return@launch
            }

            val nextValidUpdateTime = vacationWidget.widgetRoom.lastUpdate.plusMillis(updatePeriod)
            // Example: last update at 10:00 gives next valid time 10:15; at 10:10 the widget is
            // skipped unless FORCE_UPDATE is set, at 10:15 or later it is refreshed.
            val isOutdated = (nextValidUpdateTime.compareTo(utcNow) <= 0) || isForceUpdate
            if (!isOutdated) {
                jobFinished(params, false)
                return@launch
            }

            val remoteViews =
                RemoteViews(applicationContext.packageName, R.layout.widget_layout_vacation).apply {
                    setImageViewResource(R.id.background_iv, vacationWidget.vacation.type.drawable)
                }


            val locationKey = vacationWidget.widgetRoom.locationKey
            // Favorite keys carry their own geohash; other keys are resolved through the
            // saved-location lookup, and a null result later falls back to
            // WIDGET_FALLBACK_LOCATION.
            val geoHash = if (locationKey !is LocationKey.Favorite) {
                getSavedLocationUseCase(locationKey).dataOrNull()?.geoHash
            } else {
                locationKey.geoHash
            }
            buildTitle(vacationWidget.vacation.displayName, remoteViews, vacationWidget.vacation.widgetName)
            buildCountdown(remoteViews, vacationWidget)
            // Only the first emission is taken; an empty flow yields null and shows the error text
            // instead of the day boxes.
            val nullableTrendForecast = getTrendForecastUseCase.invoke(geoHash ?: WIDGET_FALLBACK_LOCATION.geoHash).firstOrNull()
            if (nullableTrendForecast != null) {
                with(remoteViews) {
                    setViewVisibility(R.id.loading_error_text, View.GONE)
                    setViewVisibility(R.id.widget_daybox_container, View.VISIBLE)
                }

                buildDaybox(nullableTrendForecast, remoteViews, vacationWidget, widgetId, widgetName)
            } else {
                with(remoteViews) {
                    setViewVisibility(R.id.loading_error_text, View.VISIBLE)
                    setViewVisibility(R.id.widget_daybox_container, View.GONE)
                }
            }
            // Tapping the widget background opens the app for this location key and widget.
            remoteViews.setOnWidgetClickListener(
                applicationContext,
                locationKey,
                widgetId,
                android.R.id.background,
                widgetName
            )
            // Pushes the whole RemoteViews, so each view must be set on every run.
            appWidgetManager.updateAppWidget(widgetId, remoteViews)
            jobFinished(params, false)
        }
        return true
    }

    private fun buildTitle(title: String, remoteViews: RemoteViews, widgetName: String) {
        remoteViews.setTextViewText(R.id.widget_location_name, title)
        remoteViews.setTextViewText(R.id.widget_widget_name, widgetName)
    }

    private fun buildCountdown(remoteViews: RemoteViews, vacationWidget: WidgetRoomWithVacation) {
        val vacationStart = vacationWidget.vacation.start
        val today = LocalDate.now()

        // Three cases: the start day itself, a start in the past, and a start still ahead.
        if (today == vacationStart) {
            remoteViews.setTextViewText(R.id.countdown_text_left, "")
            remoteViews.setTextViewText(R.id.countdown_text_center, "Heute!")
            remoteViews.setTextViewText(R.id.countdown_text_right, "")
        } else if (today.isAfter(vacationStart)) {
            val daysBetween = getDaysBetween(vacationStart, today)
            // Example: one day after the start, " Tagen".dropLast(2) gives " Tag", so the text
            // reads "vor 1 Tag"; from two days on it keeps " Tagen".
            val days = if (daysBetween < 2) " Tagen".dropLast(2) else " Tagen"
            remoteViews.setTextViewText(R.id.countdown_text_left, "vor ")
            remoteViews.setTextViewText(R.id.countdown_text_center, daysBetween.toString())
            remoteViews.setTextViewText(R.id.countdown_text_right, days)
        } else {
            // Here today is before the start, so daysBetween is at least 1; one and two days get
            // their own words, three or more show a number.
            when (val daysBetween = getDaysBetween(today, vacationStart)) {
                2 -> {
                    remoteViews.setTextViewText(R.id.countdown_text_left, "Übermorgen")
                    remoteViews.setTextViewText(R.id.countdown_text_center, "")
                    remoteViews.setTextViewText(R.id.countdown_text_right, "")
                }

                1 -> {
                    remoteViews.setTextViewText(R.id.countdown_text_left, "Morgen")
                    remoteViews.setTextViewText(R.id.countdown_text_center, "")
                    remoteViews.setTextViewText(R.id.countdown_text_right, "")
                }

                else -> {
                    remoteViews.setTextViewText(R.id.countdown_text_left, "noch ")
                    remoteViews.setTextViewText(R.id.countdown_text_center, daysBetween.toString())
                    remoteViews.setTextViewText(R.id.countdown_text_right, " Tage")
                }
            }

        }
    }

    private fun buildDaybox(
        trendForecast: TrendForecastEntity,
        remoteViews: RemoteViews,
        vacationWidget: WidgetRoomWithVacation,
        widgetId: Int,
        widgetName: String,
    ) {
        val today = LocalDate.now()
        val vacationStart = vacationWidget.vacation.start
        // Entry i of the forecast is dated today plus i days, so dates depend on the forecast list
        // starting today.
        val vacationList = trendForecast.list.mapIndexed { index, trendData -> VacationDate(trendData, today.plusDays(index.toLong())) }
        // Before the vacation starts, show at most six days beginning with the start date
        val displayedList: List<VacationDate> = if (today.isBefore(vacationStart)) {
            var dateReached = false
            // The flag makes the filter keep the start date and every entry after it, relying on
            // the list being in date order.
            val subList = vacationList.filter {
                when {
                    dateReached -> true
                    it.date == vacationStart -> {
                        dateReached = true
                        true
                    }
                    else -> false
                }
            }
            subList.take(6)
        } else vacationList

        addDayboxItems(remoteViews, displayedList, widgetId, vacationWidget.widgetRoom.locationKey, widgetName)
    }

    private fun addDayboxItems(
        remoteViews: RemoteViews,
        vacationMappings: List<VacationDate>,
        widgetId: Int,
        locationKey: LocationKey,
        widgetName: String,
    ) {
        // Clears boxes from the previous run, since addView appends and this RemoteViews would
        // otherwise grow on each refresh.
        remoteViews.removeAllViews(R.id.widget_daybox_container)
        // Always six slots; indexes past the end of the list get INVISIBLE boxes, which still take
        // up space so the row keeps its layout.
        repeat(6) { index ->
            val vacationMapping: VacationDate? = vacationMappings.getOrNull(index)
            val remoteViewHourly = RemoteViews(
                applicationContext.packageName,
                R.layout.widget_item_daybox
            )

            if (vacationMapping == null) {
                remoteViewHourly.setViewVisibility(R.id.widget_item_daybox_container, View.INVISIBLE)
                remoteViews.addView(R.id.widget_daybox_container, remoteViewHourly)
            } else {
                // Each box opens the app for its own date, location and widget.
                remoteViewHourly.setDayClickListener(applicationContext, vacationMapping.date, R.id.widget_item_daybox_container, widgetId, locationKey, widgetName)
                val icon =
                    MappingUtils.iconMapping(vacationMapping.trendData.symbol).img
                val background = getSliderItemDrawable(
                    Color.parseColor("#33000000"),
                    Color.parseColor("#33000000"),
                    0f
                )
                // RemoteViews cannot hold a Drawable directly, so the background is drawn into a
                // 70 by 210 px bitmap, converted from the given values by the px extension.
                val bitmap = background.toBitmap(70.px, 210.px)

                remoteViewHourly.setImageViewBitmap(R.id.widget_item_daybox_background, bitmap)
                remoteViewHourly.setImageViewResource(
                    R.id.widget_item_daybox_symbol,
                    with(MappingUtils) { applicationContext.getDrawableResource(icon) }
                )
                remoteViewHourly.setTextViewText(R.id.widget_item_hourly_time, vacationMapping.date.formatDateTime(dayMonthFormat))
                remoteViewHourly.setTextViewText(
                    R.id.widget_item_hourly_temp,
                    vacationMapping.trendData.tMax.roundToIntDegreeString()
                )
                remoteViews.addView(R.id.widget_daybox_container, remoteViewHourly)
            }
        }
    }

    override fun onDestroy() {
        // Cancels the SupervisorJob inside the context, which stops any coroutine still running
        // when the service is destroyed.
        coroutineDispatcher.cancel()
        super.onDestroy()
    }

    /**
     * ChronoUnit counts whole days and is negative when earlier is after later; callers pass dates
     * in order, so the result is never negative.
     */
    private fun getDaysBetween(earlier: LocalDate, later: LocalDate) : Int {
        return ChronoUnit.DAYS.between(earlier, later).toInt()
    }

    /**
     * Returning false means a job stopped by the system is not rescheduled.
     */
    override fun onStopJob(params: JobParameters?): Boolean = false
    /**
     * Pairs one forecast entry with the calendar date computed for its position in the list.
     */
    private data class VacationDate(val trendData: TrendForecastEntity.Data, val date: LocalDate)

}
