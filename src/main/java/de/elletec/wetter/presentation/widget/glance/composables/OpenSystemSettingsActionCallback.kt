/*
 * Handles a widget tap that opens this app's page in system settings. On each call it injects
 * analyticsReporting from the app component. It then reads the widget name from the action
 * parameters, reports the tap with it and starts the settings intent; without a name it does
 * neither.
 */
package de.elletec.wetter.presentation.widget.glance.composables

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.util.extensions.getAppComponent
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetActions
import javax.inject.Inject

class OpenSystemSettingsActionCallback : ActionCallback {

    @Inject
    lateinit var analyticsReporting: AnalyticsReporting

    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        context.getAppComponent()?.apply {
            inject(this@OpenSystemSettingsActionCallback)
        }
        when (val widgetName = parameters[widgetNameActionKey]) {
            null -> {
                return
            }
            else -> {
                analyticsReporting.reportWidgetSystemSettings(widgetName)
                // No options bundle is passed; the intent's NEW_TASK flag lets it start from this
                // non-activity context.
                ContextCompat.startActivity(
                    context,
                    GlanceWidgetActions.getSystemSettingsIntent(context),
                    null,
                )
            }
        }
    }
}
