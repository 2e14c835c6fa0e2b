/*
 * Shows the Compose settings screen for a Glance widget and returns a result to the widget host.
 * The widget id, type and configure flag are read from the launching intent and passed to the view
 * model as creation extras. While resumed, the activity listens for view events. On a quit event
 * it returns the widget id as an OK result and finishes.
 */
package de.elletec.wetter.presentation.widget.glance.settings

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import de.elletec.wetter.presentation.activities.WeatherAppActivity
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType
import javax.inject.Inject

class GlanceWidgetSettingsActivity : WeatherAppActivity() {

    @Inject
    lateinit var viewModelFactory: GlanceWidgetSettingsViewModel.Factory

    /**
     * Falls back to INVALID_APPWIDGET_ID when the intent carries no id.
     */
    private val widgetId by lazy {
        intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
    }

    private val widgetConfigure by lazy {
        intent.action == AppWidgetManager.ACTION_APPWIDGET_CONFIGURE
    }

    private val widgetType by lazy {
        GlanceWidgetType.fromString(intent.getStringExtra("WIDGET_NAME"))
    }

    /**
     * The extras producer reads the three lazy values, so they are resolved on first access of
     * viewModel, which happens in onCreate.
     */
    private val viewModel: GlanceWidgetSettingsViewModel by viewModels(
        extrasProducer = {
            GlanceWidgetSettingsViewModel.Factory.getCreationExtras(
                widgetId,
                widgetType,
                widgetConfigure
            )
        },
        factoryProducer = { viewModelFactory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before viewModel is first touched, because factoryProducer returns the lateinit
        // factory, which would throw if still unset.
        activityComponent().inject(this)

        viewModel.initUI(this)

        setContent {
            WeatherAppTheme {
                GlanceWidgetSettingsScreen(viewModel)
            }
        }

        addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.viewEvents.collect { viewEvent ->
                when (viewEvent) {
                    is GlanceWidgetSettingsViewModel.ViewEvent.QuitActivity -> {
                        quitActivity(viewEvent.widgetId)
                    }
                }
            }
        }

        addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.reportScreenView()
        }
    }

    private fun quitActivity(widgetId: Int) {
        val resultValue = Intent()
        resultValue.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId
        )
        // In the configure flow the widget host expects RESULT_OK with EXTRA_APPWIDGET_ID;
        // otherwise it treats placement as cancelled.
        setResult(RESULT_OK, resultValue)
        finish()
    }
}
