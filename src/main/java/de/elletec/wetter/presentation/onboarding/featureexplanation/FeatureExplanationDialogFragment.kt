/*
 * Shows a full-screen, non-cancelable onboarding dialog that pages through three widget slides and
 * offers to pin the forecast home-screen widget. A fixed FeatureExplanationConfig holds the slides
 * and three button callbacks. Before rendering, each callback is wrapped so that the dialog also
 * dismisses after it runs. onCreate must inject the analytics helper before anything reports. The
 * primary button leads to the launcher pin request, or to a fallback toast.
 */
package de.elletec.wetter.presentation.onboarding.featureexplanation

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.app.PendingIntent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import de.elletec.wetter.R
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.utils.tracking.AnalyticsReportUtil
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidgetReceiver
import javax.inject.Inject
import kotlinx.coroutines.launch

class FeatureExplanationDialogFragment() : DialogFragment() {

    /**
     * Filled from the HomeActivity component in onCreate. onCreate's shown event and every button
     * callback read it, so it must be injected first.
     */
    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil

    /**
     * These callbacks only report analytics, and the primary one also requests a widget pin;
     * dismissal is added later by overrideClickListenerWithDismiss. The secondary button reports
     * widgetPlaced = false, while the close button reports widgetPlaced = true.
     */
    private val config = FeatureExplanationConfig(
        slides = listOf(
            FeatureExplanationSlide(
                imageResId = R.drawable.widget_onboarding_1,
                title = R.string.widget_onboarding_text_title_slide_1,
                subTitle = R.string.widget_onboarding_text_description_slide_1
            ),
            FeatureExplanationSlide(
                imageResId = R.drawable.widget_onboarding_2,
                title = R.string.widget_onboarding_text_title_slide_2,
                subTitle = R.string.widget_onboarding_text_description_slide_2
            ),
            FeatureExplanationSlide(
                imageResId = R.drawable.widget_onboarding_3,
                title = R.string.widget_onboarding_text_title_slide_3,
                subTitle  = R.string.widget_onboarding_text_description_slide_3
            )
        ),
        onPrimaryButtonClick = {
            val context = requireContext()
            showPlaceWidgetPopup(context)
            analyticsReportUtil.reportWidgetOnboardingPlaceWidgets()
        },
        onSecondaryButtonClick = {
            analyticsReportUtil.reportWidgetOnboardingClosed(widgetPlaced = false)
        },
        onCloseButtonClick = {
            analyticsReportUtil.reportWidgetOnboardingClosed(widgetPlaced = true)
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With no slides there is nothing to show, so the dialog is dismissed. A view is still
        // returned because the signature requires a non-null View.
        if (config.slides.isEmpty()) {
            dismiss()
        }
        return showContent()
    }

    private fun showContent(): View {
        return ComposeView(requireContext()).apply {
            setContent {
                WeatherAppTheme {
                    FeatureExplanationSlider(config = overrideClickListenerWithDismiss(config))
                }
            }
        }
    }

    /**
     * Each non-null callback becomes a new lambda that runs the original (inside run, this is the
     * function) and then calls dismiss(). A null callback stays null, so that button keeps no
     * handler.
     */
    private fun overrideClickListenerWithDismiss(config: FeatureExplanationConfig): FeatureExplanationConfig {
        return config.copy(
            onPrimaryButtonClick = config.onPrimaryButtonClick?.run { { this();dismiss() } },
            onSecondaryButtonClick = config.onSecondaryButtonClick?.run { { this();dismiss() } },
            onCloseButtonClick = config.onCloseButtonClick?.run { { this();dismiss() } }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activity
            ?.let { it as HomeActivity }
            ?.activityComponent()
            ?.inject(this)
        // Called before super.onCreate so the style is in place when DialogFragment builds the
        // dialog.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle)
        analyticsReportUtil.reportWidgetOnboardingShown()
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Disables back-press and outside-touch dismissal, so the dialog closes only through its
        // buttons.
        dialog?.setCancelable(false)
    }

    private fun showPlaceWidgetPopup(context: Context) {
        lifecycleScope.launch {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Pinning needs API 26 and a launcher that supports it; otherwise the user gets the
            // error toast instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported) {
                // Ask the launcher to pin the forecast widget; the receiver is notified once it is placed
                val myWidget = ComponentName(context, GlanceForecastWidgetReceiver::class.java)
                val successCallback = Intent(context, GlanceForecastWidgetReceiver::class.java).apply {
                    action = "APPWIDGET_CONFIGURE_LATEST"
                }
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across repeated
                // taps. FLAG_IMMUTABLE is set because Android 12 requires an explicit mutability
                // flag.
                val successPendingIntent =
                    PendingIntent.getBroadcast(
                        context, 0, successCallback,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    )
                appWidgetManager.requestPinAppWidget(myWidget, null, successPendingIntent)
            } else {
                Toast.makeText(
                    context,
                    context.getString(R.string.widget_onboarding_text_error_widget_not_supported_by_launcher),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
