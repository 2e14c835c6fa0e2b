/*
 * Shows a menu screen whose items come from a view model and turns the view model's one-off events
 * into navigation, store links, a privacy overlay or a clipboard copy. Item taps and title taps go
 * to the view model as intents. The view model answers with state, rendered by the list adapter,
 * or with events, handled in onViewCreated's collector. Dependencies are injected in onCreate, so
 * they must be in place before onViewCreated uses them. A flag shared by openPrivacyCenter, the
 * overlay's hide callback and the resume reporting records whether the privacy overlay is open.
 */
package de.elletec.wetter.presentation.ui.moremenu

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import de.elletec.wetter.R
import de.elletec.wetter.data.helper.SourcePointHelper
import de.elletec.wetter.databinding.FragmentMoreMenuBinding
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.utils.DaltaLixReportingUtil
import de.elletec.wetter.presentation.utils.KotlinUtils
import de.elletec.wetter.presentation.utils.doOnApplyWindowInsets
import de.elletec.wetter.presentation.utils.getStatusBarHeight
import de.elletec.wetter.presentation.utils.repeatOnResumedState
import de.elletec.wetter.presentation.utils.updateMargins
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MoreMenuFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: MoreMenuViewModel.Factory

    @Inject
    lateinit var daltaLixReportingUtil: DaltaLixReportingUtil

    /**
     * Counts taps on the title view. It goes back to zero once it reaches six, and a new fragment
     * instance starts again at zero.
     */
    private var titleClickCount = 0
    private val viewModel: MoreMenuViewModel by viewModels { viewModelFactory }
    private val binding: FragmentMoreMenuBinding by viewBinding(FragmentMoreMenuBinding::bind)
    /**
     * Set to true when openPrivacyCenter shows the overlay and back to false in the helper's
     * onHideOverlay callback. While it is true, a second overlay is not opened and resume
     * reporting sends the privacy event instead of the menu event.
     */
    private var sourcePointOverlayInProgress: Boolean = false

    // SourcePoint helper
    private val sourcePointHelper: SourcePointHelper by lazy {

        // Built lazily on first use. When the overlay closes, the callback clears the flag,
        // records the font scale as a user property, and reports the menu event again because the
        // menu is visible once more.
        SourcePointHelper.create(onHideOverlay = {
            sourcePointOverlayInProgress = false
            daltaLixReportingUtil.setNecessaryUserProperties(
                try {
                    // Reads the system font scale as text, for example 1.15f becomes "1.15". If
                    // the setting is missing, "not_available" is sent instead.
                    Settings.System.getFloat(
                        requireActivity().contentResolver,
                        Settings.System.FONT_SCALE
                    ).toString()
                } catch (e: Settings.SettingNotFoundException) {
                    "not_available"
                }
            )
            daltaLixReportingUtil.reportMenuGA4()
        }, activity = { requireActivity() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast assumes the host is HomeActivity, and any other host throws ClassCastException.
        // Injection is skipped when no activity is attached.
        activity?.let {
            (it as HomeActivity).activityComponent().inject(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The viewBinding delegate later binds to this inflated view through
        // FragmentMoreMenuBinding.bind.
        return inflater.inflate(R.layout.fragment_more_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before the state collector starts, because that collector casts the
        // adapter to MoreMenuAdapter.
        initRecyclerView()
        repeatOnResumedState {
            daltaLixReportingUtil.reportMenuScreen()
        }
        // Each time the fragment resumes, the privacy event is reported if the overlay is still
        // open; otherwise the menu event is reported.
        repeatOnResumedState {
            if (sourcePointOverlayInProgress) {
                daltaLixReportingUtil.reportPrivacyGA4()
            } else {
                daltaLixReportingUtil.reportMenuGA4()
            }
        }
        updateAllInsets()
        setupTitleMulticlickForDebugMenu()

        // Two sibling coroutines run in the same resumed block, so a stream of state never holds
        // up event handling.
        repeatOnResumedState {
            launch {
                // With collectLatest, a newer state cancels the handling of an older one that has
                // not finished.
                viewModel.viewState.collectLatest { state ->
                    (binding.moreMenuRecyclerView.adapter as MoreMenuAdapter).submitList(state.menuItems)
                }
            }
            launch {
                viewModel.viewEvents.collect { event ->
                    when (event) {
                        is MoreMenuViewModel.ViewEvent.PostFirebaseToken -> {
                            showFirebaseToken(event.token)
                        }
                        MoreMenuViewModel.ViewEvent.NavigateToDebugMenu -> {
                            findNavController().navigate(
                                MoreMenuFragmentDirections
                                    .actionNavigationMoreToFeatureSelectFragment()
                            )
                        }
                        is MoreMenuViewModel.ViewEvent.NavigateToWebview -> {
                            findNavController().navigate(
                                MoreMenuFragmentDirections.actionNavigationMoreToWebviewFragment(
                                    event.url,
                                    event.webviewType
                                )
                            )
                        }
                        MoreMenuViewModel.ViewEvent.SendFeedback -> {
                            // Skipped when the fragment has no context.
                            context?.let { KotlinUtils.sendFeedback(it) }
                        }
                        MoreMenuViewModel.ViewEvent.OpenMarket -> {
                            openMarket()
                        }
                        MoreMenuViewModel.ViewEvent.OpenPrivacyCenter -> {
                            openPrivacyCenter()
                        }
                        MoreMenuViewModel.ViewEvent.OpenBilling -> {
                            openBillingFragment()
                        }
                        MoreMenuViewModel.ViewEvent.OpenPushSettings -> {
                            findNavController().navigate(
                                MoreMenuFragmentDirections
                                    .actionNavigationMoreToPushSettings()
                            )
                        }
                        MoreMenuViewModel.ViewEvent.OpenPreciseLocation -> {
                            findNavController().navigate(
                                MoreMenuFragmentDirections
                                    .actionNavigationMoreToPreciseLocation()
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is tied to the fragment's lifetime rather than its view's, so it is disposed
        // here and not in onDestroyView.
        sourcePointHelper.dispose()
    }

    private fun updateAllInsets() {
        // If the reported status bar height is zero, the top margin is left as it was.
        binding.settingsTextView.doOnApplyWindowInsets { _, windowInsets, _, _ ->
            if (windowInsets.getStatusBarHeight() != 0) {
                binding.settingsTextView.updateMargins(
                    top = windowInsets.getStatusBarHeight()
                )
            }
        }
    }

    private fun initRecyclerView() {
        binding.moreMenuRecyclerView.layoutManager = LinearLayoutManager(activity)
        binding.moreMenuRecyclerView.adapter = MoreMenuAdapter {
            // The adapter passes the tapped item along, and the view model decides which event, if
            // any, to emit.
            viewModel.sendViewIntent(MoreMenuViewModel.ViewIntent.SelectMenuItem(it))
        }
    }

    private fun openMarket() {
        val packageName: String? = activity?.packageName

        // Tries the store app's market: scheme for this package first. If no activity handles that
        // scheme, the same listing is opened as a web URL.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (ex: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    private fun openPrivacyCenter() {

        // Repeated taps while the overlay is open neither reopen it nor report the privacy screen
        // twice.
        if (!sourcePointOverlayInProgress) {
            daltaLixReportingUtil.reportPrivacyCenterScreen()
            daltaLixReportingUtil.reportPrivacyGA4()
            sourcePointOverlayInProgress = true

            // The overlay is shown only while a context is available.
            context?.let { sourcePointHelper.showSourcePointPrivacyManager() }
        }
    }

    private fun openBillingFragment() {
        // The billing destination receives the fixed argument "service_premium".
        findNavController().navigate(MoreMenuFragmentDirections.actionNavigationMoreToBillingFragment("service_premium"))
    }

    private fun setupTitleMulticlickForDebugMenu() {
        binding.settingsTextView.setOnClickListener {
            titleClickCount++

            if (titleClickCount >= 6) {
                // The intent is sent on the sixth tap and the counter then resets, so twelve taps
                // send it twice.
                viewModel.sendViewIntent(MoreMenuViewModel.ViewIntent.OpenDebugMenu)
                titleClickCount = 0
            }
        }
    }

    private fun showFirebaseToken(token: String) {
        val clipboard: ClipboardManager =
            activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the token as plain text under the label "message", replacing whatever the
        // clipboard held before.
        val clip: ClipData = ClipData.newPlainText("message", "$token")
        clipboard.setPrimaryClip(clip)
    }
}
