/*
 * Refreshes a vacation home-screen widget as a scheduled job. The companion puts the widget id,
 * layout id, force flag and widget name into the job's extras, and the widget id is also the job
 * id. onStartJob reads the extras back and launches a coroutine. That coroutine loads the widget
 * row with its vacation and checks the 15-minute period or the force flag. It then fetches a trend
 * forecast for favorite locations, fills the title, countdown and six day boxes, and pushes the
 * views to AppWidgetManager. Jobs share one coroutine scope, which onDestroy cancels.
 */
package de.elletec.wetter.presentation.widget.service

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
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.db.room.WidgetRoomWithVacation
import de.elletec.wetter.data.model.entities.TrendForecast
import de.elletec.wetter.data.net.RestRepository
import de.elletec.wetter.presentation.ui.views.drawable.getSliderItemDrawable
import de.elletec.wetter.presentation.utils.MappingUtils
import de.elletec.wetter.presentation.utils.getDrawableResource
import de.elletec.wetter.presentation.utils.getPx
import de.elletec.wetter.presentation.widget.setDayClickListener
import de.elletec.wetter.presentation.widget.setOnWidgetClickListener
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class VacationWidgetUpdater : JobService() {
    /**
     * A SupervisorJob keeps one failed launch from cancelling the shared scope for later jobs.
     */
    private val coroutineDispatcher = SupervisorJob() + Dispatchers.Default
    private val coroutineScope = CoroutineScope(coroutineDispatcher)
    /**
     * 1000 * 60 * 15 = 900,000 ms, added to the stored lastUpdate instant.
     */
    private val UPDATE_PERIOD = 1000 * 60 * 15L // 15 minutes
    /**
     * Formats each day box date, e.g. 5 March as "05.03.".
     */
    private val formatterDDMM = DateTimeFormatter.ofPattern("dd.MM.")

    /**
     * These are filled in onCreate through the application's component, before onStartJob's
     * coroutine reads them.
     */
    @Inject
    lateinit var databaseHelper: DBRoomHelper

    @Inject
    lateinit var restRepository: RestRepository

    override fun onCreate() {
        super.onCreate()
        (applicationContext as WeatherApplication).appComponent?.inject(this)
    }

    companion object {
        /**
         * Because the job id is the widget id, scheduling again for the same widget replaces its
         * pending job. Zero latency plus a 3000 ms override deadline make it run within about
         * three seconds. The extra keys must match those read in onStartJob.
         */
        fun scheduleVacationUpdateJob(
            context: Context,
            widgetId: Int,
            widgetLayoutId: Int,
            isForceUpdate: Boolean,
            widgetName: String,
        ) {
            val extras =
                PersistableBundle().apply {
                    putInt("WIDGET_ID_PARAM", widgetId)
                    putInt("WIDGET_LAYOUT_PARAM", widgetLayoutId)
                    putBoolean("FORCE_UPDATE", isForceUpdate)
                    putString("WIDGET_NAME", widgetName)
                }

            val builder =
                JobInfo.Builder(
                    widgetId,
                    ComponentName(context, VacationWidgetUpdater::class.java),
                )
            builder.setMinimumLatency(0)
            builder.setOverrideDeadline(3000)
            builder.setExtras(extras)
            context.getSystemService(JobScheduler::class.java).schedule(builder.build())
        }
    }

    /**
     * Returning true tells the system the work goes on in the coroutine, which ends the job with
     * jobFinished(params, false). Missing extras read as widget id 0 and forceUpdate false.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        val widgetId = params.extras.getInt("WIDGET_ID_PARAM")
        val appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        val forceUpdate = params.extras.getBoolean("FORCE_UPDATE")
        val widgetName = params.extras.getString("WIDGET_NAME") ?: "WIDGET_NAME"

        coroutineScope.launch {
            val current = Instant.now()
            // With no stored widget, nothing is drawn and the job is just finished.
            val vacationWidget = databaseHelper.getWidgetWithVacation(widgetId)
            if (vacationWidget != null) {
                // Only refresh once the update period has elapsed, unless forced
                if (vacationWidget.widgetRoom.lastUpdate.plusMillis(UPDATE_PERIOD) <= current || forceUpdate) {
                    // Each refresh builds a fresh RemoteViews, so updateAppWidget replaces the
                    // whole layout.
                    val views = RemoteViews(applicationContext.packageName, R.layout.widget_layout_vacation)


                    views.setImageViewResource(
                        R.id.background_iv,
                        vacationWidget.vacation.type.getDrawable()
                    )
                    val locationKey = vacationWidget.widgetRoom.locationKey
                    // Only Favorite keys carry a geoHash to query, so every other key yields no
                    // forecast.
                    val vacationForecast: TrendForecast? = if (locationKey is LocationKey.Favorite) {
                        restRepository.trendForecast(locationKey.geoHash)
                    } else {
                        null
                    }

                    // Without a forecast, the update still goes out, but only the background is
                    // set.
                    if (vacationForecast != null) {
                        buildTitle(vacationWidget.vacation.displayName, views, vacationWidget.vacation.widgetName)
                        buildCountdown(views, vacationWidget)
                        buildDaybox(vacationForecast, views, vacationWidget, widgetId, widgetName)

                        // android.R.id.background makes the whole widget the click target for its
                        // location.
                        setOnWidgetClickListener(
                            views,
                            applicationContext,
                            vacationWidget.widgetRoom.locationKey, widgetId,
                            android.R.id.background,
                            widgetName
                        )
                    }

                    appWidgetManager.updateAppWidget(widgetId, views)
                }
            }
            jobFinished(params, false)
        }
        return true
    }


    /**
     * The vacation's display name goes to the location label, and its widget name to the second
     * label.
     */
    private fun buildTitle(title: String, remoteViews: RemoteViews, widgetName: String) {
        remoteViews.setTextViewText(
            R.id.widget_location_name,
            title
        )
        remoteViews.setTextViewText(R.id.widget_widget_name, widgetName)
    }


    /**
     * Compares today with the vacation start and splits the text into left, center and right
     * views. Examples: start 3 days ago gives "vor 3 Tagen"; start tomorrow gives "Morgen"; start
     * in 10 days gives "noch 10 Tage".
     */
    private fun buildCountdown(remoteViews: RemoteViews, vacationWidget: WidgetRoomWithVacation) {
        val vacationStart = vacationWidget.vacation.start
        val current = LocalDate.now()
        when {
            current == vacationStart -> {
                remoteViews.setTextViewText(R.id.countdown_text_left, "")
                remoteViews.setTextViewText(R.id.countdown_text_center, "Heute!")
                remoteViews.setTextViewText(R.id.countdown_text_right, "")
            }

            current.isAfter(vacationStart) -> {
                val days = getDaysBetween(vacationStart, current)
                // Singular form drops the trailing "en"
                val appenzix = if (days < 2) " Tagen".dropLast(2) else " Tagen"
                remoteViews.setTextViewText(R.id.countdown_text_left, "vor ")
                remoteViews.setTextViewText(R.id.countdown_text_center, "$days")
                remoteViews.setTextViewText(R.id.countdown_text_right, appenzix)
            }

            else -> {
                // Start lies after today, so days is at least 1 here.
                val days = getDaysBetween(current, vacationStart)

                when {
                    days == 1 -> {
                        remoteViews.setTextViewText(R.id.countdown_text_left, "")
                        remoteViews.setTextViewText(R.id.countdown_text_center, "Morgen")
                        remoteViews.setTextViewText(R.id.countdown_text_right, "")
                    }

                    days == 2 -> {
                        remoteViews.setTextViewText(R.id.countdown_text_left, "")
                        remoteViews.setTextViewText(R.id.countdown_text_center, "Übermorgen")
                        remoteViews.setTextViewText(R.id.countdown_text_right, "")
                    }

                    else -> {
                        remoteViews.setTextViewText(R.id.countdown_text_left, "noch ")
                        remoteViews.setTextViewText(R.id.countdown_text_center, "$days")
                        remoteViews.setTextViewText(R.id.countdown_text_right, " Tage")
                    }
                }
            }
        }
    }


    /**
     * Treats forecast entry i as the day today + i. Before the vacation, the list starts at the
     * start date and is cut to six entries. From the start date on, it begins with today.
     */
    private fun buildDaybox(
        vacation: TrendForecast,
        remoteViews: RemoteViews,
        vacationWidget: WidgetRoomWithVacation,
        widgetId: Int,
        widgetName: String
    ) {
        val current = LocalDate.now()
        val vacationStart = vacationWidget.vacation.start

        // Example: index 2 on 1 June becomes 3 June.
        val data = vacation.data.mapIndexed { index, data ->
            VacationDate(data, date = current.plusDays(index.toLong()))
        }

        // Before the vacation starts, show the days beginning with the start date
        val dataToDisplay = if (current.isBefore(vacationStart)) {
            // Example: today 1 June, start 4 June, 10 entries gives 4–9 June. A start beyond the
            // forecast range leaves an empty list, so all six boxes are hidden.
            data
                .dropWhile { it.date != vacationStart }
                .take(6)

        } else data


        addDayboxItems(
            remoteViews,
            dataToDisplay,
            widgetId,
            vacationWidget.widgetRoom.locationKey,
            widgetName
        )
    }

    private fun addDayboxItems(
        remoteViews: RemoteViews,
        vacationMappings: List<VacationDate>,
        widgetId: Int,
        locationKey: LocationKey,
        widgetName: String
    ) {
        // Clearing first keeps repeated updates from appending a second row of boxes.
        remoteViews.removeAllViews(R.id.widget_daybox_container)
        (0..5).forEach { index ->
            val data = vacationMappings.getOrNull(index)
            // Each slot gets its own inflated item layout, added to the container in index order.
            val layout = RemoteViews(
                applicationContext.packageName, R.layout.widget_item_daybox
            )

            if (data == null) {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the row keeps six
                // positions.
                layout.setViewVisibility(R.id.widget_item_daybox_container, View.INVISIBLE)
                remoteViews.addView(R.id.widget_daybox_container, layout)
                return@forEach
            }

            setDayClickListener(
                layout,
                applicationContext,
                data.date,
                R.id.widget_item_daybox_container,
                widgetId,
                locationKey,
                widgetName
            )

            // A missing symbol falls back to "0"; iconMapping may also yield no image.
            val symbolId = data.trendData.attributes.symbol ?: "0"
            val symbol = MappingUtils.iconMapping(symbolId)?.img

            // Both ends use the same translucent black, so the drawable is a flat tint.
            val nightColors =
                Color.parseColor("#33000000") to Color.parseColor("#33000000")
            val gradientDrawable =
                getSliderItemDrawable(nightColors.first, nightColors.second, 0f)

            // getPx turns the 70 by 210 size into pixels for the bitmap handed to RemoteViews.
            val bitmap = gradientDrawable.toBitmap(
                getPx(70),
                getPx(210)
            )

            layout.setImageViewBitmap(R.id.widget_item_daybox_background, bitmap)
            layout.setImageViewResource(
                R.id.widget_item_daybox_symbol,
                applicationContext.getDrawableResource(symbol)
            )
            layout.setTextViewText(
                R.id.widget_item_hourly_time,
                data.date.format(formatterDDMM)
            )

            // Rounds tMax, so 21.6 shows "22°"; a missing tMax shows "0°".
            layout.setTextViewText(
                R.id.widget_item_hourly_temp,
                data.trendData.attributes.tMax?.let { it.roundToInt() }
                    .let { "${it ?: 0}°" }
            )


            remoteViews.addView(R.id.widget_daybox_container, layout)

        }
    }


    override fun onDestroy() {
        // Cancelling the scope's job stops running coroutines, so a job cut off here never reaches
        // jobFinished.
        coroutineDispatcher.cancel()
        super.onDestroy()
    }

    /**
     * The result is positive when endDate is after startDate: 1 June to 4 June gives 3.
     */
    private fun getDaysBetween(startDate: LocalDate, endDate: LocalDate): Int =
        ChronoUnit.DAYS.between(startDate, endDate).toInt()

    /**
     * Pairs one forecast entry with the calendar date computed for it in buildDaybox.
     */
    private data class VacationDate(val trendData: TrendForecast.Data, val date: LocalDate)

    override fun onStopJob(params: JobParameters?): Boolean {
        // False asks JobScheduler not to reschedule a job the system stops.
        return false
    }
}
