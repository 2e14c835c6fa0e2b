/*
 * Hosts a horizontal pager with one page per location and keeps it in step with
 * LocationViewpagerViewModel. onCreate injects the view model factories. onViewCreated pushes the
 * top icons below the status bar, wires the share bottom sheet, and builds the pager. It then
 * collects view state while STARTED and view events while RESUMED. When the user swipes, the new
 * page is reported back as SetCurrentPage; the state then moves the pager, with a hard jump for
 * forceShowPage or an idle-only move for currentPage. The start page comes first from a widget
 * click and otherwise from the navigation arguments, which are rewritten once they have been used.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import de.elletec.wetter.R
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.databinding.FragmentLocationViewpagerBinding
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.ui.share.ShareCurrentConditionBottomSheet
import de.elletec.wetter.presentation.ui.share.ShareCurrentConditionViewModel
import de.elletec.wetter.presentation.ui.viewmodel.HomeActivityViewModel
import de.elletec.wetter.presentation.ui.weather.adapter.LocationViewpagerAdapter
import de.elletec.wetter.presentation.ui.weather.viewmodel.LocationViewpagerViewModel
import de.elletec.wetter.presentation.ui.widgetsettings.WidgetSettingsActivity
import de.elletec.wetter.presentation.ui.widgetsettings.vacation.VacationWidgetActivity
import de.elletec.wetter.presentation.utils.addRepeatingJob
import de.elletec.wetter.presentation.utils.doOnApplyWindowInsets
import de.elletec.wetter.presentation.utils.getStatusBarHeight
import de.elletec.wetter.presentation.utils.reduceDragSensitivity
import de.elletec.wetter.presentation.utils.updateMargins
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber
import javax.inject.Inject

/**
 * The pager adapter is created in initViewPager, and every helper below casts the pager's adapter
 * to LocationViewpagerAdapter, so that setup must come first.
 */
class LocationViewpagerFragment : Fragment() {

    @Inject
    lateinit var homeViewModelFactory: HomeActivityViewModel.HomeViewModelFactory

    @Inject
    lateinit var shareCurrentConditionViewModelFactory: ShareCurrentConditionViewModel.ShareViewModelFactory

    @Inject
    lateinit var viewModelFactory: LocationViewpagerViewModel.Factory

    /**
     * Both view models here come from the activity's store, so this fragment shares them with the
     * activity; viewModel below is scoped to this fragment.
     */
    private val homeActivityViewModel by activityViewModels<HomeActivityViewModel> { homeViewModelFactory }
    private val shareCurrentConditionViewModel by activityViewModels<ShareCurrentConditionViewModel> { shareCurrentConditionViewModelFactory }
    val viewModel by viewModels<LocationViewpagerViewModel> { viewModelFactory }

    /**
     * The binding is only valid while the fragment has a view, so it is used from onViewCreated
     * onward and never in onCreate.
     */
    private val binding by viewBinding(FragmentLocationViewpagerBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before any view model delegate is read, because the
        // factories are lateinit. The cast throws if the fragment is hosted by any activity other
        // than HomeActivity.
        activity?.let { (requireActivity() as HomeActivity).activityComponent().inject(this) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view is inflated with attachToRoot false because the fragment manager attaches it to
        // the container.
        val view = inflater.inflate(R.layout.fragment_location_viewpager, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A status bar height of 0 leaves the margin untouched; otherwise, for example, a height
        // of 24 and a margin of 8 give a top margin of 32.
        binding.indicator.doOnApplyWindowInsets { _, insets, _, margins ->
            getStatusBarHeight(insets).takeIf { it != 0 }?.let {
                binding.indicator.updateMargins(top = getStatusBarHeight(insets) + margins.top)
            }
        }

        binding.selectLocationIcon.doOnApplyWindowInsets { _, insets, _, margins ->
            getStatusBarHeight(insets).takeIf { it != 0 }?.let {
                binding.selectLocationIcon.updateMargins(top = getStatusBarHeight(insets) + margins.top)
            }
        }

        binding.shareIcon.doOnApplyWindowInsets { _, insets, _, margins ->
            getStatusBarHeight(insets).takeIf { it != 0 }?.let {
                binding.shareIcon.updateMargins(top = getStatusBarHeight(insets) + margins.top)
            }
        }

        // The click only sends an intent; the actual navigation runs in the event collector below
        // when NavigateToLocationsOverview arrives.
        binding.selectLocationIcon.setOnClickListener { viewModel.sendViewIntent(LocationViewpagerViewModel.ViewIntent.ShowLocationsOverview) }

        binding.composeView.setContent {
            ShareCurrentConditionBottomSheet(
                shareCurrentConditionViewModel
            )
        }
        // Opening the sheet only flips visibility in the shared view model, and the composable set
        // above renders it.
        binding.shareIcon.setOnClickListener { shareCurrentConditionViewModel.sendViewIntent(ShareCurrentConditionViewModel.ViewIntent.ToggleVisibility(true)) }

        // This must run before the state collector, because showLocationFragments casts the
        // adapter and a null adapter would make that cast fail.
        initViewPager()

        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            // The start page is requested before state is collected, so the first state emission
            // can already carry it as forceShowPage.
            applyInitialPosition()
            viewModel.viewState.collectLatest { state ->
                showLocationFragments(state.locationKeys)
                // navigateViewpager returns Unit, so the elvis branch runs only when forceShowPage
                // is null. A forced page therefore overrides currentPage.
                state.forceShowPage?.let { navigateViewpager(it) }
                    ?: state.currentPage?.let { softNavigateViewpager(it) }
            }
        }
        // Navigation events are only handled while the fragment is resumed, so startActivity and
        // navigate are never called from a paused screen.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.viewEvents.collect { event ->
                when (event) {
                    is LocationViewpagerViewModel.ViewEvent.NavigateToLocationsOverview -> navigateToLocationsOverview()
                    is LocationViewpagerViewModel.ViewEvent.NavigateToWidgetSettings -> navigateToWidgetSettings()
                    else -> { /* Skip handling unknown event */ }
                }
            }
        }
    }

    private fun showLocationFragments(locations: List<LocationKey>) {
        val viewPagerAdapter = binding.dashboardViewpager.adapter as LocationViewpagerAdapter
        viewPagerAdapter.updateList(locations)
        // The first indicator dot becomes a location icon only when the list contains the Current
        // key; otherwise it is reset to the default dot.
        if (locations.any { it is LocationKey.Special.Current }) {
            binding.indicator.setFirstDotDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.aktueller_ort_vec)
            )
        } else {
            binding.indicator.setFirstDotDrawable(null)
        }
    }

    /**
     * This is a hard jump: it moves the pager without animation even mid-scroll, then confirms the
     * page with ConfirmShowedPage. If the key is missing, nothing is confirmed and forceShowPage
     * stays in the state.
     */
    private fun navigateViewpager(locationKey: LocationKey) {
        val viewPagerAdapter = binding.dashboardViewpager.adapter as LocationViewpagerAdapter
        val pagerPosition = viewPagerAdapter.getPositionForLocationKey(locationKey)
        if (pagerPosition == RecyclerView.NO_POSITION) {
            Timber.w("Target geohash $locationKey not found in adapter")
            return
        }
        binding.dashboardViewpager.setCurrentItem(pagerPosition, false)
        viewModel.sendViewIntent(LocationViewpagerViewModel.ViewIntent.ConfirmShowedPage(locationKey))
    }

    private fun softNavigateViewpager(locationKey: LocationKey) {
        // if the user scrolls the pager we don't want to scroll back
        val viewPagerAdapter = binding.dashboardViewpager.adapter as LocationViewpagerAdapter
        val pagerPosition = viewPagerAdapter.getPositionForLocationKey(locationKey)
        if (pagerPosition == RecyclerView.NO_POSITION) {
            Timber.w("Target geohash $locationKey not found in adapter")
            return
        }
        // Requiring an idle pager keeps a running swipe from being reversed. The currentItem check
        // stops the echo loop: setCurrentItem fires onPageSelected, which sends SetCurrentPage,
        // whose state then matches the current item.
        if (binding.dashboardViewpager.scrollState == SCROLL_STATE_IDLE &&
            binding.dashboardViewpager.currentItem != pagerPosition) {
            binding.dashboardViewpager.setCurrentItem(pagerPosition, false)
        }
    }

    private fun initViewPager() {
        with(binding) {
            reduceDragSensitivity(dashboardViewpager)
            dashboardViewpager.adapter = LocationViewpagerAdapter(this@LocationViewpagerFragment)
            // This keeps three pages on each side of the visible one created, so nearby locations
            // do not rebuild on every swipe.
            dashboardViewpager.offscreenPageLimit = 3

            // The indicator is attached after the adapter has been set, so it can read the page
            // count.
            indicator.attachToPager(dashboardViewpager)

            dashboardViewpager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // Positions with no matching key return null and are ignored, so no SetCurrentPage
                // intent is sent for them.
                override fun onPageSelected(position: Int) {
                    val viewPagerAdapter = binding.dashboardViewpager.adapter as LocationViewpagerAdapter
                    viewPagerAdapter.getLocationKeyForPosition(position)
                        ?.let { viewModel.sendViewIntent(LocationViewpagerViewModel.ViewIntent.SetCurrentPage(it)) }
                }
            })
        }
    }

    /**
     * Priority runs as follows: the widget click key, then args.locationKey, then the deeplink
     * pair. The return inside the inline let leaves the whole function, so the arguments are
     * skipped whenever a widget key exists.
     */
    private fun applyInitialPosition() {
        homeActivityViewModel.widgetClickLocationKey?.let {
            viewModel.sendViewIntent(LocationViewpagerViewModel.ViewIntent.RequestShowPage(it))
            return
        }
        arguments?.let {
            LocationViewpagerFragmentArgs.fromBundle(it)?.let { args ->
                args.locationKey?.let {
                    viewModel.sendViewIntent(LocationViewpagerViewModel.ViewIntent.RequestShowPage(LocationKey.fromDbValue(it)))
                    // The key is removed from the arguments, so a later call to this method does
                    // not request the same page again.
                    arguments = args.copy(locationKey = null).toBundle()
                } ?: run {
                    // A locationId such as "42" becomes 42L, while "abc" fails the check; in that
                    // case no intent is sent and the arguments are kept.
                    if (args.locationId != null && args.locationId.toLongOrNull() != null && args.locationType != null) {
                        viewModel.sendViewIntent(LocationViewpagerViewModel.ViewIntent.AddLocationFromDeeplink(args.locationType, args.locationId.toLong()))
                        arguments = args.copy(locationId = null, locationType = null).toBundle()
                    }
                }
            }
        }
    }

    private fun navigateToLocationsOverview() {
        // navigate throws if the current destination has no such action, for example after a
        // second tap once navigation has already happened. The exception is logged rather than
        // crashing the app.
        try {
            findNavController().navigate(LocationViewpagerFragmentDirections.actionLocationFragmentToLocationSearchFragment())
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun navigateToWidgetSettings() {
        val originalIntent = requireActivity().intent
        // The widget id must come from the intent that launched the activity; if it is missing,
        // the error is only logged and nothing is started.
        if (!originalIntent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
            Timber.e(IllegalStateException("EXTRA_APPWIDGET_ID missing on original intent"))
            return
        }
        val appWidgetId = originalIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        // isVacationWidget chooses between the two settings screens. The widget id and the
        // WIDGET_NAME extra are forwarded, and WIDGET_NAME is null if the original intent lacked
        // it.
        val startActivityClass = if (requireContext().isVacationWidget(appWidgetId)) VacationWidgetActivity::class.java else WidgetSettingsActivity::class.java
        val startIntent = Intent(requireContext(), startActivityClass)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            .putExtra("WIDGET_NAME", originalIntent.getStringExtra("WIDGET_NAME"))
        requireContext().startActivity(startIntent)
        // Finishing the host activity closes this screen, so the user does not return to it from
        // the settings screen.
        requireActivity().finish()
    }

}
