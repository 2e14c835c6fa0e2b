/*
 * Connects widget views to the actions they start and switches widget visuals. Each click helper
 * fills an intent with the widget id and name, plus the location key and click action when it
 * opens an activity. It then wraps the intent in an immutable PendingIntent with
 * FLAG_UPDATE_CURRENT and attaches it to a view. Request codes are built from the widget id, some
 * with fixed offsets, because the system reuses a PendingIntent whose intent and code match and
 * then replaces its extras. The other helpers toggle icons and visibility, scale a colour's alpha
 * and check whether any of the app's widgets are placed.
 */
package de.elletec.wetter.presentation.util.extensions

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import de.elletec.wetter.R
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.activities.WidgetClickActions
import de.elletec.wetter.presentation.widget.remoteviews.settings.WidgetSettingsActivity
import java.time.LocalDate
import kotlin.math.roundToInt

/**
 * The refresh button sends an update broadcast for this widget, marked FORCE_UPDATE. The caller's
 * intent is changed in place and decides which receiver gets it. Request code appWidgetId keeps
 * each widget's refresh broadcast separate.
 */
fun RemoteViews.setRefreshButtonClickListener(context: Context, appWidgetId: Int, intent: Intent, widgetName: String) {
    intent.apply {
        action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        putExtra("FORCE_UPDATE", true)
        putExtra("WIDGET_NAME", widgetName)
    }

    val pendingIntent =
        PendingIntent.getBroadcast(
            context,
            appWidgetId,
            intent,
            FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT,
        )
    this.setOnClickPendingIntent(R.id.widget_update, pendingIntent)
}

/**
 * Opens HomeActivity with the widget's location and the daybox click action. CLEAR_TOP brings back
 * a HomeActivity already in the task by closing any activities above it.
 */
fun RemoteViews.setOnWidgetClickListener(
    context: Context,
    widgetLocationKey: LocationKey,
    appWidgetId: Int,
    viewId: Int,
    widgetName: String,
) {
    val intent = Intent(context, HomeActivity::class.java).apply {
        putExtra("widget_location_id", widgetLocationKey.dbValue)
        val widgetDayboxClick = WidgetClickActions.WidgetDayboxClick
        putExtras(widgetDayboxClick.toExtras())
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        putExtra("WIDGET_NAME", widgetName)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
    this.setOnClickPendingIntent(
        viewId,
        PendingIntent.getActivity(
            context,
            appWidgetId,
            intent,
            FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT,
        ),
    )
}

/**
 * Works like the daybox click but carries the radar click action. Its ACTION_VIEW action makes the
 * intent differ from the daybox one, so both can use request code appWidgetId without replacing
 * each other's extras.
 */
fun RemoteViews.setOnRadarClickListener(
    context: Context,
    widgetLocationKey: LocationKey,
    appWidgetId: Int,
    viewId: Int,
    widgetName: String,
) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        component = ComponentName(context.applicationContext, HomeActivity::class.java)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        putExtra("WIDGET_NAME", widgetName)
        putExtra("widget_location_id", widgetLocationKey.dbValue)
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        putExtras(WidgetClickActions.WidgetRadarClick.toExtras())
    }

    this.setOnClickPendingIntent(
        viewId,
        PendingIntent.getActivity(
            context,
            appWidgetId,
            intent,
            FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT,
        ),
    )
}

/**
 * The location-off button sends an update broadcast carrying open_settings, and the caller's
 * intent is changed in place. Offset 1000 keeps this PendingIntent apart from the refresh
 * broadcast, whose code is appWidgetId and whose action is the same.
 */
fun RemoteViews.setLocationButtonClickListener(
    context: Context,
    appWidgetId: Int,
    intent: Intent,
    widgetName: String,
) {
    intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
    intent.putExtra("open_settings", "open_settings")
    intent.putExtra("WIDGET_NAME", widgetName)

    val pendingIntent =
        PendingIntent.getBroadcast(
            context,
            appWidgetId + 1000,
            intent,
            FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT,
        )
    this.setOnClickPendingIntent(R.id.widget_location_off, pendingIntent)
}

/**
 * Opens WidgetSettingsActivity for this widget through the application context, with request code
 * appWidgetId + 3000.
 */
fun RemoteViews.setSettingsClickListener(viewId: Int, context: Context, appWidgetId: Int, widgetName: String) {
    val intent = Intent(context, WidgetSettingsActivity::class.java).apply {
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        putExtra("WIDGET_NAME", widgetName)
    }
    this.setOnClickPendingIntent(
        viewId,
        PendingIntent.getActivity(
            context.applicationContext,
            appWidgetId + 3000,
            intent,
            FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT,
        ),
    )
}

/**
 * Same as setSettingsClickListener, with the RADAR extra set to true as well.
 */
fun RemoteViews.setSettingsRadarClickListener(viewId: Int, context: Context, appWidgetId: Int, widgetName: String) {
    val intent = Intent(context, WidgetSettingsActivity::class.java).apply {
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        putExtra("RADAR", true)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        putExtra("WIDGET_NAME", widgetName)
    }
    this.setOnClickPendingIntent(
        viewId,
        PendingIntent.getActivity(
            context.applicationContext,
            appWidgetId + 3000,
            intent,
            FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT,
        ),
    )
}

/**
 * Shows the progress indicator in place of the refresh button while show is true, and the reverse
 * otherwise. partiallyUpdateAppWidget then pushes only these changes, so the rest of the widget
 * stays as it is.
 */
fun RemoteViews.showProgress(appWidgetId: Int, appWidgetManager: AppWidgetManager, show: Boolean) {
    if (show) {
        this.setViewVisibility(R.id.widget_update, View.GONE)
        this.setViewVisibility(R.id.widget_refresh_progress, View.VISIBLE)
    } else {
        this.setViewVisibility(R.id.widget_update, View.VISIBLE)
        this.setViewVisibility(R.id.widget_refresh_progress, View.GONE)
    }
    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, this)
}

/**
 * Hides the icon for favorites and for a null type. The inner else branch can't be reached,
 * because the outer when only lets Current, Home and Work into it.
 */
fun RemoteViews.setLocationTypeIcon(locationType: LocationType?) {
    when (locationType) {
        is LocationType.Fixed.Favorite -> {
            // no icon for Favorites
            setViewVisibility(R.id.widget_location_type_icon, View.GONE)
        }

        is LocationType.Current,
        is LocationType.Fixed.Home,
        is LocationType.Fixed.Work,
        -> {
            setViewVisibility(R.id.widget_location_type_icon, View.VISIBLE)
            setImageViewResource(
                R.id.widget_location_type_icon,
                when (locationType) {
                    is LocationType.Current -> R.drawable.aktueller_ort_vec
                    is LocationType.Fixed.Home -> R.drawable.ic_home_cropped
                    is LocationType.Fixed.Work -> R.drawable.ic_work_cropped
                    else -> throw RuntimeException("WTF")
                },
            )
        }

        null -> {
            setViewVisibility(R.id.widget_location_type_icon, View.GONE)
        }
    }
}

/**
 * false maps to GONE, not INVISIBLE, so a hidden view gives up its space in the layout.
 */
fun RemoteViews.setViewVisibility(res: Int, isVisible: Boolean) {
    if (isVisible) {
        this.setViewVisibility(res, View.VISIBLE)
    } else {
        this.setViewVisibility(res, View.GONE)
    }
}

fun RemoteViews.setDayClickListener(
    context: Context,
    date: LocalDate,
    viewId: Int,
    appWidgetId: Int,
    widgetLocationKey: LocationKey,
    widgetName: String,
) {
    // Opens HomeActivity at the tapped date for this widget's location.
    val intent = Intent(context, HomeActivity::class.java).apply {
        putExtra("widget_location_id", widgetLocationKey.dbValue)
        putExtras(WidgetClickActions.WidgetDayClick(date).toExtras())
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        putExtra("WIDGET_NAME", widgetName)
    }

    // Extras such as the date don't count in PendingIntent matching. A request code from the widget
    // id and the day of the year keeps one day's intent from overwriting another's, also across
    // widgets. For example, widget 7 gets codes 459253..459618.
    this.setOnClickPendingIntent(
        viewId,
        PendingIntent.getActivity(
            context,
            (appWidgetId shl 16) + 500 + date.dayOfYear,
            intent,
            FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT,
        ),
    )
}

/**
 * Only alpha is scaled and the colour channels stay. For example, 0xFF336699 with factor 0.5 gives
 * alpha round(127.5) = 128, which is 0x80336699.
 */
fun Int.adjustAlpha(factor: Float): Int {
    val alpha = Color.alpha(this)
    val red = Color.red(this)
    val green = Color.green(this)
    val blue = Color.blue(this)
    val facAlpha = (alpha * factor).roundToInt()
    return Color.argb(facAlpha, red, green, blue)
}

/**
 * Returns true at the first provider of package de.elletec.wetter that has at least one placed
 * widget id. Returns false when the app has no providers or none of them is in use.
 */
fun AppWidgetManager.hasWidgets(): Boolean {
    return this.installedProviders.filter { it.provider.packageName == "de.elletec.wetter" }.let { list ->
        if (list.isEmpty()) return@let false
        list.forEach {
            val appWidgetIds = this.getAppWidgetIds(it.provider)
            if (appWidgetIds.isNotEmpty()) return@let true
        }
        return@let false
    }
}
