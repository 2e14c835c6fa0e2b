/*
 * Shows the "more" menu as a Compose screen and turns the view model's one-off view events into
 * navigation, external intents, a privacy manager overlay and a widget onboarding dialog.
 * Dependencies are injected in onCreate from the host activity's component, before any view is
 * built. The widget slide-show config is put into the activity-scoped view model when the view is
 * created and cleared when the view is destroyed. A single flag, sourcePointOverlayInProgress, is
 * read and written by the overlay opener, the helper's callback, the back handler and the
 * resume-time screen reporting, so they agree on whether the overlay is showing.
 */
package de.elletec.wetter.presentation.more

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowForward
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import de.elletec.wetter.R
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.navigation.navigateSafely
import de.elletec.wetter.presentation.onboarding.slideshow.OnboardingSlideShowConfig
import de.elletec.wetter.presentation.onboarding.slideshow.OnboardingSlideShowFragment
import de.elletec.wetter.presentation.onboarding.slideshow.OnboardingSlideShowViewModel
import de.elletec.wetter.presentation.sourcePoint.SourcePointHelper
import de.elletec.wetter.presentation.theme.WeatherAppTheme
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import de.elletec.wetter.presentation.tracking.UserPropertiesReporting
import de.elletec.wetter.presentation.util.extensions.hasLocationHardware
import de.elletec.wetter.presentation.util.extensions.repeatOnResumedState
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidgetReceiver

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

class MoreMenuFragment : Fragment() {

    /**
     * Built through the injected factory, so it must not be accessed before onCreate has filled
     * viewModelFactory. The delegate creates it on first access.
     */
    private val viewModel: MoreMenuViewModel by viewModels {
        viewModelFactory
    }

    @Inject lateinit var viewModelFactory: MoreMenuViewModel.Factory
    @Inject lateinit var analyticsReporting: AnalyticsReporting
    @Inject lateinit var screenViewReporting: ScreenViewReporting
    @Inject lateinit var userPropertiesReporting: UserPropertiesReporting

    /**
     * Set by openPrivacyCenter and cleared by the helper's callback or by a back press. It decides
     * which screen view is reported on resume and what back does.
     */
    private var sourcePointOverlayInProgress = false
    /**
     * Activity-scoped, so the slide-show dialog shown in the activity's fragment manager reads the
     * config this fragment sets.
     */
    private val sharedViewModel: OnboardingSlideShowViewModel by activityViewModels()

    /**
     * Built on first use. The activity is passed as a lambda, so requireActivity is evaluated only
     * when the helper needs it.
     */
    private val sourcePointHelper by lazy {
        SourcePointHelper.create(
            onReadyCallback = {
                sourcePointOverlayInProgress = false
                lifecycleScope.launch {
                    // When the helper calls back, the flag is cleared and the menu is reported
                    // again, matching the resume-time logic.
                    screenViewReporting.reportMenu()
                }
            },
            parentActivity = {
                requireActivity()
            },
        )
    }

    /**
     * Three slides. Only the last one has a left button and buttons with real actions. "No thanks"
     * reports closed with closeLayer = false and the close button reports it with true, which
     * tells the two exits apart. onSlideView reports "shown" every time slide index 0 is viewed.
     * The lambdas run only after injection, so analyticsReporting is set by then.
     */
    private val widgetOnboardingConfig = OnboardingSlideShowConfig(
        listOf(
            OnboardingSlideShowConfig.Slide(
                imageResId = R.drawable.widget_onboarding_1,
                title = R.string.widget_onboarding_text_title_slide_1,
                subTitle = R.string.widget_onboarding_text_description_slide_1,
                rightButton = OnboardingSlideShowConfig.Slide.Button(
                    text = R.string.global_next,
                    icon = Icons.AutoMirrored.Outlined.ArrowForward,
                    onClick = {},
                ),
            ),
            OnboardingSlideShowConfig.Slide(
                imageResId = R.drawable.widget_onboarding_2,
                title = R.string.widget_onboarding_text_title_slide_2,
                subTitle = R.string.widget_onboarding_text_description_slide_2,
                rightButton = OnboardingSlideShowConfig.Slide.Button(
                    text = R.string.global_next,
                    icon = Icons.AutoMirrored.Outlined.ArrowForward,
                    onClick = {},
                ),
            ),
            OnboardingSlideShowConfig.Slide(
                imageResId = R.drawable.widget_onboarding_3,
                title = R.string.widget_onboarding_text_title_slide_3,
                subTitle = R.string.widget_onboarding_text_description_slide_3,
                leftButton = OnboardingSlideShowConfig.Slide.Button(
                    text = R.string.widget_onboarding_button_no_thanks,
                    onClick = { analyticsReporting.reportWidgetOnboardingClosed(closeLayer = false) },
                ),
                rightButton = OnboardingSlideShowConfig.Slide.Button(
                    text = R.string.widget_onboarding_button_place_widget,
                    onClick = {
                        requireContext().let { context ->
                            showPlaceWidgetPopup(context)
                            // showPlaceWidgetPopup does its work in a launched coroutine, so this
                            // report is sent without waiting for the pin request.
                            analyticsReporting.reportWidgetOnboardingPlaceWidgets()
                        }
                    },
                ),
            ),
        ),
        onSlideView = {
            if (it == 0) analyticsReporting.reportWidgetOnboardingShown()
        },
        onCloseButtonClick = { analyticsReporting.reportWidgetOnboardingClosed(closeLayer = true) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host is cast to HomeActivity, and its component fills the @Inject fields. Nothing is
        // injected when no activity is attached.
        if (activity != null) {
            (activity as HomeActivity).activityComponent().inject(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The config is set before the view is returned, so it is in place whenever the onboarding
        // dialog is opened from this screen.
        sharedViewModel.setConfig(widgetOnboardingConfig)
        return ComposeView(requireContext()).apply {
            setContent {
                WeatherAppTheme {
                    // Location hardware is checked from the view's context and passed to the
                    // screen as a plain flag.
                    MoreMenuScreen(viewModel, context.hasLocationHardware())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This block runs each time the fragment reaches resumed. While the overlay is still
        // marked open, the privacy center is reported instead of the menu.
        repeatOnResumedState {
            if (sourcePointOverlayInProgress) {
                screenViewReporting.reportPrivacyCenter()
            } else {
                screenViewReporting.reportMenu()
            }
        }

        // Collection starts on each resume and stops when the fragment leaves the resumed state.
        // Each event maps to exactly one action.
        repeatOnResumedState {
            launch {
                viewModel.viewEvents.collect {
                    when (it) {
                        is MoreMenuViewModel.ViewEvent.PostFirebaseToken -> copyFirebaseTokenToClipboard(it.token)
                        MoreMenuViewModel.ViewEvent.NavigateToDebugMenu -> findNavController().navigateSafely(MoreMenuFragmentDirections.actionMoreToDebugMenu())
                        is MoreMenuViewModel.ViewEvent.NavigateToWebview -> findNavController().navigateSafely(MoreMenuFragmentDirections.actionMoreToWebview(it.url, it.webviewType))
                        MoreMenuViewModel.ViewEvent.SendFeedback -> sendFeedback()
                        MoreMenuViewModel.ViewEvent.OpenMarket -> openMarket()
                        MoreMenuViewModel.ViewEvent.OpenPrivacyCenter -> openPrivacyCenter()
                        // Billing is always opened with the fixed argument "service_premium".
                        MoreMenuViewModel.ViewEvent.OpenBilling -> findNavController().navigateSafely(
                            MoreMenuFragmentDirections.actionMoreToBilling("service_premium"),
                        )

                        MoreMenuViewModel.ViewEvent.OpenPushSettings -> findNavController().navigateSafely(
                            MoreMenuFragmentDirections.actionMoreToPushSettings(),
                        )

                        MoreMenuViewModel.ViewEvent.OpenPreciseLocation -> findNavController().navigateSafely(
                            MoreMenuFragmentDirections.actionMoreToPreciseLocation(),
                        )

                        MoreMenuViewModel.ViewEvent.ShowWidgetsOnboarding -> showWidgetOnboarding()
                    }
                }
            }
        }

        // With the overlay open, back only closes it: the flag is cleared and the helper is
        // disposed. Otherwise the callback disables itself, so the dispatcher's onBackPressed goes
        // on to the next handler instead of calling this one again, and then re-enables itself so
        // later presses are caught again.
        val onBackPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (sourcePointOverlayInProgress) {
                        sourcePointOverlayInProgress = false
                        sourcePointHelper.dispose()
                    } else {
                        isEnabled = false

                        activity?.onBackPressedDispatcher?.onBackPressed()

                        isEnabled = true
                    }
                }
            }
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again with the next view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared config, so other users of the activity-scoped view model no longer see
        // the widget slides.
        sharedViewModel.resetConfig()
    }

    private fun showWidgetOnboarding() {
        // Shown in the activity's fragment manager, so it reads the activity-scoped config set in
        // onCreateView.
        OnboardingSlideShowFragment()
            .show(requireActivity().supportFragmentManager, "OnboardingSlideShowFragment")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the helper when the fragment is destroyed, in addition to the dispose on back
        // press.
        sourcePointHelper.dispose()
    }

    private fun openMarket() {
        // The market scheme is tried first. If no activity handles it, the catch opens the web
        // store page with the same package name.
        val appPackageName = activity?.packageName

        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "market://details?id=$appPackageName".toUri(),
                ),
            )
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "Failed to open the market. No Activity available to handle the Intent.")
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=$appPackageName".toUri(),
                ),
            )
        }
    }

    private fun openPrivacyCenter() {
        // The flag prevents a second overlay from opening while one is marked open. The screen
        // view is reported and the flag is set before the manager is shown, and the manager is
        // shown only while a context exists.
        if (!sourcePointOverlayInProgress) {
            screenViewReporting.reportPrivacyCenter()
            sourcePointOverlayInProgress = true
            context?.let {
                sourcePointHelper.showSourcePointPrivacyManager()
            }
        }
    }

    /**
     * Logs the token and puts it on the clipboard as plain text so it can be pasted.
     */
    private fun copyFirebaseTokenToClipboard(token: String) {
        Timber.e("Firebase Token: $token")
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("message", "$token")
        clipboard.setPrimaryClip(clip)
    }

    /**
     * The pin request needs launcher support; if it is missing, a short toast explains this
     * instead.
     */
    private fun showPlaceWidgetPopup(context: Context) {
        lifecycleScope.launch {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                val componentName = ComponentName(context, GlanceForecastWidgetReceiver::class.java)
                val intent = Intent(context, GlanceForecastWidgetReceiver::class.java).apply {
                    // The platform broadcasts this intent to the widget receiver once the widget
                    // is pinned. With request code 0 and FLAG_UPDATE_CURRENT, repeated requests
                    // reuse one PendingIntent and update its contents.
                    action = "APPWIDGET_CONFIGURE_LATEST"
                }

                val pinnedWidgetCallbackIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
                appWidgetManager.requestPinAppWidget(componentName, null, pinnedWidgetCallbackIntent)
            } else {
                Toast.makeText(
                    context,
                    context.getString(R.string.widget_onboarding_text_error_widget_not_supported_by_launcher),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }

    private fun sendFeedback() {
        val context = requireContext()
        val packageName = context.packageName

        // The version name falls back to the localized "unknown" string both when it is null and
        // when the package lookup fails.
        val versionName = try {
            context.packageManager.getPackageInfo(
                packageName,
                0,
            ).versionName
                ?: context.getString(R.string.global_unknown)
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e, "Failed to find package name needed for version in feedback module.")
            context.getString(R.string.global_unknown)
        }

        val subject = context.getString(R.string.more_feedback_text_title, versionName)

        // ACTION_SENDTO with a mailto URI limits the targets to mail apps. The subject goes into
        // the URI query and is also set as EXTRA_SUBJECT.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = "mailto:feedback@mail.example?subject=$subject".toUri()
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }

        // A chooser is started each time, so the user picks the mail app; no launch options are
        // passed.
        ContextCompat.startActivity(
            context,
            Intent.createChooser(
                intent,
                context.getString(R.string.more_menu_item_send_feedback),
            ),
            null,
        )
    }
}
