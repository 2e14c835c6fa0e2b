/*
 * Refreshes a vacation widget in the background. scheduleVacationUpdateJob queues a JobScheduler
 * job keyed by the widget id. onStartJob then loads the widget and its vacation, resolves the
 * location's geohash and fills one RemoteViews with the title, the countdown and a row of daily
 * trend-forecast boxes before pushing it to AppWidgetManager. The work runs in a coroutine on a
 * SupervisorJob scope, and each path in the launched block ends with jobFinished, including the
 * exception handler. Error states reuse the same layout by switching which of the two error texts
 * and the daybox container are visible. onDestroy cancels the scope, which stops any update still
 * running.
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
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.getDayMonthFormat
import de.elletec.wetter.core.util.extensions.getPx
import de.elletec.wetter.core.util.extensions.roundToIntDegreeString
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.domain.model.error.DomainError
import de.elletec.wetter.domain.model.widgets.TrendForecastEntity
import de.elletec.wetter.domain.model.widgets.WidgetWithVacationEntity
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase
import de.elletec.wetter.domain.usecase.widgets.GetTrendForecastUseCase
import de.elletec.wetter.domain.usecase.widgets.GetWidgetWithVacationUseCase
import de.elletec.wetter.presentation.error.toErrorStringRes
import de.elletec.wetter.presentation.shared.views.drawable.getSliderItemDrawable
import de.elletec.wetter.presentation.util.MappingUtils
import de.elletec.wetter.presentation.util.extensions.setDayClickListener
import de.elletec.wetter.presentation.util.extensions.setOnWidgetClickListener
import de.elletec.wetter.presentation.util.extensions.setSettingsVacationClickListener

import java.time.LocalDate
import java.time.temporal.ChronoUnit

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * A JobService that does its work off the main thread, so onStartJob returns at once and the
 * coroutine reports completion later through jobFinished.
 */
class UpdateVacationWidgetDataService : JobService() {

    /**
     * SupervisorJob keeps one failed update from cancelling the whole scope, so later jobs handled
     * by the same service instance can still launch.
     */
    private val coroutineDispatcher = SupervisorJob() + Dispatchers.Default
    private val coroutineScope = CoroutineScope(coroutineDispatcher)

    /**
     * Shared logger, called by the per-launch handler in onStartJob, which then also closes the
     * job.
     */
    private val handler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable, "Failed in VacationWidgetUpdater.")
    }

    @Inject
    lateinit var getSavedLocationUseCase: GetSavedLocationUseCase

    @Inject
    lateinit var getTrendForecastUseCase: GetTrendForecastUseCase

    @Inject
    lateinit var getWidgetWithVacationUseCase: GetWidgetWithVacationUseCase

    /**
     * The injected use cases below are set here, and onStartJob reads them, so injection must
     * happen before any job starts. If the application is not a WeatherApplication, nothing is
     * injected.
     */
    override fun onCreate() {
        super.onCreate()
        (applicationContext as? WeatherApplication)?.appComponent?.inject(this)
    }

    /**
     * Returning true tells JobScheduler the job is still running after this method returns.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        // The extras are written by scheduleVacationUpdateJob. getInt yields 0 if the key is
        // absent.
        val widgetId = params.extras.getInt("WIDGET_ID_PARAM")
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        val widgetName = params.extras.getString("WIDGET_NAME") ?: "WIDGET_NAME"

        // Any exception thrown in the launched block is logged, and the job is closed without
        // reschedule, so the system does not wait for it.
        coroutineScope.launch(CoroutineExceptionHandler { context, exception ->
            handler.handleException(context, exception)
            jobFinished(params, false)
        }) {
            val remoteViews = RemoteViews(
                applicationContext.packageName,
                R.layout.widget_layout_vacation
            )

            val widgetWithWeather = getWidgetWithVacationUseCase(widgetId)

            // An error result shows the general error state, and the next check then ends the job.
            if (widgetWithWeather is Result.Error) {
                widgetWithWeather.error
                showGeneralErrorState(remoteViews, appWidgetManager, widgetId)
            }

            // Any result that is not Success ends the job here, whether or not an error state was
            // drawn.
            if (widgetWithWeather !is Result.Success) {
                jobFinished(params, false)
                return@launch
            }

            widgetWithWeather.data.let { widgetAndVacationEntity ->
                val key = widgetAndVacationEntity.widget.locationKey
                // Favorite keys already carry their geohash. Other keys are looked up as saved
                // locations, and a failed lookup gives null.
                val geoHash = when (key) {
                    is LocationKey.Favorite -> {
                        key.geoHash
                    }

                    else -> {
                        val location = getSavedLocationUseCase(key).dataOrNull()
                        location?.geoHash
                    }
                }

                // Covers both a failed lookup and a blank geohash. The forecast call needs a
                // non-empty hash.
                if (geoHash.isNullOrEmpty()) {
                    showGeneralErrorState(remoteViews, appWidgetManager, widgetId)
                    jobFinished(params, false)
                    return@launch
                }

                // Title, background and countdown are set before the forecast is fetched, so they
                // also stay on screen in the weather-data error state.
                remoteViews.setImageViewResource(
                    R.id.background_iv,
                    widgetAndVacationEntity.vacation.type.drawable
                )

                remoteViews.setViewVisibility(R.id.error_text_general, View.GONE)
                buildTitle(widgetAndVacationEntity.vacation.displayName, remoteViews, widgetAndVacationEntity.vacation.widgetName)

                buildCountdown(remoteViews, widgetAndVacationEntity)

                // Forecast results are handled by two separate checks. Only Success draws the
                // dayboxes and calls updateAppWidget in this block, and Error draws its own state.
                val trendForecast = getTrendForecastUseCase(geoHash)

                if (trendForecast is Result.Success) {
                    trendForecast.data.let { tf ->
                        remoteViews.setViewVisibility(R.id.error_text_no_weather_data, View.GONE)
                        remoteViews.setViewVisibility(R.id.widget_daybox_container, View.VISIBLE)

                        buildDaybox(
                            trendForecast = tf,
                            remoteViews = remoteViews,
                            vacationWidget = widgetAndVacationEntity,
                            widgetId = widgetId,
                            widgetName = widgetName
                        )

                        // Tapping the background opens the widget's location, keyed by the same
                        // widget id and name.
                        remoteViews.setOnWidgetClickListener(
                            context = applicationContext,
                            locationKey = key,
                            widgetId = widgetId,
                            viewId = android.R.id.background,
                            widgetName = widgetName,
                        )

                        appWidgetManager.updateAppWidget(widgetId, remoteViews)
                    }
                }

                if (trendForecast is Result.Error) {
                    trendForecast.error
                    showWeatherDataErrorState(remoteViews, appWidgetManager, widgetId, key, widgetName)
                }

                jobFinished(params, false)
            }
        }

        return true
    }

    /**
     * Hides the forecast and the weather error, shows the widget-not-found message and points the
     * background tap to the vacation settings for this widget id.
     */
    private fun showGeneralErrorState(remoteViews: RemoteViews, appWidgetManager: AppWidgetManager, widgetId: Int) {
        remoteViews.setViewVisibility(R.id.error_text_general, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.error_text_no_weather_data, View.GONE)
        remoteViews.setViewVisibility(R.id.widget_daybox_container, View.GONE)

        val appError = DomainError.WIDGET_NOT_FOUND
        remoteViews.setTextViewText(R.id.error_text_general, applicationContext.getString(appError.toErrorStringRes()))
        remoteViews.setSettingsVacationClickListener(android.R.id.background, applicationContext, widgetId)
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }

    /**
     * Unlike the general error, keeps the location tap target, so the user can still open the
     * location when only the forecast failed.
     */
    private fun showWeatherDataErrorState(remoteViews: RemoteViews, appWidgetManager: AppWidgetManager, widgetId: Int, locationKey: LocationKey, widgetName: String) {
        remoteViews.setViewVisibility(R.id.error_text_no_weather_data, View.VISIBLE)
        val appError = DomainError.WIDGET_COUNTDOWN_LOADING_ERROR
        remoteViews.setTextViewText(R.id.error_text_no_weather_data, applicationContext.getString(appError.toErrorStringRes()))

        remoteViews.setViewVisibility(R.id.error_text_general, View.GONE)
        remoteViews.setViewVisibility(R.id.widget_daybox_container, View.GONE)

        remoteViews.setOnWidgetClickListener(
            context = applicationContext,
            locationKey = locationKey,
            widgetId = widgetId,
            viewId = android.R.id.background,
            widgetName = widgetName,
        )
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }

    private fun buildTitle(title: String, remoteViews: RemoteViews, widgetName: String) {
        remoteViews.setTextViewText(R.id.widget_location_name, title)
        remoteViews.setTextViewText(R.id.widget_widget_name, widgetName)
    }

    /**
     * Picks the countdown wording from today against the vacation start. For example, a start 5
     * days ahead gives "noch 5 Tage", 1 day gives "Morgen" and 2 days gives "Übermorgen".
     */
    private fun buildCountdown(remoteViews: RemoteViews, vacationWidget: WidgetWithVacationEntity) {
        val vacationStartDate = vacationWidget.vacation.start
        val nowDate = LocalDate.now()

        val suffix = " Tagen"
        when {
            nowDate == vacationStartDate -> {
                remoteViews.setTextViewText(R.id.countdown_text_left, "")
                remoteViews.setTextViewText(R.id.countdown_text_center, "Heute!")
                remoteViews.setTextViewText(R.id.countdown_text_right, "")
            }

            // After the start, days is at least 1. dropLast(2) turns " Tagen" into " Tag", so 1
            // gives "vor 1 Tag" and 3 gives "vor 3 Tagen".
            nowDate.isAfter(vacationStartDate) -> {
                val days = getDaysBetween(vacationStartDate, nowDate)
                val correctSuffix = if(days<2) suffix.dropLast(2) else suffix
                remoteViews.setTextViewText(R.id.countdown_text_left, "vor ")
                remoteViews.setTextViewText(R.id.countdown_text_center, days.toString())
                remoteViews.setTextViewText(R.id.countdown_text_right, correctSuffix)
            }

            else -> {
                // Reached only when today is before the start, so daysTillStart is at least 1.
                val daysTillStart = getDaysBetween(nowDate, vacationStartDate)
                when (daysTillStart) {
                    1 -> {
                        remoteViews.setTextViewText(R.id.countdown_text_left, "Morgen")
                        remoteViews.setTextViewText(R.id.countdown_text_center, "")
                        remoteViews.setTextViewText(R.id.countdown_text_right, "")
                    }

                    2 -> {
                        remoteViews.setTextViewText(R.id.countdown_text_left, "Übermorgen")
                        remoteViews.setTextViewText(R.id.countdown_text_center, "")
                        remoteViews.setTextViewText(R.id.countdown_text_right, "")
                    }

                    else -> {
                        remoteViews.setTextViewText(R.id.countdown_text_left, "noch ")
                        remoteViews.setTextViewText(R.id.countdown_text_center, daysTillStart.toString())
                        remoteViews.setTextViewText(R.id.countdown_text_right, " Tage")
                    }
                }
            }
        }
    }

    /**
     * Pairs each forecast entry with a date and picks which days to show. Rendering is left to
     * addDayboxItems.
     */
    private fun buildDaybox(
        trendForecast: TrendForecastEntity,
        remoteViews: RemoteViews,
        vacationWidget: WidgetWithVacationEntity,
        widgetId: Int,
        widgetName: String
    ) {
        val now = LocalDate.now()
        val vacationStartDate = vacationWidget.vacation.start
        // Entry i is taken to be today plus i days. For example, with today as the 10th, index 3
        // is dated the 13th.
        val trendForecastWithDates = trendForecast.list.mapIndexed { index, data ->
            VacationDate(data, now.plusDays(index.toLong()))
        }

        // Before the vacation, the list starts at its first day. For example, with a start 3 days
        // away and 14 entries, entries 3 to 8 are kept. If the start date is not in the list, the
        // result is empty and all boxes are blank. From the start date onward, the full list is
        // passed, and only its first six entries are drawn.
        val filteredList = if (now.isBefore(vacationStartDate)) {
            // Start the shown days at the first day of the vacation
            trendForecastWithDates.dropWhile { it.date != vacationStartDate }.take(NUMBER_OF_DAYS_SHOWN)
        } else {
            trendForecastWithDates
        }

        addDayboxItems(
            remoteViews = remoteViews,
            vacationMappings = filteredList,
            widgetId = widgetId,
            locationKey = vacationWidget.widget.locationKey,
            widgetName = widgetName
        )
    }

    /**
     * Binds one day's trend data to the calendar date derived from its list position.
     */
    private data class VacationDate(
        val trendData: TrendForecastEntity.Data,
        val date: LocalDate,
    )

    /**
     * Counts whole days and is negative if date2 is before date1. Both callers pass the earlier
     * date first.
     */
    private fun getDaysBetween(date1: LocalDate, date2: LocalDate): Int {
        return ChronoUnit.DAYS.between(date1, date2).toInt()
    }

    /**
     * Always adds exactly NUMBER_OF_DAYS_SHOWN children, so the row keeps the same width however
     * short the list is.
     */
    private fun addDayboxItems(
        remoteViews: RemoteViews,
        vacationMappings: List<VacationDate>,
        widgetId: Int,
        locationKey: LocationKey,
        widgetName: String
    ) {
        // Clears the items from a previous run. Without this, each update would append another row
        // of boxes.
        remoteViews.removeAllViews(R.id.widget_daybox_container)

        for (index in 0 until NUMBER_OF_DAYS_SHOWN) {
            val mapping = vacationMappings.getOrNull(index)

            val itemView = RemoteViews(applicationContext.packageName, R.layout.widget_item_daybox)
            if (mapping == null) {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the visible boxes
                // stay aligned.
                itemView.setViewVisibility(R.id.widget_item_daybox_container, View.INVISIBLE)
                remoteViews.addView(R.id.widget_daybox_container, itemView)
            } else {
                // Each box opens its own date for this widget's location.
                itemView.setDayClickListener(
                    context = applicationContext,
                    date = mapping.date,
                    viewId = R.id.widget_item_daybox_container,
                    widgetId = widgetId,
                    locationKey = locationKey,
                    widgetName = widgetName,
                )

                val symbol = mapping.trendData.symbol
                val iconResource = MappingUtils.iconMapping(symbol).img

                // The drawable is rendered to a bitmap because RemoteViews carries bitmaps or
                // resource ids, not drawable objects.
                val sliderBackground = getSliderItemDrawable(Color.parseColor("#33000000"), Color.parseColor("#33000000"), 0f)
                    .toBitmap(getPx(70), getPx(210))
                itemView.setImageViewBitmap(R.id.widget_item_daybox_background, sliderBackground)
                itemView.setImageViewResource(R.id.widget_item_daybox_symbol, MappingUtils.getDrawableResource(applicationContext, iconResource))

                // Shows the derived date for the box, with the day's maximum temperature below it.
                itemView.setTextViewText(R.id.widget_item_hourly_time, formatDateTime(mapping.date, getDayMonthFormat()))
                itemView.setTextViewText(R.id.widget_item_hourly_temp, mapping.trendData.tMax.roundToIntDegreeString())

                remoteViews.addView(R.id.widget_daybox_container, itemView)
            }
        }
    }

    override fun onStopJob(params: JobParameters?): Boolean = false

    override fun onDestroy() {
        // Cancels the scope's job, so coroutines still running are stopped when the service is
        // destroyed.
        coroutineDispatcher.cancel()
        super.onDestroy()
    }

    companion object {

        /**
         * Makes the job run within 3000 ms even if the scheduler would otherwise delay it.
         */
        private const val SERVICE_OVERWRITE_DEADLINE: Long = 3000L // cap deadline
        private const val NUMBER_OF_DAYS_SHOWN = 6

        /**
         * Using widgetId as the job id gives each widget one pending job. Scheduling again for the
         * same widget replaces the earlier one.
         */
        fun scheduleVacationUpdateJob(context: Context, widgetId: Int, widgetLayoutId: Int, isForceUpdate: Boolean, widgetName: String) {
            val bundle = PersistableBundle().apply {
                putInt("WIDGET_ID_PARAM", widgetId)
                putInt("WIDGET_LAYOUT_PARAM", widgetLayoutId)
                putBoolean("FORCE_UPDATE", isForceUpdate)
                putString("WIDGET_NAME", widgetName)
            }
            val componentName = ComponentName(context, UpdateVacationWidgetDataService::class.java)
            // The bundle carries the widget id and name that onStartJob reads back, along with the
            // layout and force-update flags.
            val builder = JobInfo.Builder(widgetId, componentName)
            builder.apply {
                setMinimumLatency(0)
                setOverrideDeadline(SERVICE_OVERWRITE_DEADLINE)
                setExtras(bundle)
            }
            val jobScheduler = context.getSystemService(JobScheduler::class.java)
            jobScheduler.schedule(builder.build())
        }
    }
}
