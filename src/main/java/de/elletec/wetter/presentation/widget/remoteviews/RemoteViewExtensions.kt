/*
 * Wires taps on this app's home-screen widget RemoteViews to app actions and switches widget views
 * on and off. Each click helper builds an Intent carrying the widget id and a "WIDGET_NAME" extra,
 * wraps it in an immutable PendingIntent with FLAG_UPDATE_CURRENT, and binds it to one view.
 * Broadcast helpers send the caller's intent back as an update action, while activity helpers open
 * HomeActivity or WidgetSettingsActivity. Request codes are offset per kind of click (the id, the
 * id plus 1000, the id plus 3000, or the shifted id plus the day) so that different kinds for one
 * widget do not share a PendingIntent.
 */
package de.elletec.wetter.presentation.widget.remoteviews

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import de.elletec.wetter.R
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.activities.WidgetClickActions
import de.elletec.wetter.presentation.widget.remoteviews.settings.WidgetSettingsActivity
import java.time.LocalDate
import kotlin.math.roundToInt

/**
 * Changes the caller's intent in place into an update broadcast with FORCE_UPDATE set to true, and
 * binds it to the refresh button.
 */
fun RemoteViews.setRefreshButtonClickListener(
    context: Context,
    appWidgetId: Int,
    intent: Intent,
    widgetName: String
) {
    intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    intent.putExtra("FORCE_UPDATE", true)
    intent.putExtra("WIDGET_NAME", widgetName)
    // The request code is the widget id, so each widget has its own refresh PendingIntent.
    // FLAG_UPDATE_CURRENT replaces the extras of any matching PendingIntent that already exists.
    val pendingIntentGas = PendingIntent.getBroadcast(
        context, appWidgetId, intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    setOnClickPendingIntent(R.id.widget_update, pendingIntentGas)
}

/**
 * Opens HomeActivity for the widget's location, with the day-box click action added as extras.
 */
fun RemoteViews.setOnWidgetClickListener(
    context: Context,
    widgetLocationKey: LocationKey,
    appWidgetId: Int,
    viewId: Int,
    widgetName: String,
) {
    val i = Intent(context, HomeActivity::class.java)
    i.putExtra("widget_location_id", widgetLocationKey.dbValue)
    i.putExtras(WidgetClickActions.WidgetDayboxClick.toExtras())
    i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    i.putExtra("WIDGET_NAME", widgetName)
    // CLEAR_TOP reuses a running HomeActivity and finishes any activities above it rather than
    // stacking a new one.
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    val pending = PendingIntent.getActivity(
        context, appWidgetId, i,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    setOnClickPendingIntent(viewId, pending)
}

fun RemoteViews.setOnRadarClickListener(
    context: Context,
    widgetLocationKey: LocationKey,
    appWidgetId: Int,
    viewId: Int,
    widgetName: String,
) {
    // Unlike the day-box click, this intent sets ACTION_VIEW and an explicit component. The action
    // alone makes it a different PendingIntent from the day-box one, even though both use the same
    // request code.
    val i = Intent(Intent.ACTION_VIEW)
    i.setComponent(
        ComponentName(
            context.applicationContext,
            HomeActivity::class.java
        )
    )
    // NEW_TASK is needed because the activity is started from outside any existing task.
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    i.putExtra("WIDGET_NAME", widgetName)
    i.putExtra("widget_location_id", widgetLocationKey.dbValue)
    i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    i.putExtras(WidgetClickActions.WidgetRadarClick.toExtras())
    val pending = PendingIntent.getActivity(
        context,
        appWidgetId,
        i,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    setOnClickPendingIntent(viewId, pending)
}

/**
 * Like the refresh button, this changes the caller's intent into an update broadcast, but with an
 * "open_settings" extra instead of FORCE_UPDATE.
 */
fun RemoteViews.setLocationButtonClickListener(
    context: Context,
    appWidgetId: Int,
    intent: Intent,
    widgetName: String
) {
    intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
    intent.putExtra("open_settings", "open_settings")
    intent.putExtra("WIDGET_NAME", widgetName)
    // The offset keeps this PendingIntent apart from the refresh one, which may share its
    // component and action. For example, widget 7 uses code 1007 here and code 7 for refresh.
    val pendingIntentGas = PendingIntent.getBroadcast(
        context, appWidgetId + 1000, intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    setOnClickPendingIntent(R.id.widget_location_off, pendingIntentGas)
}

/**
 * Opens the widget settings screen for this widget, using request code id plus 3000.
 */
fun RemoteViews.setSettingsClickListener(
    viewId: Int,
    context: Context,
    appWidgetId: Int,
    widgetName: String,
) {
    val settingsIntent = Intent(context, WidgetSettingsActivity::class.java)
    settingsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    settingsIntent.putExtra("WIDGET_NAME", widgetName)
    val pendingSettingsIntent = PendingIntent.getActivity(
        context.applicationContext, appWidgetId + 3000, settingsIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    setOnClickPendingIntent(viewId, pendingSettingsIntent)
}

fun RemoteViews.setSettingsRadarClickListener(
    viewId: Int,
    context: Context,
    appWidgetId: Int,
    widgetName: String,
) {
    val settingsIntent = Intent(context, WidgetSettingsActivity::class.java)
    settingsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    // The only difference from the plain settings intent is the RADAR extra set to true.
    settingsIntent.putExtra("RADAR", true)
    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    settingsIntent.putExtra("WIDGET_NAME", widgetName)
    val pendingSettingsIntent = PendingIntent.getActivity(
        context.applicationContext, appWidgetId + 3000, settingsIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    setOnClickPendingIntent(viewId, pendingSettingsIntent)
}

/**
 * Swaps the refresh button for the progress indicator, or swaps back. The partial update then
 * pushes only these two visibility changes and leaves the other widget views as they are.
 */
fun RemoteViews.showProgress(
    appWidgetId: Int,
    appWidgetManager: AppWidgetManager,
    show: Boolean
) {
    if (show) {
        setViewVisibility(R.id.widget_update, View.GONE)
        setViewVisibility(R.id.widget_refresh_progress, View.VISIBLE)
    } else {
        setViewVisibility(R.id.widget_update, View.VISIBLE)
        setViewVisibility(R.id.widget_refresh_progress, View.GONE)
    }
    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, this)
}

/**
 * Favorite or null hides the icon. Current, Home and Work show their matching drawable. Any other
 * type leaves the icon as it was.
 */
fun RemoteViews.setLocationTypeIcon(locationType: LocationType?) {
    if (locationType is LocationType.Fixed.Favorite || locationType == null) {
        setViewVisibility(R.id.widget_location_type_icon, View.GONE)
    } else if (locationType == LocationType.Current ||
        locationType == LocationType.Fixed.Home ||
        locationType == LocationType.Fixed.Work) {
        setViewVisibility(R.id.widget_location_type_icon, View.VISIBLE)
        setImageViewResource(R.id.widget_location_type_icon, when {
            locationType is LocationType.Current -> R.drawable.aktueller_ort_vec
            locationType is LocationType.Fixed.Home -> R.drawable.ic_home_cropped
            locationType is LocationType.Fixed.Work -> R.drawable.ic_work_cropped
            else -> throw RuntimeException("WTF")
        })
    }
}

/**
 * Maps false to GONE rather than INVISIBLE, so a hidden view takes up no layout space.
 */
fun RemoteViews.setViewVisibility(res: Int, isVisible: Boolean) {
    if (isVisible) {
        this.setViewVisibility(res, View.VISIBLE)
    } else {
        this.setViewVisibility(res, View.GONE)
    }
}

/**
 * Opens HomeActivity at the given date, using a request code that is unique per widget and per
 * day.
 */
fun RemoteViews.setDayClickListener(
    context: Context,
    date: LocalDate,
    viewId: Int,
    appWidgetId: Int,
    widgetLocationKey: LocationKey,
    widgetName: String,
) {
    val i = Intent(context, HomeActivity::class.java)
    i.putExtra("widget_location_id", widgetLocationKey.dbValue)
    i.putExtras(WidgetClickActions.WidgetDayClick(date).toExtras())
    i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    i.putExtra("WIDGET_NAME", widgetName)
    // The request code holds the widget id and the day of the year, so each day of each widget has
    // its own PendingIntent. PendingIntents match on intent and request code but not extras, so with
    // one shared code FLAG_UPDATE_CURRENT would give every day the last date's extras.
    val pending = PendingIntent.getActivity(
        context, (appWidgetId shl 16) + 500 + date.dayOfYear, i,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    setOnClickPendingIntent(viewId, pending)
}

/**
 * Scales only the alpha channel and keeps the RGB values. For example, alpha 255 with factor 0.5
 * gives 127.5, which rounds to 128.
 */
fun Int.adjustAlpha(factor: Float): Int {
    val alpha = Color.alpha(this)
    val red = Color.red(this)
    val green = Color.green(this)
    val blue = Color.blue(this)
    return Color.argb((alpha * factor).roundToInt(), red, green, blue)
}

/**
 * Whether at least one widget of this app's providers is placed.
 */
fun AppWidgetManager.hasWidgets(): Boolean = this.getInstalledProviders()
    .filter { it.provider.packageName == "de.elletec.wetter" }
    .let { widget ->
        widget.isNotEmpty() && widget.any { this.getAppWidgetIds(it.provider).isNotEmpty() }
    }
