/*
 * Runs the settings screen for a home-screen widget, either when the widget host launches it to
 * configure a new widget or when it is reopened for an existing one. The widget id and configure
 * flag come from the launch intent and are handed to the view model as creation extras. While the
 * activity is resumed, it collects view events from the view model and turns them into widget
 * update broadcasts. It can also finish with a result for the host.
 */
package de.elletec.wetter.presentation.widget.remoteviews.settings

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import de.elletec.wetter.presentation.activities.WeatherAppActivity
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob
import de.elletec.wetter.presentation.widget.remoteviews.settings.WidgetSettingsViewModel.ViewEvent
import javax.inject.Inject

class WidgetSettingsActivity : WeatherAppActivity() {

    @Inject
    lateinit var viewModelFactory: WidgetSettingsViewModel.Factory

    /**
     * Falls back to 0 when the launch intent carries no widget id extra.
     */
    private val widgetId by lazy { intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) }
    private val widgetConfigure by lazy { intent.action == AppWidgetManager.ACTION_APPWIDGET_CONFIGURE }

    val widgetName by lazy { intent.getStringExtra("WIDGET_NAME") ?: "WIDGET_NAME" }

    /**
     * The factory lambda reads the lateinit viewModelFactory, so the view model must not be
     * accessed before injection in onCreate.
     */
    internal val viewModel: WidgetSettingsViewModel by viewModels(
        extrasProducer = {
            WidgetSettingsViewModel.Factory.getCreationExtras(widgetId, widgetConfigure)
        },
    ) { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContent and the jobs below, since all of them reach the view model.
        activityComponent().inject(this)
        setContent {
            WeatherAppTheme {
                WidgetSettingsScreen(viewModel = viewModel)
            }
        }

        addRepeatingJob(Lifecycle.State.RESUMED) {
            // UpdateWidget is the only event handled; it forwards its class, id and quit flag to
            // updateWidget.
            viewModel.viewEvents.collect { viewEvent ->
                when (viewEvent) {
                    is ViewEvent.UpdateWidget -> updateWidget(viewEvent.clazz, viewEvent.widgetId, viewEvent.andQuit)
                }
            }
        }

        // Settings opened for an existing widget (not during initial configuration)
        addRepeatingJob(Lifecycle.State.RESUMED) {
            if (!widgetConfigure) viewModel.reportWidgetSettings(widgetName)
        }

        addRepeatingJob(Lifecycle.State.RESUMED) { viewModel.reportScreenView() }
    }

    internal fun updateWidget(clazz: Class<*>, widgetId: Int, andQuit: Boolean) {
        // The explicit class targets the broadcast at that widget provider, and FORCE_UPDATE marks
        // it as forced.
        val intent = Intent(this, clazz).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            putExtra("FORCE_UPDATE", true)
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        }
        sendBroadcast(intent)

        if (andQuit) {
            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            // Returning RESULT_OK with the same widget id, for example 42, lets the host complete
            // the configuration for widget 42.
            setResult(Activity.RESULT_OK, resultValue)
            finish()
        }
    }
}
