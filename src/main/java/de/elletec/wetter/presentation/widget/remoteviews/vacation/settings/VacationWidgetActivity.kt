/*
 * Hosts the settings screen for a vacation home-screen widget, drawn in Compose with a view model
 * built for the widget id from the launch intent. Dependencies are injected in onCreate before the
 * content is set, so the factory exists when the view model is first read. While resumed, the
 * activity collects view events; an update event asks the widget to redraw, returns the id as an
 * OK result and closes.
 */
package de.elletec.wetter.presentation.widget.remoteviews.vacation.settings

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import de.elletec.wetter.R
import de.elletec.wetter.presentation.activities.WeatherAppActivity
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.utils.addRepeatingJob
import de.elletec.wetter.presentation.widget.remoteviews.vacation.VacationWidget
import de.elletec.wetter.presentation.widget.remoteviews.vacation.VacationWidgetViewModel
import javax.inject.Inject

internal class VacationWidgetActivity : WeatherAppActivity() {
    /**
     * Read on first use, after the intent is attached; a missing extra yields 0.
     */
    private val widgetId by lazy { intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) }

    @Inject
    lateinit var viewModelFactory: VacationWidgetViewModel.Factory

    /**
     * Built lazily on first access, which must come after injection, or reading the lateinit
     * factory throws.
     */
    internal val viewModel: VacationWidgetViewModel by viewModels(
        extrasProducer = { VacationWidgetViewModel.Factory.getCreationExtras(widgetId) },
        factoryProducer = { viewModelFactory }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.navigationBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)

        // Must run before setContent, whose content reads the view model.
        this.activityComponent().inject(this)

        setContent {
            WeatherAppTheme {
                VacationWidgetSettingsScreen(
                    viewModel = viewModel,
                    fragmentManager = supportFragmentManager
                )
            }
        }

        this.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.viewEvents.collect {
                when (it) {
                    is VacationWidgetViewModel.ViewEvent.UpdateWidgetAndQuit -> this@VacationWidgetActivity.updateWidgetAndQuit(
                        widgetId = it.widgetId
                    )
                }
            }
        }
    }

    internal fun updateWidgetAndQuit(widgetId: Int) {
        val intent = Intent(applicationContext, VacationWidget::class.java)
            .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            .putExtra("widget_update_source", "VacationWidgetActivity.updateWidgetAndQuit")
        // Explicit broadcast to the widget provider with the update action, so it redraws this
        // widget id.
        sendBroadcast(intent)

        // Per the standard widget-configuration contract, an OK result carrying the id tells the
        // host that setup succeeded.
        setResult(Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        finish()
    }
}
