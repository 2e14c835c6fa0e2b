/*
 * Shows the weather for one location as a page hosted by a parent fragment. onCreate reads the
 * location key from the arguments, and the per-page LocationViewModel is built from it.
 * onViewCreated starts collectors that run only while the view is RESUMED, then wires the swipe
 * refresh, the module RecyclerView and the scroll and transition listeners that onDestroyView
 * removes again. The internal update methods write state into the binding. updateWeatherModules
 * applies any pending widget click from the activity-scoped HomeActivityViewModel before it
 * submits the module list to ForecastModulesAdapter. Header data is forwarded as background
 * animation state to the view model owned by the parent fragment.
 */
package de.elletec.wetter.presentation.forecast

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.DrawableRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import de.elletec.wetter.R
import de.elletec.wetter.core.util.dayMonthYearFormat
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.databinding.FragmentLocationBinding
import de.elletec.wetter.presentation.activities.HomeActivity
import de.elletec.wetter.presentation.activities.HomeActivityViewModel
import de.elletec.wetter.presentation.activities.WidgetClickActions
import de.elletec.wetter.presentation.ads.AdHelper
import de.elletec.wetter.presentation.ads.adHelper
import de.elletec.wetter.presentation.error.dataOrNull
import de.elletec.wetter.presentation.forecast.models.ForecastHeader
import de.elletec.wetter.presentation.forecast.models.ModuleForecast
import de.elletec.wetter.presentation.forecast.models.ModuleItem
import de.elletec.wetter.presentation.forecast.models.ModuleMeteogram
import de.elletec.wetter.presentation.forecast.sharecurrentcondition.ShareCurrentConditionViewModel
import de.elletec.wetter.presentation.forecast.view.backgroundanimation.BackgroundAnimationState
import de.elletec.wetter.presentation.navigation.NavigationTab
import de.elletec.wetter.presentation.navigation.navigateGloballySafely
import de.elletec.wetter.presentation.navigation.navigateSafely
import de.elletec.wetter.presentation.shared.views.recyclerview.LinearLayoutManagerWithSmoothScroller
import de.elletec.wetter.presentation.util.extensions.addRepeatingJob
import de.elletec.wetter.presentation.util.extensions.doAfter
import de.elletec.wetter.presentation.util.extensions.setVisibleInMotionLayout
import de.elletec.wetter.presentation.util.extensions.updateConstraintHeight
import de.elletec.wetter.presentation.widget.glance.WIDGET_FALLBACK_LOCATION
import java.io.IOException
import java.time.LocalDate
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import timber.log.Timber

class LocationFragment : Fragment() {

    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher

    /**
     * Used by shareCurrentCondition to write the share image off the main thread.
     */
    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    lateinit var homeViewModelFactory: HomeActivityViewModel.HomeViewModelFactory

    @Inject
    lateinit var locationViewPagerViewModelFactory: LocationViewpagerViewModel.Factory

    @Inject
    lateinit var viewModelFactory: LocationViewModel.LocationFragmentViewModelFactory

    @Inject
    lateinit var shareCurrentConditionViewModelFactory: ShareCurrentConditionViewModel.ShareViewModelFactory

    /**
     * The store owner is the parent fragment, so all pages under the same parent share this
     * instance and see each other's background animation state.
     */
    private val locationViewpagerViewModel by viewModels<LocationViewpagerViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { locationViewPagerViewModelFactory },
    )

    /**
     * Scoped to the activity, so the widget click action and wear sync state are shared across
     * every page.
     */
    private val homeActivityViewModel by activityViewModels<HomeActivityViewModel>(
        factoryProducer = { homeViewModelFactory },
    )

    /**
     * Activity-scoped, so share data sent by any page ends up in the same instance.
     */
    internal val shareCurrentConditionViewModel: ShareCurrentConditionViewModel by activityViewModels<ShareCurrentConditionViewModel>(
        factoryProducer = { shareCurrentConditionViewModelFactory }
    )

    private val adHelper: AdHelper by adHelper()

    internal val binding by viewBinding(FragmentLocationBinding::bind)

    /**
     * Set in onCreate and read by the viewModel's extrasProducer. Accessing viewModel before
     * onCreate assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var locationKey: LocationKey

    /**
     * Holds the callback registered by the previous onResume so it can be removed before a new one
     * is added. Without this, every resume would stack one more back handler.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * ownerProducer is this fragment, so each page keeps its own LocationViewModel, keyed by the
     * extras built from locationKey.
     */
    internal val viewModel: LocationViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { viewModelFactory },
        extrasProducer = {
            LocationViewModel.LocationFragmentViewModelFactory.getCreationExtras(locationKey)
        },
    )

    /**
     * Lazy, so it is built only on first use in initializeModuleRecyclerView, after injection. It
     * also receives createOutbrainInstance as a callback.
     */
    private val adapter by lazy {
        ForecastModulesAdapter(
            getGlideRequestManager(),
            adHelper,
            viewModel,
            ::createOutbrainInstance
        )
    }

    /**
     * The pool keys are ordinals of ModuleItem.Type. The caps of 20 forecast and 10 ad banner
     * views only matter if the adapter's view types use the same ordinals.
     */
    private val forecastViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(ModuleItem.Type.FORECAST.ordinal, 20)
        setMaxRecycledViews(ModuleItem.Type.AD_BANNER.ordinal, 10)
    }

    /**
     * Catches any Throwable from Glide.with, for example when the fragment has no context, logs it
     * and returns null. The adapter therefore has to cope with a missing request manager.
     */
    private fun getGlideRequestManager(): RequestManager? {
        return try {
            Glide.with(this)
        } catch (t: Throwable) {
            Timber.e(t, "Failed to get Glide Request Manager in Location Screen.")
            null
        }
    }

    companion object {
        private const val ARG_LOCATION_KEY = "ARG_LOCATION_KEY"

        /**
         * Stores only the key's dbValue string, which onCreate parses back with
         * LocationKey.fromDbValue.
         */
        fun newInstance(locationKey: LocationKey) = LocationFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_LOCATION_KEY, locationKey.dbValue)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection depends on the host being HomeActivity. Another host makes the cast throw.
        // With no activity, nothing is injected and the lateinit factories stay unset.
        activity?.let {
            (it as HomeActivity).activityComponent().inject(this)
        }
        // Falls back to the widget default location when no valid key was passed.
        locationKey = arguments?.getString(ARG_LOCATION_KEY, null)
            ?.let { LocationKey.fromDbValue(it) }
            ?: WIDGET_FALLBACK_LOCATION
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the view itself. The viewBinding
        // delegate binds to this inflated view.
        return inflater.inflate(R.layout.fragment_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors are launched first, but they only run once the view reaches RESUMED. By then
        // the adapter and listeners set up by the three calls below are already in place.
        observeUIStates()
        initializeSwipeRefreshView()
        initializeModuleRecyclerView()
        initLayoutListeners()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to a page always asks for fresh weather data and
        // locations.
        viewModel.updateWeatherData()
        viewModel.initLocations()

        // Registered against viewLifecycleOwner, so the callback is also dropped automatically
        // when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val adapter = binding.moduleRecyclerView.adapter as? ForecastModulesAdapter
                // items keeps only the ModuleForecast entries. If the first of them is collapsed,
                // back expands adapter position 0 instead of leaving. If the list is empty,
                // missing, or the first day is already expanded, the activity is finished.
                val items = adapter?.currentList
                    ?.mapNotNull { it as? ModuleForecast }
                when {
                    items?.isNotEmpty() == true && !items.first().isExpanded -> {
                        showForecastItem(0)
                    }

                    else -> {
                        requireActivity().finish()
                    }
                }
            }
        }.also { backPressedCallback?.remove(); backPressedCallback = it })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter and all listeners so the destroyed view is not kept alive through
        // them. Each call undoes a setup step from onViewCreated.
        binding.moduleRecyclerView.adapter = null
        binding.swipeRefresh.setOnRefreshListener(null)
        binding.motionLayout.removeTransitionListener(motionLayoutListener)
        binding.moduleRecyclerView.removeOnScrollListener(recyclerViewListener)
    }

    private fun observeUIStates() {
        // Each of the collectors below restarts whenever the view reaches RESUMED and is cancelled
        // when it drops below, so pages that are not resumed collect nothing.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                observeWeatherStates()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                observeViewStates()
            }
        }

        // Tied to the view lifecycle, like the collectors above.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            // distinctUntilChanged lets applyLocationState run only when the location part of the
            // view state actually changes. collectLatest cancels an unfinished apply when a newer
            // state arrives.
            viewModel.viewState.map { it.locationViewState }.distinctUntilChanged().collectLatest { state ->
                applyLocationState(state)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectUiEvents()
            }
        }

        // Only the resumed page shares, so one capture opens one share chooser.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                ShareEventsCollector(this@LocationFragment).collect()
            }
        }
    }

    /**
     * This is an expression body, so the when must cover every UIEvent. A new event type will not
     * compile until it is handled here.
     */
    internal fun handleUiEvents(event: LocationViewModel.UIEvent) = when (event) {
        is LocationViewModel.UIEvent.HideSwipeRefresh -> hideSwipeRefresh()
        is LocationViewModel.UIEvent.RefreshWear -> updateWearLocation()
        is LocationViewModel.UIEvent.NavigateToWarningsScreen -> navigateToWarningsScreen(
            event.warnings,
            event.date,
            event.timeZone,
            event.locationKey
        )

        is LocationViewModel.UIEvent.NavigateToBillingScreen -> findNavController().navigateSafely(
            R.id.billing, bundleOf("creative_slot" to "daybox_promotion_banner")
        )

        is LocationViewModel.UIEvent.NavigateToArticleScreen -> findNavController().navigateGloballySafely(
            (activity as HomeActivity).binding.navigationView,
            NavigationTab.NEWS,
            R.id.fragment_news,
            bundleOf("articleId" to event.articleId)
        )

        // No is-check here because NavigateToRadarScreen is a single object, not a class with
        // data.
        LocationViewModel.UIEvent.NavigateToRadarScreen -> findNavController().navigateGloballySafely(
            (activity as HomeActivity).binding.navigationView,
            NavigationTab.RADAR,
            R.id.fragment_radar
        )

        is LocationViewModel.UIEvent.ShowForecastItem -> showForecastItem(event.position)
    }

    private fun initLayoutListeners() {
        // Paired with the removals in onDestroyView.
        binding.moduleRecyclerView.addOnScrollListener(recyclerViewListener)
        binding.motionLayout.addTransitionListener(motionLayoutListener)
    }

    private fun initializeSwipeRefreshView() {
        // Places the refresh spinner 200 px from the top at rest and pulls it down to 500 px.
        binding.swipeRefresh.setProgressViewOffset(false, 200, 500)
        binding.swipeRefresh.setOnRefreshListener {
            // Ads are reset and the spinner is shown before the forced refresh. The spinner stays
            // visible until a HideSwipeRefresh event arrives. Clearing the widget click action on
            // homeActivityViewModel matters because updateWeatherModules checks that action before
            // reapplying a widget click to new data.
            adHelper.resetAdList()
            binding.swipeRefresh.isRefreshing = true
            viewModel.forceRefreshWeatherData()
            homeActivityViewModel.clearWidgetAction()
        }
    }

    private fun hideSwipeRefresh() {
        binding.swipeRefresh.isRefreshing = false
    }

    private val recyclerViewListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            trackScrolling()
            // canScrollVertically(-1) is false only at the top. So refresh is allowed only when
            // both the list and the motion layout are scrolled to the top and the header is not
            // collapsed. Scrolling halfway down the list disables it.
            binding.swipeRefresh.isEnabled = (!binding.moduleRecyclerView.canScrollVertically(-1)
                    && !binding.motionLayout.canScrollVertically(-1)
                    && binding.motionLayout.currentState != R.id.collapsed)
        }
    }

    private val motionLayoutListener = object : MotionLayout.TransitionListener {
        override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit

        override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) = Unit

        override fun onTransitionChange(
            motionLayout: MotionLayout,
            startId: Int,
            endId: Int,
            progress: Float,
        ) {
            // While a transition runs, refresh stays enabled only if the motion layout's current
            // state is still the expanded one.
            binding.swipeRefresh.isEnabled = motionLayout.currentState == R.id.expanded
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            // After a transition completes, refresh is enabled only in the expanded state with the
            // list at the top. Reaching expanded also scrolls the list back to the first module.
            // Reaching collapsed reports the visible modules, because collapsing changes what is
            // on screen without any list scroll.
            binding.swipeRefresh.isEnabled =
                currentId == R.id.expanded && !binding.moduleRecyclerView.canScrollVertically(-1)
            if (currentId == R.id.expanded) {
                doAfter(100) { binding.moduleRecyclerView.smoothScrollToPosition(0) }
            }
            if (currentId == R.id.collapsed) {
                trackScrolling()
            }
        }
    }

    /**
     * Builds a map from every adapter position between the first and last visible items to the
     * adapter's trackable module for that position, and reports it to the view model. Example:
     * first visible 2 and last visible 4 give the keys 2, 3 and 4. It is called on every scroll
     * event.
     */
    fun trackScrolling() {
        val firstVisiblePosition = (binding.moduleRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastVisiblePosition = (binding.moduleRecyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        val visibleItems = (firstVisiblePosition..lastVisiblePosition).associateWith {
            (binding.moduleRecyclerView.adapter as ForecastModulesAdapter).getTrackableModuleAtMostAt(it)
        }
        viewModel.reportViewedModules(visibleItems)
    }

    private fun initializeModuleRecyclerView() = with(binding.moduleRecyclerView) {
        layoutManager = LinearLayoutManagerWithSmoothScroller(requireActivity()).apply {
            // Views are recycled when the list detaches, so they go back to the shared pool.
            recycleChildrenOnDetach = true
        }
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter = this@LocationFragment.adapter
        setItemViewCacheSize(10)
        setRecycledViewPool(forecastViewPool)
    }

    /**
     * Expands the forecast at an adapter position and then collapses the others. A non-forecast
     * item at that position is not expanded, but the collapse and scroll steps still run.
     */
    private fun showForecastItem(position: Int) {
        val forecastAdapter = binding.moduleRecyclerView.adapter as ForecastModulesAdapter

        (forecastAdapter.currentList[position] as? ModuleForecast)?.run {
            isExpanded = true
        }

        // The item animator is removed before the change is notified, so the expansion is not
        // animated.
        binding.moduleRecyclerView.itemAnimator = null
        // Expanding the first item while the header is expanded first moves the motion layout to
        // its end state, giving the day room on screen.
        if (position == 0 && binding.motionLayout.currentState == R.id.expanded) {
            binding.motionLayout.transitionToEnd()
        }

        forecastAdapter.notifyItemChanged(position)
        // Collapse all other expanded days, then scroll to the selected one.
        doAfter(100) {
            forecastAdapter.currentList.forEachIndexed { index, moduleItem ->
                if (moduleItem is ModuleForecast) {
                    if (moduleItem.isExpanded && index != position) {
                        moduleItem.isExpanded = false
                        // indexOf looks the item up again by equality. This equals index unless an
                        // equal item appears earlier in the list.
                        forecastAdapter.notifyItemChanged(forecastAdapter.currentList.indexOf(moduleItem))
                    }
                }
            }
            doAfter(50) {
                // The scroll is queued through a nested doAfter so it comes after the collapse
                // notifications above.
                binding.moduleRecyclerView.smoothScrollToPosition(position)
            }
        }
    }

    /**
     * Without an icon, the plain text is returned. Otherwise two spaces are prepended and the
     * ImageSpan covers only the first of them, so the second space stays as a gap between the icon
     * and the name.
     */
    private fun prependedIconSpan(text: String, @DrawableRes iconResId: Int?) : CharSequence {
        if (iconResId == null) return text

        val ssb = SpannableStringBuilder()
            .append("  ")
            .append(text)

        ssb.setSpan(
            ImageSpan(requireContext(), iconResId, DynamicDrawableSpan.ALIGN_BASELINE),
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return ssb
    }

    /**
     * The when is exhaustive over LocationType. Only Home and Work get an icon; Current and
     * Favorite show the plain name.
     */
    internal fun updateLocationName(displayName: String, displayNameExtra: String, specialLocation: LocationType) {
        binding.displayName.text = prependedIconSpan(
            text = displayName,
            iconResId = when(specialLocation) {
                is LocationType.Fixed.Home -> R.drawable.ic_home_cropped
                is LocationType.Fixed.Work -> R.drawable.ic_work_cropped
                LocationType.Current, LocationType.Fixed.Favorite -> null
            }
        )
        binding.displayName.setVisibleInMotionLayout(displayName.isNotEmpty())
        binding.displayNameExtra.text = displayNameExtra
        // With an extra line the name shrinks from 30 to 25. The collapsed header also gets 0.2
        // instead of 0.165 passed to updateConstraintHeight for the collapsed constraint set.
        binding.displayName.textSize = if (displayNameExtra.isNotEmpty()) 25.0f else 30.0f
        if (displayNameExtra.isEmpty())
            binding.collapsedView.updateConstraintHeight(0.165f, R.id.collapsed)
        else
            binding.collapsedView.updateConstraintHeight(0.2f, R.id.collapsed)
    }

    /**
     * A null header clears all three texts to empty strings.
     */
    internal fun updateHeaderState(headerState: ForecastHeader?) {
        binding.headerTemperature.text = headerState?.currentTemperature ?: ""
        binding.headerCondition.text = headerState?.currentCondition ?: ""
        binding.headerConditionTapparent.text = headerState?.currentApparentTemperature ?: ""
        // Only the resumed page updates the background. The animation state lives in the parent's
        // shared view model, so pages that are not resumed would otherwise overwrite it.
        if (isResumed)
            updateBackgroundAnimation(
                headerState?.sunElevationForAnimation,
                headerState?.backgroundLayers
            )
    }

    internal fun updateLastUpdateMessage(lastUpdateTime: String) {
        binding.lastUpdateTv.text = lastUpdateTime
    }


    internal fun updateShareCurrentConditionState(header: ForecastHeader?) {
        // Takes a snapshot of the current view state. If the location data is not loaded yet, the
        // name and extra are sent as empty strings.
        val locationViewData = viewModel.viewState.value.locationViewState.dataOrNull()
        shareCurrentConditionViewModel.sendViewIntent(
            ShareCurrentConditionViewModel.ViewIntent.UpdateShareCurrentConditionData(
                header,
                locationViewData?.displayName ?: "",
                locationViewData?.displayNameExtra ?: ""
            ))
    }

    private fun updateWearLocation() {
        context?.let {
            homeActivityViewModel.startWearDataSync(it)
        }
    }

    /**
     * The file write runs on ioDispatcher. Only IOException is caught and logged; any other
     * exception reaches the caller. A null bitmap is passed through unchanged.
     */
    internal suspend fun shareCurrentCondition(bitmap: Bitmap?) {
        val context = requireContext()
        try {
            withContext(ioDispatcher) {
                context.writeCurrentConditionImage("aktuelles_wetter.jpg", bitmap)
            }
        } catch (e: IOException) {
            Timber.e(e, "Failed to share current condition image.")
        }
    }

    /**
     * Every navigation argument is turned into a string: the date via dayMonthYearFormat, the zone
     * as its id and the key as its dbValue.
     */
    private fun navigateToWarningsScreen(
        warnings: String,
        dateTime: LocalDate,
        timeZone: ZoneId,
        locationKey: LocationKey,
    ) {
        findNavController().navigateSafely(
            LocationViewpagerFragmentDirections.actionLocationToWarning(
                warnings,
                dateTime.format(dayMonthYearFormat),
                timeZone.id,
                locationKey.dbValue
            )
        )
    }

    internal fun updateWeatherModules(moduleItems: List<ModuleItem>) {
        // Returns early once the view is gone, so the binding is never read after onDestroyView.
        view ?: return
        var updatedList = moduleItems
        // Widget clicks only apply to the location they were made for.
        if (homeActivityViewModel.widgetClickAction != null && locationKey == homeActivityViewModel.widgetClickLocationKey) {
            // The indices below count only ModuleForecast items, not adapter positions. Example:
            // for the list [A, F0, B, F1], where A and B are other modules, Tomorrow expands F1
            // and collapses F0. Progress 1.0 snaps the motion layout to its end state, and
            // smoothIndex later resolves to 3, the adapter position of F1.
            if (homeActivityViewModel.widgetClickAction is WidgetClickActions.WidgetTomorrowClick) {
                moduleItems.filterIsInstance<ModuleForecast>()
                    .getOrNull(1)
                    ?.apply {
                        isExpanded = true
                    }
                moduleItems.filterIsInstance<ModuleForecast>()
                    .getOrNull(0)
                    ?.apply {
                        isExpanded = false
                    }
                binding.motionLayout.progress = 1.0f

                // The scroll is queued through doAfter(500) rather than run right away, which lets
                // submitList below be called before it.
                doAfter(500) {
                    with(binding) {
                        with(moduleRecyclerView.layoutManager as LinearLayoutManagerWithSmoothScroller) {
                            val smoothIndex = moduleItems.indexOfFirst { it is ModuleForecast && it.isExpanded }
                            scrollToPositionWithOffset(smoothIndex, 100)
                        }
                    }
                }
            } else if (homeActivityViewModel.widgetClickAction is WidgetClickActions.WidgetAfterTomorrowClick) {
                // Same steps as Tomorrow, but for the third forecast day.
                moduleItems.filterIsInstance<ModuleForecast>()
                    .getOrNull(2)
                    ?.apply {
                        isExpanded = true
                    }
                moduleItems.filterIsInstance<ModuleForecast>()
                    .getOrNull(0)
                    ?.apply {
                        isExpanded = false
                    }
                binding.motionLayout.progress = 1.0f

                doAfter(500) {
                    with(binding) {
                        with(moduleRecyclerView.layoutManager as LinearLayoutManagerWithSmoothScroller) {
                            val smoothIndex = moduleItems.indexOfFirst { it is ModuleForecast && it.isExpanded }
                            scrollToPositionWithOffset(smoothIndex, 100)
                        }
                    }
                }
            } else if (homeActivityViewModel.widgetClickAction is WidgetClickActions.WidgetDayClick) {
                val days = moduleItems.filterIsInstance<ModuleForecast>()
                val targetDay = (homeActivityViewModel.widgetClickAction as WidgetClickActions.WidgetDayClick).date
                // dayModule is an index among the forecast days only, or -1 when no day matches
                // the widget's date. In that case the first day is expanded instead.
                val dayModule = days.indexOfFirst { it.date == targetDay }
                // The first day is collapsed before the target is expanded, so a target at index 0
                // ends up expanded.
                moduleItems.filterIsInstance<ModuleForecast>()
                    .getOrNull(0)
                    ?.apply {
                        isExpanded = false
                    }
                moduleItems.filterIsInstance<ModuleForecast>()
                    .getOrNull(dayModule.takeIf { it != -1 } ?: 0)
                    ?.apply {
                        isExpanded = true
                    }
                binding.motionLayout.progress = 1.0f

                doAfter(500) {
                    with(binding) {
                        with(moduleRecyclerView.layoutManager as LinearLayoutManagerWithSmoothScroller) {
                            val smoothIndex = moduleItems.indexOfFirst { it is ModuleForecast && it.isExpanded }
                            scrollToPositionWithOffset(smoothIndex, 100)
                        }
                    }
                }
            } else if (homeActivityViewModel.widgetClickAction is WidgetClickActions.Widget14DayClick) {
                binding.motionLayout.progress = 1.0f
                doAfter(500) {
                    with(binding) {
                        with(moduleRecyclerView.layoutManager as LinearLayoutManagerWithSmoothScroller) {
                            // The 14-day click scrolls to the first meteogram module instead of to
                            // a day.
                            val smoothIndex =
                                moduleItems.indexOfFirst { it is ModuleMeteogram }
                            scrollToPositionWithOffset(smoothIndex, 100)
                        }
                    }
                }
            } else if (homeActivityViewModel.widgetClickAction is WidgetClickActions.WidgetDayboxClick) {
                // The daybox click only snaps the header to its end state.
                binding.motionLayout.progress = 1.0f
            } else if (homeActivityViewModel.widgetClickAction is WidgetClickActions.WidgetHourClick) {
                binding.motionLayout.progress = 1.0f
                val widgetTargetHour = (homeActivityViewModel.widgetClickAction as WidgetClickActions.WidgetHourClick).hour
                // Only this branch replaces the list that is submitted. The other branches change
                // the forecast items in place.
                updatedList = highlightHourFromWidgetClick(moduleItems, widgetTargetHour)
            } else {
                Timber.i("Ignoring widget click action ${homeActivityViewModel.widgetClickAction}.")
            }
        }
        (binding.moduleRecyclerView.adapter as ForecastModulesAdapter).submitList(updatedList)
    }

    /**
     * apply returns the same list instance. The forecast items inside it are mutated.
     */
    private fun highlightHourFromWidgetClick(moduleItems: List<ModuleItem>, hour: String): List<ModuleItem> {
        // Forecast modules are updated in place and the full list of modules is returned.
        return moduleItems.apply {
            filterIsInstance<ModuleForecast>().forEachIndexed { index, moduleItem ->
                if (index == 0) {
                    // For the first day, only an hour whose text equals the widget's hour is
                    // highlighted, after clearing every other highlight in that day. If no hour
                    // matches, that day is left unchanged.
                    val matchedItem = moduleItem.forecastHourlyItems.firstOrNull { itHour ->
                        itHour.hour == hour
                    }
                    matchedItem?.run {
                        moduleItem.forecastHourlyItems.forEach { it.isHighlighted = false }
                        isHighlighted = true
                    }
                } else {
                    // Every later day highlights its eighth hourly item, if it has one, without
                    // clearing existing highlights.
                    moduleItem.forecastHourlyItems.getOrNull(7)?.isHighlighted = true
                }
            }
        }
    }

    /**
     * Called by the adapter through the function reference passed to it in the lazy adapter
     * initializer. It creates the widget on the module RecyclerView and hands it back to the
     * adapter.
     */
    internal fun createOutbrainInstance() {
        adapter.setOutbrainAd(adHelper.createOutbrainWidget(binding.moduleRecyclerView, "MB_1"))
    }

    private fun updateBackgroundAnimation(sunElevation: Double?, backgroundLayers: List<String>?) {
        // A known sun elevation posts the state with the layers, which may be null. Otherwise null
        // is posted. The return keeps the two posts from both happening.
        if (sunElevation != null) {
            locationViewpagerViewModel.postBackgroundAnimationState(
                BackgroundAnimationState(
                    backgroundLayers, sunElevation
                )
            )
            return
        }
        locationViewpagerViewModel.postBackgroundAnimationState(null)
    }
}
