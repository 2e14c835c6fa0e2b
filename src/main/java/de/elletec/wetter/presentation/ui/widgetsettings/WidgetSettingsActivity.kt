/*
 * Hosts the Compose settings screen for one home-screen widget, reading the widget id from its
 * intent and whether it was launched with the system configure action. After injection supplies
 * the factory, the view model is built with those two values as creation extras. While resumed,
 * the activity collects view events and reports either a settings visit or a widget creation. An
 * UpdateWidget event broadcasts a forced update to the given class and can also end the activity
 * with an OK result.
 */
package de.elletec.wetter.presentation.ui.widgetsettings

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import de.elletec.wetter.R
import de.elletec.wetter.presentation.ui.activities.WeatherAppActivity
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.utils.addRepeatingJob
import javax.inject.Inject

class WidgetSettingsActivity : WeatherAppActivity() {

    @Inject
    lateinit var viewModelFactory: WidgetSettingsViewModel.Factory

    private val widgetId: Int by lazy { intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) }

    private val widgetConfigure: Boolean by lazy { intent.action == AppWidgetManager.ACTION_APPWIDGET_CONFIGURE }

    val widgetName: String by lazy {
        intent.getStringExtra("WIDGET_NAME") ?: "WIDGET_NAME"
    }

    private val viewModel: WidgetSettingsViewModel by viewModels(
        extrasProducer = { WidgetSettingsViewModel.Factory.getCreationExtras(widgetId, widgetConfigure) },
        factoryProducer = { viewModelFactory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        // Must run before the view model is first read, because its factoryProducer returns this
        // lateinit factory and would otherwise throw.
        activityComponent().inject(this)

        setContent {
            WeatherAppTheme {
                WidgetSettingsScreen(viewModel)
            }
        }

        addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.viewEvents.collect { event ->
                if (event is WidgetSettingsViewModel.ViewEvent.UpdateWidget) {
                    updateWidget(event.clazz, event.widgetId, event.andQuit)
                }
            }
        }

        // Exactly one of this job and the next makes a report, chosen by whether the intent
        // carried the configure action.
        addRepeatingJob(Lifecycle.State.RESUMED) {
            if (!widgetConfigure)
                viewModel.reportWidgetSettings(widgetName)
        }

        addRepeatingJob(Lifecycle.State.RESUMED) {
            if (widgetConfigure)
                viewModel.reportWidgetCreation()
        }
    }

    private fun updateWidget(clazz: Class<*>, appWidgetId: Int, andQuit: Boolean) {
        val intent = Intent(this, clazz)
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        intent.putExtra("FORCE_UPDATE", true)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        sendBroadcast(intent)

        // In the configure flow the widget host expects RESULT_OK with the widget id; without that
        // result the new widget is not kept.
        if (andQuit) {
            val resultIntent = Intent()
            resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }
}
