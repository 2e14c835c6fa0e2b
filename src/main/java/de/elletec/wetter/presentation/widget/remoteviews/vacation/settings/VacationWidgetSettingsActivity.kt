/*
 * Shows the settings screen for one vacation widget. The widget id from the launching intent goes
 * into the view model's creation extras, and the Compose screen draws from that view model. When
 * the view model emits SaveAndQuit, the activity broadcasts an update to VacationWidget, returns
 * RESULT_OK with the id and closes.
 */
package de.elletec.wetter.presentation.widget.remoteviews.vacation.settings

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
import de.elletec.wetter.presentation.widget.remoteviews.vacation.VacationWidget
import de.elletec.wetter.presentation.widget.remoteviews.vacation.settings.VacationWidgetSettingsViewModel.ViewEvent.SaveAndQuit
import javax.inject.Inject

class VacationWidgetSettingsActivity : WeatherAppActivity() {

    @Inject
    lateinit var viewModelFactory: VacationWidgetSettingsViewModel.Factory

    /**
     * Falls back to 0 when the launching intent has no widget id.
     */
    private val widgetId by lazy { intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) }

    /**
     * Factory and extras are requested only on first access, so the injected factory must already
     * be set by then.
     */
    internal val viewModel by viewModels<VacationWidgetSettingsViewModel>(
        extrasProducer = { VacationWidgetSettingsViewModel.Factory.getCreationExtras(widgetId) },
        factoryProducer = { viewModelFactory },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before setContent, because the screen reads viewModel, which needs this
        // injected factory.
        activityComponent().inject(this)
        setContent {
            WeatherAppTheme {
                VacationWidgetSettingsScreen(viewModel)
            }
        }

        // Events are collected only while the activity is at least RESUMED, through the
        // addRepeatingJob helper.
        addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.viewEvents.collect { viewEvent ->
                when (viewEvent) {
                    is SaveAndQuit -> updateWidgetAndQuit(viewEvent.widgetId)
                }
            }
        }
    }

    internal fun updateWidgetAndQuit(widgetId: Int) {
        // Targets VacationWidget explicitly, so only that receiver gets the update for this widget
        // id.
        val updateIntent = Intent(applicationContext, VacationWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        }

        sendBroadcast(updateIntent)

        // Returns the same id so the caller can match the result to the widget.
        setResult(Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        finish()
    }
}
