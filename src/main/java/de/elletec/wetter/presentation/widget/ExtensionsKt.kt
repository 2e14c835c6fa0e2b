/*
 * Extension helpers for building this app's home screen widgets. The click helpers attach
 * PendingIntents to RemoteViews: they start HomeActivity or WidgetSettingsActivity, open a
 * wetterde deep link, or send an APPWIDGET_UPDATE broadcast. Other helpers toggle refresh and icon
 * visibility, turn hourly forecasts into widget cells with sunrise and sunset markers, blur
 * bitmaps and scale a colour's alpha. Each kind of tap gets a request code offset from
 * appWidgetId, because Android matches PendingIntents by request code and intent but not by
 * extras. formatterHHmm both writes cell times and parses them back, so its pattern must stay the
 * same.
 */
package de.elletec.wetter.presentation.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.widget.RemoteViews
import de.elletec.wetter.R
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.db.room.LocationType
import de.elletec.wetter.data.model.entities.Data
import de.elletec.wetter.data.model.entities.Hourly
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.ui.activities.WidgetClickActions
import de.elletec.wetter.presentation.ui.widgetsettings.WidgetSettingsActivity
import de.elletec.wetter.presentation.utils.MappingUtils
import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt

/**
 * Used to format cell topText, to parse topText back when inserting sunrise and sunset items, and
 * to parse the hour string for hour-cell request codes. Changing the pattern would make those
 * parses throw.
 */
private val formatterHHmm = DateTimeFormatter.ofPattern("HH:mm")

/**
 * Makes a tap on R.id.widget_update broadcast APPWIDGET_UPDATE with FORCE_UPDATE set. The
 * PendingIntent uses request code appWidgetId, so each widget gets its own.
 */
fun RemoteViews.setRefreshButtonClickListener(
    context: Context,
    appWidgetId: Int,
    intent: Intent,
    widgetName: String
) {
    // This mutates the Intent the caller passed in rather than a copy, so whatever the caller set
    // on it is sent as well.
    intent.apply {
        action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        putExtra("FORCE_UPDATE", true)
        putExtra("WIDGET_NAME", widgetName)
    }
    setOnClickPendingIntent(
        R.id.widget_update,
        PendingIntent.getBroadcast(
            context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    )
}

/**
 * A tap on view id opens HomeActivity with the day box click action, the location key's dbValue,
 * the widget id and its name.
 */
fun RemoteViews.setOnWidgetClickListener(
    context: Context,
    widgetLocationKey: LocationKey,
    appWidgetId: Int,
    id: Int,
    widgetName: String
) {
    val widgetIntent = Intent(context, HomeActivity::class.java)
    widgetIntent.putExtra("widget_location_id", widgetLocationKey.dbValue)
    widgetIntent.putExtras(WidgetClickActions.WidgetDayboxClick.toExtras())
    widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    widgetIntent.putExtra("WIDGET_NAME", widgetName)
    // CLEAR_TOP reuses a HomeActivity already in the task and removes the activities stacked above
    // it.
    widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

    setOnClickPendingIntent(
        id,
        PendingIntent.getActivity(
            context,
            appWidgetId,
            widgetIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    )
}

fun RemoteViews.setOnRadarClickListener(
    context: Context,
    widgetLocationKey: LocationKey,
    appWidgetId: Int,
    id: Int,
    widgetName: String
) {
    // This uses the same request code appWidgetId as the day box listener. The PendingIntents
    // still stay apart because the action and data differ.
    val radarClickIntent = Intent(Intent.ACTION_VIEW)
    radarClickIntent.data = Uri.parse("wetterde://rainradar")
    radarClickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    radarClickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    radarClickIntent.putExtra("WIDGET_NAME", widgetName)
    radarClickIntent.putExtra("widget_location_id", widgetLocationKey.dbValue)
    radarClickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    radarClickIntent.putExtras(WidgetClickActions.WidgetRadarClick.toExtras())
    setOnClickPendingIntent(
        id,
        PendingIntent.getActivity(
            context,
                    appWidgetId,
            radarClickIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    )
}

/**
 * Same as the day box listener, except that the extras carry the background click action.
 */
fun RemoteViews.setOnTApparentWidgetClickListener(
    context: Context,
    widgetLocationKey: LocationKey,
    appWidgetId: Int,
    id: Int,
    widgetName: String
) {
    val widgetIntent = Intent(context, HomeActivity::class.java)
    widgetIntent.putExtra("widget_location_id", widgetLocationKey.dbValue)
    widgetIntent.putExtras(WidgetClickActions.WidgetBackgroundClick.toExtras())
    widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    widgetIntent.putExtra("WIDGET_NAME", widgetName)

    setOnClickPendingIntent(
        id,
        PendingIntent.getActivity(
            context,
            appWidgetId,
            widgetIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    )
}

/**
 * hour must be in "HH:mm" form, or LocalTime.parse throws a DateTimeParseException. Worked request
 * code: widget 7 and "14:00" give (7 shl 16) + 400 + 14 = 458752 + 414 = 459166. Codes for hour
 * cells fall between 400 and 423 above the shifted id, below the 501 to 866 range used by day
 * cells.
 */
fun RemoteViews.setOnWidgetHourClickListener(
    context: Context,
    widgetLocationKey: LocationKey,
    appWidgetId: Int,
    id: Int,
    hour: String,
    widgetName: String
) {
    val widgetIntent = Intent(context, HomeActivity::class.java)
    widgetIntent.putExtra("widget_location_id", widgetLocationKey.dbValue)
    widgetIntent.putExtras(WidgetClickActions.WidgetHourClick(hour).toExtras())
    widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    widgetIntent.putExtra("WIDGET_NAME", widgetName)
    // Android treats two PendingIntents as the same when their request codes match and their
    // intents match apart from extras. FLAG_UPDATE_CURRENT would then overwrite the hour extra of
    // an earlier cell. Combining appWidgetId with the cell's hour gives each hour cell of each
    // widget its own request code.
    setOnClickPendingIntent(
        id,
        PendingIntent.getActivity(
            context,
            ((appWidgetId shl 16) + 400 + LocalTime.parse(hour, formatterHHmm).hour),
            widgetIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    )
}

/**
 * Sends an APPWIDGET_UPDATE broadcast carrying an "open_settings" extra from
 * R.id.widget_location_off. The code appWidgetId + 1000 keeps it apart from the refresh broadcast,
 * which has the same action but code appWidgetId.
 */
fun RemoteViews.setLocationButtonClickListener(
    context: Context,
    appWidgetId: Int,
    intent: Intent,
    widgetName: String
) {
    intent.apply {
        action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        putExtra("open_settings", "open_settings")
        putExtra("WIDGET_NAME", widgetName)
    }
    setOnClickPendingIntent(
        R.id.widget_location_off,
        PendingIntent.getBroadcast(
            context, appWidgetId + 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    )
}

fun RemoteViews.setTeaserClickListener(
    context: Context,
    appWidgetId: Int,
    intent: Intent,
    articleId: String,
    widgetName: String
) {
    val teaserClickIntent = Intent(Intent.ACTION_VIEW)
    teaserClickIntent.component =
        ComponentName(context.applicationContext, HomeActivity::class.java)
    teaserClickIntent.data = Uri.parse("wetterde://webview/?articleID=" + articleId)
    // CLEAR_TASK asks for the activity's existing task to be cleared before the launch.
    teaserClickIntent.addFlags((Intent.FLAG_ACTIVITY_CLEAR_TASK))
    teaserClickIntent.putExtra("WIDGET_NAME", widgetName)
    teaserClickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    teaserClickIntent.putExtras(WidgetClickActions.WidgetTeaserClick.toExtras())
    setOnClickPendingIntent(
        R.id.widget_news_container,
        PendingIntent.getActivity(
            context,
            (appWidgetId + 2000),
            teaserClickIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    )
}

/**
 * Opens WidgetSettingsActivity for this widget from view id, using the application context and
 * request code appWidgetId + 3000.
 */
fun RemoteViews.setSettingsClickListener(
    id: Int,
    context: Context,
    appWidgetId: Int,
    widgetName: String
) {
    val configIntent = Intent(context, WidgetSettingsActivity::class.java)
    configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    configIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    configIntent.putExtra("WIDGET_NAME", widgetName)
    setOnClickPendingIntent(
        id,
        PendingIntent.getActivity(
            context.applicationContext,
            (appWidgetId + 3000),
            configIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    )
}

/**
 * Works like setSettingsClickListener but also puts RADAR = true into the settings intent.
 */
fun RemoteViews.setSettingsRadarClickListener(
    id: Int,
    context: Context,
    appWidgetId: Int,
    widgetName: String
) {
    val configIntent = Intent(context, WidgetSettingsActivity::class.java)
    configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    configIntent.putExtra("RADAR", true)
    configIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    configIntent.putExtra("WIDGET_NAME", widgetName)
    setOnClickPendingIntent(
        id,
        PendingIntent.getActivity(
            context.applicationContext,
            (appWidgetId + 3000),
            configIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    )
}

/**
 * Swaps the refresh button and the progress spinner with GONE/VISIBLE, then pushes this
 * RemoteViews as a partial update. Views it does not touch keep their current state on screen.
 */
fun RemoteViews.showProgress(appWidgetId: Int, appWidgetManager: AppWidgetManager, show: Boolean) {
    if (show) {
        this.setViewVisibility(R.id.widget_update, android.view.View.GONE)
        this.setViewVisibility(R.id.widget_refresh_progress, android.view.View.VISIBLE)
    } else {
        this.setViewVisibility(R.id.widget_update, android.view.View.VISIBLE)
        this.setViewVisibility(R.id.widget_refresh_progress, android.view.View.GONE)
    }
    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, this)
}

/**
 * Hides the location type icon for a null type or a Fixed.Favorite. Current, Home and Work each
 * get their own drawable.
 */
fun RemoteViews.setLocationTypeIcon(locationType: LocationType?) {
    val isFavoriteFixedLocationType = (locationType as? LocationType.Fixed.Favorite) != null
    if (isFavoriteFixedLocationType || locationType==null) {
        setViewVisibility(R.id.widget_location_type_icon, android.view.View.GONE)
    }
    else {
        setViewVisibility(R.id.widget_location_type_icon, android.view.View.VISIBLE)
        // The when covers every LocationType subtype, so it compiles as exhaustive. The Favorite
        // branch is only reached if the check above is changed.
        setImageViewResource(
            R.id.widget_location_type_icon,
            when (locationType) {
                is LocationType.Current -> R.drawable.aktueller_ort_vec
                is LocationType.Fixed.Home -> R.drawable.ic_home_cropped
                is LocationType.Fixed.Work -> R.drawable.ic_work_cropped
                // cannot appear, as Fixed.Favorite is checked above
                is LocationType.Fixed.Favorite -> throw RuntimeException("WTF")
            }
        )
    }
}
/**
 * Boolean overload. Hidden views become GONE, not INVISIBLE, so they give up their layout space.
 */
fun RemoteViews.setViewVisibility(res: Int, isVisible: Boolean) {
    if (isVisible) {
        setViewVisibility(res, android.view.View.VISIBLE)
    } else {
        setViewVisibility(res, android.view.View.GONE)
    }
}

/**
 * Opens HomeActivity with the 14-day click action from R.id.widget_14_forecast, using request code
 * appWidgetId + 100.
 */
fun RemoteViews.set14DaysTextViewClickListener(
    context: Context,
    appWidgetId: Int,
    widgetLocationKey: LocationKey,
    widgetName: String
) {
    val widgetIntent = Intent(context, HomeActivity::class.java)
    widgetIntent.putExtra("widget_location_id", widgetLocationKey.dbValue)
    widgetIntent.putExtras(WidgetClickActions.Widget14DayClick.toExtras())
    widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    widgetIntent.putExtra("WIDGET_NAME", widgetName)

    setOnClickPendingIntent(
        R.id.widget_14_forecast,
        PendingIntent.getActivity(
            context,
            (appWidgetId + 100),
            widgetIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    )
}

/**
 * Targets R.id.widget_day_item with code appWidgetId + 200. setAfterTomorrowClickListener targets
 * the same view, so on one RemoteViews the later call replaces the click.
 */
fun RemoteViews.setTomorrowClickListener(
    context: Context,
    appWidgetId: Int,
    widgetLocationKey: LocationKey,
    widgetName: String
) {
    val widgetIntent = Intent(context, HomeActivity::class.java)
    widgetIntent.putExtra("widget_location_id", widgetLocationKey.dbValue)
    widgetIntent.putExtras(WidgetClickActions.WidgetTomorrowClick.toExtras())
    widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    widgetIntent.putExtra("WIDGET_NAME", widgetName)

    setOnClickPendingIntent(
        R.id.widget_day_item,
        PendingIntent.getActivity(
            context,
            (appWidgetId + 200),
            widgetIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    )
}

/**
 * Same as the tomorrow listener, but with the after-tomorrow action and code appWidgetId + 300, so
 * both PendingIntents can exist at once.
 */
fun RemoteViews.setAfterTomorrowClickListener(
    context: Context,
    appWidgetId: Int,
    widgetLocationKey: LocationKey,
    widgetName: String
) {
    val widgetIntent = Intent(context, HomeActivity::class.java)
    widgetIntent.putExtra("widget_location_id", widgetLocationKey.dbValue)
    widgetIntent.putExtras(WidgetClickActions.WidgetAfterTomorrowClick.toExtras())
    widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    widgetIntent.putExtra("WIDGET_NAME", widgetName)

    setOnClickPendingIntent(
        R.id.widget_day_item,
        PendingIntent.getActivity(
            context,
            (appWidgetId + 300),
            widgetIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    )
}

/**
 * Worked request code: widget 7 and 1 March of a non-leap year (dayOfYear 60) give 458752 + 500 +
 * 60 = 459312. dayOfYear runs from 1 to 366, so codes stay within the low 16 bits. The same day of
 * the year in different years shares a code.
 */
fun RemoteViews.setDayClickListener(
    context: Context,
    date: LocalDate,
    id: Int,
    appWidgetId: Int,
    widgetLocationKey: LocationKey,
    widgetName: String
) {
    val widgetIntent = Intent(context, HomeActivity::class.java)
    widgetIntent.putExtra("widget_location_id", widgetLocationKey.dbValue)
    widgetIntent.putExtras(WidgetClickActions.WidgetDayClick(date).toExtras())
    widgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    widgetIntent.putExtra("WIDGET_NAME", widgetName)

    // Same reason as for the hour cells: the date based request code keeps each day cell from
    // reusing another cell's PendingIntent and overwriting its date extra.
    setOnClickPendingIntent(
        id,
        PendingIntent.getActivity(
            context,
            ((appWidgetId shl 16) + 500 + date.dayOfYear),
            widgetIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    )
}

/**
 * Each Hourly becomes one cell. topText is its time in timeZone as HH:mm, bottomText is the
 * temperature rounded half up (21.6 gives "22°", -2.5 gives "-2°"), amount is the precipitation,
 * and the icon is the mapped image name, or "" when no mapping exists. Sunrise and sunset cells
 * are inserted afterwards.
 */
fun List<Hourly>.toWidgetItemDto(dayBoxData: Data, timeZone: ZoneId): List<WidgetItemDTO> {
    return this.map {
        val iconResource = MappingUtils.iconMapping(it.symbol)?.img ?: ""
        val topText =
            it.dateTime.zonedDateTimeFromApi(timeZone).format(formatterHHmm)
        val bottomText = "${it.temp.roundToInt()}°"
        val bgText = it.precipitation.toFloat()
        WidgetItemDTO(topText, bottomText, bgText, iconResource)
    }.addSunriseSunset(dayBoxData)
}

/**
 * The window comes from the first and last hourly entries of dayBoxData, read in
 * dayBoxData.timeZone. If that hourly list is empty, first() throws NoSuchElementException.
 * Sunrise is inserted first. Sunset is then placed in the list that already holds it, and the
 * ordering by time still holds.
 */
private fun List<WidgetItemDTO>.addSunriseSunset(dayBoxData: Data): List<WidgetItemDTO> {
    val timeZone = dayBoxData.timeZone
    val listItems = this.toMutableList()
    val fixedFirstItem = dayBoxData.attributes.hourly.first().dateTime.zonedDateTimeFromApi(timeZone)
    val fixedLastItem = dayBoxData.attributes.hourly.last().dateTime.zonedDateTimeFromApi(timeZone)

    // A null sunrise or sunset is skipped. Both bounds are inclusive, so an event at exactly the
    // last hour passes the check here.
    dayBoxData.attributes.sunrise?.let {
        val sunriseObject = it.zonedDateTimeFromApi(timeZone)
        if(sunriseObject >= fixedFirstItem &&
            sunriseObject <= fixedLastItem){
            // only if it lies between the first and the last item, else ignore
            val sunriseTime = sunriseObject.toLocalTime()
            createSunriseSunsetItem(sunriseTime, listItems, "↑")

        }
    }
    dayBoxData.attributes.sunset?.let {
        val sunsetObject = it.zonedDateTimeFromApi(timeZone)
        if(sunsetObject >= fixedFirstItem &&
            sunsetObject <= fixedLastItem) {
            val sunsetTime = sunsetObject.toLocalTime()
            createSunriseSunsetItem(sunsetTime, listItems, "↓")
        }
    }
    return listItems
}

private fun createSunriseSunsetItem(
    time: LocalTime,
    list: MutableList<WidgetItemDTO>,
    visualText: String
) {
    // Times of day are compared as minutes after the first item, so a window that spans midnight
    // keeps its order. The event goes before the first item whose time is
    // strictly later: with 05:00, 06:00, 07:00 and a sunrise at 06:10 it lands before 07:00. If no
    // item is later, nothing is added.
    val index = list.indexOfFirst {
        // The first cell's time is parsed again for each element checked. An empty list returns -1
        // without running this lambda.
        val firstListTime = formatterHHmm.parse(list[0].topText, LocalTime::from)
        val currentListTime = formatterHHmm.parse(it.topText, LocalTime::from)
        minutesAfter(firstListTime, currentListTime) > minutesAfter(firstListTime, time)
    }
    if (index != -1 && index < list.size) {
        // The copy keeps the icon of the cell it is placed before. Only the copy's time, arrow
        // text and zero amount are changed, so the original cell stays as it was.
        val itemToAdd = list[index].copy()
        itemToAdd.apply {
            topText = time.format(formatterHHmm)
            bottomText = visualText
            amount = 0.0f
        }
        // Inserting at index moves that cell and every cell after it one place later. Example:
        // 22:00, 23:00, 00:00, 01:00 with an event at 00:30 gives offsets 0, 60, 120, 180 against
        // 150, so the event goes before 01:00.
        list.add(index, itemToAdd)
    }
}

/**
 * Returns how many minutes after start the given time falls on a 24-hour clock, always between 0
 * and 1439. Example: start 22:00 (79200 s) and time 01:00 (3600 s) give diff -1260; -1260 % 1440
 * is -1260, then (-1260 + 1440) % 1440 = 180. Leftover seconds are dropped by integer division.
 */
private fun minutesAfter(start: LocalTime, time: LocalTime): Int {
    val diff = (time.toSecondOfDay() - start.toSecondOfDay()) / 60
    return ((diff % 1440) + 1440) % 1440
}

/**
 * Returns a blurred mutable copy and leaves the receiver unchanged. A new RenderScript context is
 * created and destroyed on every call. ScriptIntrinsicBlur only accepts radii above 0 up to 25,
 * and setRadius throws otherwise. U8_4 means four bytes per pixel, as in ARGB_8888 bitmaps.
 */
fun Bitmap.fastblur16(radius: Int, ctx: Context): Bitmap {
    val renderScript = RenderScript.create(ctx)

    val bitmap = this.copy(this.config, true)

    val input = Allocation.createFromBitmap(renderScript, this, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
    val output = Allocation.createTyped(renderScript, input.type)
    val script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
    script.setRadius(radius.toFloat())
    script.setInput(input)
    script.forEach(output)
    output.copyTo(bitmap)
    input.destroy()
    output.destroy()
    script.destroy()
    renderScript.destroy()

    return bitmap
}

/**
 * Keeps the RGB channels and multiplies only the alpha. Example: 0x80FF0000 (alpha 128) with
 * factor 0.5 gives alpha 64, that is 0x40FF0000.
 */
fun Int.adjustAlpha(factor: Float): Int {
    val alpha = (Color.alpha(this) * factor).roundToInt()
    val red = Color.red(this)
    val green = Color.green(this)
    val blue = Color.blue(this)
    return Color.argb(alpha, red, green, blue)
}



/**
 * True when any widget provider in the de.elletec.wetter package has at least one widget id placed
 * on a home screen.
 */
fun AppWidgetManager.hasWidgets(): Boolean {
    return this.installedProviders
        .filter { it.provider.packageName == "de.elletec.wetter" }
        .any { getAppWidgetIds(it.provider).isNotEmpty() }
}
