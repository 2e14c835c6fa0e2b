/*
 * Hosts the settings screen for one vacation widget, whose id comes from the launching intent and
 * reaches the view model through creation extras. When the view model emits a quit event, the
 * activity refreshes that widget, returns its id as the result and closes.
 */
package de.elletec.wetter.presentation.ui.widgetsettings.vacation

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID
import android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import de.elletec.wetter.R
import de.elletec.wetter.presentation.ui.activities.WeatherAppActivity
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.ui.viewmodel.VacationWidgetViewModel
import de.elletec.wetter.presentation.utils.addRepeatingJob
import de.elletec.wetter.presentation.widget.VacationWidget
import javax.inject.Inject

class VacationWidgetActivity : WeatherAppActivity() {
    @Inject
    lateinit var viewModelFactory: VacationWidgetViewModel.Factory

    /**
     * Lazy because the intent is only read on first use; a missing extra yields
     * INVALID_APPWIDGET_ID.
     */
    private val widgetId by lazy {
        intent.getIntExtra(EXTRA_APPWIDGET_ID, INVALID_APPWIDGET_ID)
    }

    internal val viewModel: VacationWidgetViewModel by viewModels(
        extrasProducer = { VacationWidgetViewModel.Factory.getCreationExtras(widgetId) },
        factoryProducer = { viewModelFactory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)

        // Must run before setContent and event collection, since both access viewModel, which
        // needs this injected factory.
        activityComponent().inject(this)
        setContent {
            WeatherAppTheme {
                VacationWidgetSettingsScreen(viewModel, supportFragmentManager)
            }
        }

        // Events are collected only while resumed.
        addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.viewEvents.collect { viewEvent ->
                when (viewEvent) {
                    is VacationWidgetViewModel.ViewEvent.UpdateWidgetAndQuit -> updateWidgetAndQuit(
                        viewEvent.widgetId
                    )
                }
            }
        }
    }

    private fun updateWidgetAndQuit(widgetId: Int) {
        // Explicit update broadcast so the widget provider redraws with the saved settings.
        val updateIntent = Intent(applicationContext, VacationWidget::class.java)
            .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(EXTRA_APPWIDGET_ID, widgetId)
        sendBroadcast(updateIntent)

        // The id with RESULT_OK tells the widget host that configuration finished successfully.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_APPWIDGET_ID, widgetId))
        finish()
    }
}
