/*
 * Hosts the swipeable pager of location forecasts together with the share sheet, the top icons and
 * the animated background. The view model's state drives the pager: the first non-empty key list
 * builds the adapter, later lists are diffed into it, and a page target in the state moves the
 * pager once its key is found. Widget clicks, deeplink arguments and keys from the shared location
 * view model reach the pager only as intents sent to that view model. One-off events lead either
 * to the locations overview or, after a widget tap, to the matching widget settings screen, which
 * replaces this activity.
 */
package de.elletec.wetter.presentation.forecast

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import de.elletec.wetter.R
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.databinding.FragmentLocationViewpagerBinding
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.activities.HomeActivityViewModel
import de.elletec.wetter.presentation.ads.AdFreeUtils
import de.elletec.wetter.presentation.ads.AdHelperImpl
import de.elletec.wetter.presentation.ads.adHelper
import de.elletec.wetter.presentation.forecast.sharecurrentcondition.ShareCurrentConditionBottomSheet
import de.elletec.wetter.presentation.forecast.sharecurrentcondition.ShareCurrentConditionViewModel
import de.elletec.wetter.presentation.forecast.view.backgroundanimation.BackgroundAnimationState
import de.elletec.wetter.presentation.navigation.navigateSafely
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob
import de.elletec.wetter.presentation.util.extensions.doOnApplyWindowInsets
import de.elletec.wetter.presentation.util.extensions.statusBarHeight
import de.elletec.wetter.presentation.util.extensions.updateMargins
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType
import de.elletec.wetter.presentation.widget.glance.settings.GlanceWidgetSettingsActivity
import de.elletec.wetter.presentation.widget.remoteviews.settings.WidgetSettingsActivity
import de.elletec.wetter.presentation.widget.remoteviews.vacation.VacationWidget
import de.elletec.wetter.presentation.widget.remoteviews.vacation.settings.VacationWidgetSettingsActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

class LocationViewpagerFragment : Fragment() {

    private val binding by viewBinding<FragmentLocationViewpagerBinding>()
    private val adHelper by adHelper()

    @Inject
    lateinit var homeViewModelFactory: HomeActivityViewModel.HomeViewModelFactory
    private val homeActivityViewModel: HomeActivityViewModel by activityViewModels { homeViewModelFactory }

    @Inject
    lateinit var shareCurrentConditionViewModelFactory: ShareCurrentConditionViewModel.ShareViewModelFactory
    private val shareCurrentConditionViewModel: ShareCurrentConditionViewModel by activityViewModels {
        shareCurrentConditionViewModelFactory
    }

    @Inject
    lateinit var sharedViewModelFactory: SharedLocationViewModel.Factory
    private val sharedLocationViewModel: SharedLocationViewModel by activityViewModels { sharedViewModelFactory }

    @Inject
    lateinit var viewModelFactory: LocationViewpagerViewModel.Factory
    val viewModel: LocationViewpagerViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var adFreeUtils: AdFreeUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before any view model is read, because each lazy delegate pulls
        // its factory from these lateinit fields. Without it, the read of sharedLocationViewModel
        // just below would hit an uninitialized field.
        activity?.also {
            (it as HomeActivity).activityComponent().inject(this)
        }
        val showSearchBar = arguments?.let {
            LocationViewpagerFragmentArgs.fromBundle(it).showSearchBar
        }

        // Missing arguments leave the flag false.
        sharedLocationViewModel.showSearchBarInLocationSearch = showSearchBar ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_location_viewpager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This flag is local to the view, so each new view builds its own adapter from its first
        // non-empty key list.
        var isViewPagerInitialized = false

        // The second argument is true when the activity was opened through a widget click action.
        if (!adFreeUtils.isAppAdFree()) {
            adHelper.showInterstitial(
                AdHelperImpl.AdUnitType.ADUNIT_FORECAST,
                homeActivityViewModel.widgetClickAction != null
            )
        }

        // Each top icon gets a top margin of status bar height plus its own top padding; for
        // example, 24 and 8 give 32. A zero inset leaves the layout margin unchanged.
        binding.indicator?.doOnApplyWindowInsets { _, insets, _, viewPadding ->
            if (insets.statusBarHeight != 0) {
                binding.indicator?.updateMargins(
                    top = insets.statusBarHeight + viewPadding.top
                )
            }
        }

        binding.selectLocationIcon?.doOnApplyWindowInsets { _, insets, _, viewPadding ->
            if (insets.statusBarHeight != 0) {
                binding.selectLocationIcon?.updateMargins(
                    top = insets.statusBarHeight + viewPadding.top
                )
            }
        }

        binding.selectLocationIcon?.setOnClickListener {
            viewModel.sendViewIntent(LocationViewpagerViewModel.ViewIntent.ShowLocationsOverview)
        }

        binding.shareIcon.doOnApplyWindowInsets { _, insets, _, viewPadding ->
            if (insets.statusBarHeight != 0) {
                binding.shareIcon.updateMargins(
                    top = insets.statusBarHeight + viewPadding.top
                )
            }
        }

        binding.shareIcon.setOnClickListener {
            shareCurrentConditionViewModel.sendViewIntent(
                ShareCurrentConditionViewModel.ViewIntent.ToggleVisibility(true)
            )
        }

        binding.shareCurrentConditionBottomSheet.setContent {
            ShareCurrentConditionBottomSheet(shareCurrentConditionViewModel)
        }

        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            // This runs each time the view reaches STARTED, and its page request is sent before
            // state collection begins.
            applyInitialPosition()

            viewModel.viewState.collectLatest { state ->
                if (state.locationKeys.isEmpty()) {
                    return@collectLatest
                }

                if (!isViewPagerInitialized) {
                    initViewPager(state.locationKeys)
                    isViewPagerInitialized = true
                }

                // On the first state this diffs the list against itself, which changes nothing.
                showLocationFragments(state.locationKeys)

                // The page target is applied after the list update, so the adapter already holds
                // the newest keys when the target is looked up.
                state.forceNavigateToPage?.let {
                    softNavigateViewpager(it)
                }
            }
        }

        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            // Events are collected only while the view is resumed, so navigation never starts from
            // a paused or stopped screen.
            viewModel.viewEvents.collect { event ->
                when (event) {
                    is LocationViewpagerViewModel.ViewEvent.NavigateToLocationsOverview -> navigateToLocationsOverview()

                    is LocationViewpagerViewModel.ViewEvent.NavigateToWidgetSettings -> navigateToWidgetSettings()
                }
            }
        }

        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            // Keys chosen elsewhere are only forwarded as page requests. The pager itself moves
            // only through forceNavigateToPage in viewState.
            sharedLocationViewModel.sharedLocationKeyFlow.collect { locationKey ->
                viewModel.sendViewIntent(LocationViewpagerViewModel.ViewIntent.RequestShowPage(locationKey))
            }
        }

        // The animation view observes the fragment lifecycle, not the view lifecycle, so
        // onDestroyView must remove it before a later view adds it again.
        lifecycle.addObserver(binding.homeBackgroundAnimation)
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.backgroundAnimationFlow.collectLatest {
                applyBackgroundAnimationState(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lifecycle.removeObserver(binding.homeBackgroundAnimation)
    }

    private suspend fun applyBackgroundAnimationState(backgroundAnimationState: BackgroundAnimationState?) {
        // A null state takes the animation layer away. Otherwise the view is shown, the sun
        // elevation is set and the named layers are mapped to their types.
        if (backgroundAnimationState == null) {
            binding.homeBackgroundAnimation.removeAnimationLayer()
        } else {
            binding.homeBackgroundAnimation.isVisible = true
            binding.homeBackgroundAnimation.setSunElevation(
                backgroundAnimationState.sunElevation
            )

            binding.homeBackgroundAnimation.mapStringListToTypeList(backgroundAnimationState.backgroundLayers)
        }
    }

    private fun showLocationFragments(locations: List<LocationKey>) {
        (binding.dashboardViewpager.adapter as LocationViewpagerAdapter).updateList(locations)
        // The first dot would show the current-location icon while such a key is in the list; the
        // served ScrollingPagerIndicator (1.2.1) draws plain dots only and has no setFirstDotDrawable:
        // if (locations.any { it is LocationKey.Special.Current }) {
        //     binding.indicator?.setFirstDotDrawable(
        //         AppCompatResources.getDrawable(requireContext(), R.drawable.aktueller_ort_vec)
        //     )
        // } else {
        //     binding.indicator?.setFirstDotDrawable(null)
        // }
    }

    private fun softNavigateViewpager(locationKey: LocationKey) {
        val targetPosition =
            (binding.dashboardViewpager.adapter as LocationViewpagerAdapter).getPositionForLocationKey(
                locationKey
            )

        // -1 means no key in the adapter counts as the same item. The target is then dropped
        // without being confirmed.
        if (targetPosition == -1) {
            Timber.w("Target geoHash $locationKey not found in adapter")
            return
        }

        // The page is confirmed even when no jump follows below.
        viewModel.sendViewIntent(LocationViewpagerViewModel.ViewIntent.ConfirmShowedPage(locationKey))

        // The jump is skipped while the pager is being dragged or settling, and when the page is
        // already shown. When it does run, it has no animation.
        if (binding.dashboardViewpager.scrollState == ViewPager2.SCROLL_STATE_IDLE && binding.dashboardViewpager.currentItem != targetPosition) {
            binding.dashboardViewpager.setCurrentItem(targetPosition, false)
        }
    }

    /**
     * Runs once per view. An offscreenPageLimit of 1 keeps one neighbouring page alive on each
     * side. On tablets in landscape, swiping is switched off, so touch input cannot change the
     * page.
     */
    private fun initViewPager(locationKeys: List<LocationKey>) {
        with(binding) {
            dashboardViewpager.reduceDragSensitivity()
            dashboardViewpager.adapter =
                LocationViewpagerAdapter(this@LocationViewpagerFragment, locationKeys)
            dashboardViewpager.offscreenPageLimit = 1
            indicator?.attachToPager(dashboardViewpager)
            dashboardViewpager.isUserInputEnabled =
                !resources.getBoolean(R.bool.isTabletAndInLandscape)
        }
    }

    /**
     * A pending widget click wins over deeplink arguments. In either case only an intent is sent
     * to the view model.
     */
    private fun applyInitialPosition() {
        // Handle widget click
        homeActivityViewModel.widgetClickLocationKey?.let { locationKey ->
            viewModel.sendViewIntent(LocationViewpagerViewModel.ViewIntent.RequestShowPage(locationKey))

            return
        }

        // Handle location deeplink
        arguments?.let { bundle ->
            LocationViewpagerFragmentArgs.fromBundle(bundle)?.let { args ->
                args.locationKey?.let { locationKeyString ->
                    viewModel.sendViewIntent(
                        LocationViewpagerViewModel.ViewIntent.RequestShowPage(
                            LocationKey.fromDbValue(locationKeyString)
                        )
                    )

                    // request has been processed, clear args from arguments
                    arguments = args.copy(locationKey = null).toBundle()

                    // Returning here means that a deeplink carrying both a key and an id handles
                    // only the key.
                    return
                }

                // This needs an id that parses as a Long and a type. If either is missing, nothing
                // is sent and the arguments stay as they are.
                args.locationId?.toLongOrNull()?.let { locationId ->
                    args.locationType?.let { locationType ->
                        viewModel.sendViewIntent(
                            LocationViewpagerViewModel.ViewIntent
                                .AddLocationFromDeeplink(locationType, locationId)
                        )

                        // request has been processed, clear args from arguments
                        arguments = args.copy(locationId = null, locationType = null).toBundle()
                    }
                }
            }
        }
    }

    private fun navigateToLocationsOverview() {
        findNavController().navigateSafely(
            LocationViewpagerFragmentDirections.actionLocationToLocationSearch()
        )
    }

    /**
     * Opens the settings for the widget whose id came with the activity's intent, then closes the
     * activity.
     */
    private fun navigateToWidgetSettings() {
        val originalIntent = requireActivity().intent

        // Without a widget id nothing is started and the activity stays open.
        if (!originalIntent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
            Timber.e("EXTRA_APPWIDGET_ID is missing on the original intent.")

            return
        }

        // The default 0 is never returned, since the key's presence was checked above.
        val appWidgetId = originalIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        val widgetName = originalIntent.getStringExtra("WIDGET_NAME")

        // The provider check runs first, so a vacation widget gets its own screen whatever name it
        // carries. After that, the name decides between the Glance screen and the default one.
        val className = when {
            requireContext().isVacationWidget(appWidgetId) -> {
                VacationWidgetSettingsActivity::class.java
            }

            widgetName.isGlanceWidget() -> {
                GlanceWidgetSettingsActivity::class.java
            }

            else -> {
                WidgetSettingsActivity::class.java
            }
        }

        val settingsIntent = Intent(requireContext(), className)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            .putExtra("WIDGET_NAME", widgetName)
        requireContext().startActivity(settingsIntent)

        requireActivity().finish()
    }
}

/**
 * Custom extension method to reduce touch-sensitivity of a [ViewPager2]
 *
 */
@SuppressLint("PrivateResource", "PrivateApi", "DiscouragedPrivateApi")
private fun ViewPager2.reduceDragSensitivity() {
    // The first child of a ViewPager2 is its internal RecyclerView.
    val recyclerView = this[0] as RecyclerView

    val touchSlopField =
        RecyclerView::class.java.getDeclaredField("mTouchSlop")
            .apply { isAccessible = true }
    val touchSlop = touchSlopField.get(recyclerView) as Int
    // Multiplying the touch slop by five means a drag must travel five times farther before the
    // pager takes it as a swipe; for example, 8 px becomes 40 px.
    touchSlopField.set(recyclerView, touchSlop * 5)
}

private fun Context.isVacationWidget(
    widgetId: Int,
): Boolean {
    val appWidgetManager = AppWidgetManager.getInstance(this)
    val widgetProviderInfo = appWidgetManager.getAppWidgetInfo(widgetId)
    // A widget id with no provider info yields null, so the result is false.
    return widgetProviderInfo?.provider?.className == VacationWidget::class.java.canonicalName
}

/**
 * True when the name equals the value of any GlanceWidgetType entry.
 */
private fun String?.isGlanceWidget(): Boolean = GlanceWidgetType.entries.find { it.value == this } != null
