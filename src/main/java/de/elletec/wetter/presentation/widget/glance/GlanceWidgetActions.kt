/*
 * Builds the Intents that widget taps launch. Three of them open this app's own screens: the home
 * activity for a widget click or an article teaser, and the widget settings activity. The fourth
 * opens the system details page for this app. Each app-screen intent carries the widget type's
 * display string under "WIDGET_NAME", so the receiving screen can tell which widget kind started
 * it. Nothing is shared between calls, and each call returns a new Intent.
 */
package de.elletec.wetter.presentation.widget.glance

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.activities.WidgetClickActions
import de.elletec.wetter.presentation.widget.glance.settings.GlanceWidgetSettingsActivity

object GlanceWidgetActions {
    fun getWidgetActionIntent(
        context: Context,
        appWidgetId: Int,
        locationKeyDbValue: String,
        widgetType: GlanceWidgetType,
        clickAction: WidgetClickActions,
    ): Intent {
        return Intent(context, HomeActivity::class.java).apply {
            // With CLEAR_TOP, if HomeActivity is already in the task, the activities above it are
            // removed and that instance gets the intent instead of a second copy being stacked.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            putExtra("widget_location_id", locationKeyDbValue)
            putExtra("WIDGET_NAME", widgetType.value)
            // The click action's extras are merged in last, so any key they share with the extras
            // set above replaces that value.
            putExtras(clickAction.toExtras())
        }
    }

    fun getArticleTeaserIntent(
        context: Context,
        articleId: String,
        widgetType: GlanceWidgetType,
    ): Intent = Intent(context, HomeActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        putExtra("WIDGET_NAME", widgetType.value)
        // The article teaser intent carries no widget id or location, only the widget type and the
        // article click extras.
        putExtras(WidgetClickActions.WidgetArticleTeaserClick(articleId).toExtras())
    }

    fun getWidgetSettingsIntent(
        context: Context,
        appWidgetId: Int,
        widgetType: GlanceWidgetType,
    ): Intent =
        Intent(context, GlanceWidgetSettingsActivity::class.java).apply {
            // NEW_TASK lets this intent be started from a non-activity context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("WIDGET_NAME", widgetType.value)
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }

    fun getSystemSettingsIntent(context: Context): Intent {
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // A "package" scheme URI with this app's package name selects this app's page in
            // system settings.
            data = Uri.fromParts("package", context.packageName, null)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack
            // and the recents list once the user leaves it.
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        }
    }
}
