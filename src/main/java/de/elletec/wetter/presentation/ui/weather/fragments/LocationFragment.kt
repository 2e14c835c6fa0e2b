/*
 * Shows the weather for one location as a collapsible header above a scrollable list of forecast
 * modules. onCreate injects dependencies and reads the location key from the arguments.
 * onViewCreated then sets up swipe-to-refresh, the RecyclerView with its adapter and view pools,
 * and the motion-layout and scroll listeners before it starts the view model. Flows from the
 * fragment-scoped LocationFragmentViewModel and the activity-scoped HomeActivityViewModel are
 * collected while the view is STARTED or RESUMED, and their values go into the header views or
 * into ForecastModulesAdapter. Widget actions such as highlighting a day or sharing are read from
 * HomeActivityViewModel and cleared through clearWidgetAction once handled, on refresh, when
 * loading ends and on stop.
 */
package de.elletec.wetter.presentation.ui.weather.fragments

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.motion.widget.MotionLayout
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
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.model.entities.WeatherWarningData
import de.elletec.wetter.data.model.modules.ModuleAdBreak
import de.elletec.wetter.data.model.modules.ModuleFeedback
import de.elletec.wetter.data.model.modules.ModuleForecastNew
import de.elletec.wetter.data.model.modules.ModuleItem
import de.elletec.wetter.data.model.modules.ModuleMeteogram
import de.elletec.wetter.data.model.modules.ModuleRainRadar
import de.elletec.wetter.databinding.FragmentLocationBinding
import de.elletec.wetter.presentation.ui.activities.HomeActivity
import de.elletec.wetter.presentation.ui.share.ShareCurrentConditionViewModel
import de.elletec.wetter.presentation.ui.viewmodel.HomeActivityViewModel
import de.elletec.wetter.presentation.shared.views.recyclerview.LinearLayoutManagerWithSmoothScroller
import de.elletec.wetter.presentation.ui.weather.adapter.ForecastModulesAdapter
import de.elletec.wetter.presentation.ui.weather.viewmodel.HeaderState
import de.elletec.wetter.presentation.ui.weather.viewmodel.LocationFragmentViewModel
import de.elletec.wetter.presentation.ui.weather.viewmodel.LocationNameState
import de.elletec.wetter.presentation.ui.weather.viewmodel.RadarTeaserState
import de.elletec.wetter.presentation.ui.weather.viewmodel.UIEvent
import de.elletec.wetter.presentation.ui.weather.views.FeedbackWizardState
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.AppAdFreeUtil
import de.elletec.wetter.presentation.utils.EmsAdUtil
import de.elletec.wetter.presentation.utils.ImageUtils
import de.elletec.wetter.presentation.utils.OnScrollCompletedListener
import de.elletec.wetter.presentation.utils.doAfter
import de.elletec.wetter.presentation.utils.setVisibleInMotionLayout
import de.elletec.wetter.presentation.utils.updateConstraintHeight
import de.elletec.wetter.presentation.utils.addRepeatingJob
import de.elletec.wetter.presentation.utils.emsAdUtil
import de.elletec.wetter.presentation.widget.service.WIDGET_FALLBACK_LOCATION
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class LocationFragment : Fragment() {

    companion object {

        private const val ARG_LOCATION_KEY: String = "ARG_LOCATION_KEY"

        /**
         * Stores only the key's dbValue string in the arguments, so the key survives fragment
         * recreation and is rebuilt with LocationKey.fromDbValue in onCreate.
         */
        fun newInstance(locationKey: LocationKey): LocationFragment {
            val fragment = LocationFragment()
            val bundle = Bundle()
            bundle.putString(ARG_LOCATION_KEY, locationKey.dbValue)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Reports which module the user has reached, based on the last visible adapter position,
         * to analytics; it is called when the header finishes collapsing and when a scroll ends
         * with a net downward movement. It requires a bound view, a LinearLayoutManager and a
         * ForecastModulesAdapter, because all three are cast unchecked.
         */
        private fun listenToScrollOnScrolledDown(fragment: LocationFragment) {
            val layoutManager = fragment.binding.moduleRecyclerView.layoutManager as LinearLayoutManager
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            val adapter = fragment.binding.moduleRecyclerView.adapter as ForecastModulesAdapter
            val module = adapter.getTrackableModuleAtMostAt(position = lastVisiblePosition)

            when (module) {
                // The adapter found no trackable module for this position, so nothing is reported.
                null -> Unit
                is ModuleForecastNew -> module.analyticsData?.let { fragment.analyticsReportUtil.reportForecastDayboxScrolledTo(it) }
                is ModuleMeteogram -> fragment.analyticsReportUtil.reportForecastMeteogramScrolledTo()
                is ModuleRainRadar -> fragment.analyticsReportUtil.reportForecastRadarScrolledTo()
                is ModuleFeedback -> fragment.analyticsReportUtil.reportForecastFeedbackScrolledTo()
                is ModuleAdBreak -> fragment.analyticsReportUtil.reportAdBreakScrolledTo(adName = fragment.getString(R.string.ad_break_button_title))
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: LocationFragmentViewModel.LocationFragmentViewModelFactory

    @Inject
    lateinit var homeViewModelFactory: HomeActivityViewModel.HomeViewModelFactory

    @Inject
    lateinit var deviceStateHelper: DeviceStateHelper

    @Inject
    lateinit var shareCurrentConditionViewModelFactory: ShareCurrentConditionViewModel.ShareViewModelFactory



    /**
     * The pool capacities are keyed by ModuleItem.Type ordinals, so they only take effect for view
     * types that equal those ordinals. The pool is a fragment field, not a view field, so it is
     * created once per fragment instance and attached again each time a view is built.
     */
    private val forecastViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(ModuleItem.Type.FORECAST.ordinal, 20)
        setMaxRecycledViews(ModuleItem.Type.AD_BANNER.ordinal, 10)
    }
    /**
     * Passed to the adapter in prepopulateViewPools and sized for view type 0 only; like the other
     * pools it lives as long as the fragment instance.
     */
    private val dayboxViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(0, 20)
    }
    private val detailViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(0, 20)
    }

    /**
     * Scoped to the hosting activity, so every fragment in the same HomeActivity shares this
     * instance and its widget-action and background-animation state.
     */
    private val homeActivityViewModel: HomeActivityViewModel by activityViewModels {
        homeViewModelFactory
    }

    private val shareCurrentConditionViewModel: ShareCurrentConditionViewModel by activityViewModels {
        shareCurrentConditionViewModelFactory
    }

    /**
     * Fragment-scoped; the creation extras are built from locationKey, so locationKey must already
     * be set in onCreate before this property is first read in onViewCreated.
     */
    private val viewModel: LocationFragmentViewModel by viewModels(extrasProducer = { LocationFragmentViewModel.LocationFragmentViewModelFactory.getCreationExtras(locationKey) }, factoryProducer = { viewModelFactory })

    private val emsAdUtil: EmsAdUtil by emsAdUtil()

    /**
     * Bound to the inflated fragment_location layout; it is only usable between onViewCreated and
     * the destruction of the view.
     */
    private val binding by viewBinding(FragmentLocationBinding::bind)

    /**
     * Holds the most recent header background layers so that loadVideo can post them again on
     * every onResume; it stays null until the first header state arrives.
     */
    private var backgroundLayers: List<String>? = null

    /**
     * Latest sun elevation for the background animation; loadVideo sends 0.0 while it is still
     * null.
     */
    private var sunElevation: Double? = null

    private lateinit var locationKey: LocationKey

    @Inject
    lateinit var appAdFreeUtil: AppAdFreeUtil

    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to run before any @Inject field is used, and the cast assumes the host is
        // a HomeActivity.
        activity?.let { (it as HomeActivity).activityComponent().inject(this) }

        // A missing argument, or a null result from the lookup, falls back to
        // WIDGET_FALLBACK_LOCATION, so locationKey is always initialised after onCreate.
        locationKey = arguments?.getString(ARG_LOCATION_KEY, null)?.let(LocationKey.Companion::fromDbValue) ?: WIDGET_FALLBACK_LOCATION
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_location, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collectors are registered first but only run once the view lifecycle reaches STARTED
        // or RESUMED, which is after this method returns. By then the adapter they cast to has
        // been created.
        observeUIStates()

        // backgroundLayers is only filled by updateHeaderState, so this is non-null only when this
        // fragment instance has already received a header state, for example when its view is
        // being rebuilt. The interstitial is skipped when a widget action is pending or the app is
        // ad-free.
        if (backgroundLayers != null) {
            context?.let {
                if (homeActivityViewModel.widgetClickAction == null && !appAdFreeUtil.isAppAdFree()) {
                    emsAdUtil.showInterstitial(it, "orte")
                }
            }
        }

        initializeSwipeRefreshView()
        // Must run before prepopulateViewPools, which casts the adapter that is created here.
        initializeModuleRecyclerView()
        listenToScroll()
        motionLayoutListener()
        prepopulateViewPools()

        // This job and whileInForeground below are bound to the view lifecycle.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.onEnterForeground()
        }

        // Runs synchronously during onViewCreated, before either RESUMED-bound job below can
        // start.
        viewModel.reInit()

        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            viewModel.whileInForeground()
        }
    }

    private fun observeUIStates() {
        // UI events are handled only while RESUMED, so a HideSwipeRefresh or scroll request that
        // is emitted in the background is handled only if the flow still delivers it after resume.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) { // The block passed to repeatOnLifecycle will be
                // executed when the lifecycle is at least RESUMED and will be
                // cancelled when the lifecycle state drops below RESUMED.
                viewModel.uiEvents.collectLatest(::handleUiEvents)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Every new list replaces the adapter contents through setModules.
                viewModel.moduleItems.collectLatest { moduleItems ->
                    setModules(moduleItems)
                }
            }
        }

        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            // Null header states are filtered out, so the header keeps its last values until a
            // real state arrives.
            viewModel.headerState.filterNotNull().collectLatest {
                updateHeaderState(headerState = it)
            }
        }

        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.warnings.filterNotNull().collectLatest {
                updateWarnings(it)
            }
        }

        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.locationNameState.collectLatest {
                // A null state leaves the current name untouched; only LocationChanged updates the
                // header text.
                when (it) {
                    null -> Unit
                    is LocationNameState.LocationChanged -> updateLocationName(it.locationName, it.locationNameExtra, it.specialLocation)
                }
            }
        }

        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.lastUpdateMessage.collectLatest {
                updateLastUpdateMessage(it)
            }
        }

        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.feedbackModuleState.collectLatest {
                updateFeedback(feedbackWizardState = it)
            }
        }

        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.radarTeaserState.filterNotNull().collectLatest {
                updateRadarTeaser(it)
            }
        }

        // The handling below runs only while the view is RESUMED. Every handled branch except
        // DEFAULT ends with clearWidgetAction, so a highlight or share action is consumed once.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.RESUMED) {
            launch {
                homeActivityViewModel.uiState.collectLatest { event ->
                    when (event.uiInternalData.uiState) {

                        HomeActivityViewModel.HomeActivityUiState.DEFAULT -> Unit
                        HomeActivityViewModel.HomeActivityUiState.HIGHLIGHT_DAY -> {

                            // The requested index is only acted on when it lies inside the
                            // adapter's current list, because showForecastItem indexes that list
                            // directly. A null or out-of-range value is ignored, but the action is
                            // still cleared.
                            val dayItemToExpand: Int? = event.uiInternalData.dayItemToExpand

                            if (dayItemToExpand != null && dayItemToExpand in (binding.moduleRecyclerView.adapter as ForecastModulesAdapter).currentList.indices) {
                                showForecastItem(dayItemToExpand)
                            }
                            homeActivityViewModel.clearWidgetAction(locationKey)
                        }

                        HomeActivityViewModel.HomeActivityUiState.SHARE -> {
                            // With no attached context the share is not triggered and the action
                            // is also not cleared, so it stays pending.
                            context?.let {
                                shareCurrentConditionViewModel.triggerShareCurrentCondition(
                                    lifecycleScope,
                                    homeActivityViewModel.locationKey,
                                    viewModel.location,
                                    it.filesDir,
                                    it.resources,
                                )
                                homeActivityViewModel.clearWidgetAction(locationKey)
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each time loading switches to false the wear data sync is restarted and any
                // pending widget action is dropped.
                homeActivityViewModel.isLoading.collectLatest { isLoading ->
                    if (!isLoading) {
                        updateWearLocation()
                        homeActivityViewModel.clearWidgetAction(locationKey)
                    }
                }
            }
        }
    }

    private fun handleUiEvents(uiEvent: UIEvent) {
        when (uiEvent) {
            is UIEvent.HideSwipeRefresh -> hideSwipeRefresh()
            is UIEvent.ScrollBottomRecyclerView -> scrollBottomRecyclerView()
            is UIEvent.RefreshWear -> updateWearLocation()
        }
    }

    /**
     * Attaches the fragment-owned pools to the freshly created RecyclerView and adapter; it needs
     * the adapter to exist already.
     */
    private fun prepopulateViewPools() {
        val adapter = binding.moduleRecyclerView.adapter as ForecastModulesAdapter

        binding.moduleRecyclerView.setRecycledViewPool(forecastViewPool)
        adapter.setDayboxViewPool(dayboxViewPool)
        adapter.setDetailViewPool(detailViewPool)
    }

    /**
     * Keeps swipe-to-refresh in step with the header's motion state, so a pull can only refresh
     * while the header is fully expanded.
     */
    private fun motionLayoutListener() {
        binding.motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {

            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) = Unit

            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
                binding.swipeRefresh.isEnabled = motionLayout.currentState == R.id.expanded
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // When the header ends expanded, refresh is allowed only if the list is also at
                // its top (canScrollVertically(-1) is false).
                binding.swipeRefresh.isEnabled = currentId == R.id.expanded && !binding.moduleRecyclerView.canScrollVertically(-1)
                if (currentId == R.id.expanded) {
                    // The list position is checked again 100 ms later, because the list can still
                    // move after the transition completes.
                    doAfter(this@LocationFragment, 100) {
                        binding.swipeRefresh.isEnabled = !binding.moduleRecyclerView.canScrollVertically(-1)
                    }
                }
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit
        })
    }

    /**
     * The spinner starts at an offset of 200 and ends at 500 pixels, so it appears below the
     * header instead of at the very top.
     */
    private fun initializeSwipeRefreshView() {
        binding.swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_red_dark)
        binding.swipeRefresh.setProgressViewOffset(false, 200, 500)
        // The spinner is switched on here and only switched off again by a HideSwipeRefresh event
        // from the view model, handled in hideSwipeRefresh.
        binding.swipeRefresh.setOnRefreshListener {
            emsAdUtil.resetAdList()
            binding.swipeRefresh.isRefreshing = true
            viewModel.forceRefresh()
            homeActivityViewModel.clearWidgetAction(locationKey)
        }
    }

    private fun hideSwipeRefresh() {
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Registers three listeners: one gates swipe-to-refresh on scroll, and two report analytics
     * when the header collapses or a downward scroll completes.
     */
    private fun listenToScroll() {
        binding.moduleRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Refresh is possible only when neither the list nor the motion layout can scroll
                // further up and the header is not in its collapsed state.
                binding.swipeRefresh.isEnabled = (!binding.moduleRecyclerView.canScrollVertically(-1)) &&
                        (!binding.motionLayout.canScrollVertically(-1)) &&
                        (binding.motionLayout.currentState != R.id.collapsed)
            }
        })
        // A second transition listener on the same motion layout; it runs next to the one added in
        // motionLayoutListener.
        binding.motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {

            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) = Unit

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) = Unit

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                if (currentId == R.id.collapsed) {
                    listenToScrollOnScrolledDown(this@LocationFragment)
                }
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit
        })
        binding.moduleRecyclerView.addOnScrollListener(object : OnScrollCompletedListener() {
            override fun onScrollCompleted(totalDx: Int, totalDy: Int) {
                // Only a positive total vertical delta (a scroll toward later items) triggers
                // analytics, so scrolling back up reports nothing.
                if (totalDy > 0) {
                    listenToScrollOnScrolledDown(this@LocationFragment)
                }
            }
        })
    }

    private fun initializeModuleRecyclerView() {
        // With recycleChildrenOnDetach the layout manager recycles its children when the list is
        // detached from the window, so the views go back into the shared pool.
        binding.moduleRecyclerView.layoutManager = LinearLayoutManagerWithSmoothScroller(requireActivity()).also {
            it.recycleChildrenOnDetach = true
        }

        // Disabling change animations keeps notifyItemChanged from cross-fading a module when it
        // is rebound, for example when a day is expanded.
        binding.moduleRecyclerView.itemAnimator
            .apply { (this as SimpleItemAnimator).supportsChangeAnimations = false }

        // The outbrain widget is only created for users who are not ad-free; otherwise the adapter
        // receives null.
        val outbrain = if (appAdFreeUtil.isAppAdFree()) {
            null
        } else {
            emsAdUtil.createOutbrainWidget(binding.moduleRecyclerView)
        }

        // The day-click callback first expands and scrolls to the day and then records the click,
        // passing the adapter position and the module type that was the source of the click.
        binding.moduleRecyclerView.adapter = ForecastModulesAdapter(
            activityComponent = (requireActivity() as HomeActivity).activityComponent(),
            glideRequestManager = getGlideRequestManager(),
            viewLifecycle = viewLifecycleOwner.lifecycle,
            emsAdUtil = emsAdUtil,
            ::handleRainRadarListener,
            { pos: Int, dayItem: ModuleForecastNew, source: ModuleItem.Type ->
                showForecastItem(pos)
                viewModel.trackDayItemClick(dayItem, pos, source)
            },
            feedbackListener = viewModel.feedbackWizardListener,
            initialLocationKey = locationKey,
        ).apply {
            setScreenHeight(ImageUtils.getScreenHeight(requireActivity()))
            setOutbrainAd(outbrain)
        }
        // Keeps up to 10 off-screen item views bound without returning them to the pool.
        binding.moduleRecyclerView.setItemViewCacheSize(10)
    }

    /**
     * Expects adapterPosition to be inside the adapter's current list. The item is changed in
     * place, so notifyItemChanged is needed to rebind it, because the list itself does not change.
     */
    private fun showForecastItem(adapterPosition: Int) {
        val adapter = binding.moduleRecyclerView.adapter as ForecastModulesAdapter

        val forecastItem = adapter.currentList[adapterPosition]
        (forecastItem as? ModuleForecastNew)?.isExpanded = true

        // Removes the item animator from this RecyclerView for the rest of the view's life, so the
        // expansion and all later changes happen without animation.
        binding.moduleRecyclerView.itemAnimator = null
        // Expanding the first item while the header is expanded first runs the motion transition
        // to its end state.
        if (adapterPosition == 0 && binding.motionLayout.currentState == R.id.expanded) {
            binding.motionLayout.transitionToEnd()
        }
        adapter.notifyItemChanged(adapterPosition)

        // Scrolls 100 ms later so the rebind can take effect. The itemCount check skips the scroll
        // if a new, shorter list has arrived in the meantime.
        doAfter(this, 100) {
            if (adapterPosition < adapter.itemCount) {
                binding.moduleRecyclerView.smoothScrollToPosition(adapterPosition)
            }
        }
    }

    /**
     * Prefixes two spaces and puts an ImageSpan on the first one, so the icon replaces that space
     * and the second space separates it from the text. For example, "Berlin" becomes "  Berlin"
     * with the icon over index 0 to 1. Without an icon the text is returned unchanged.
     */
    private fun prependedIconSpan(text: String, @DrawableRes iconResId: Int?): CharSequence {
        if (iconResId == null) {
            return text
        }
        return SpannableStringBuilder()
            .append("  ")
            .append(text)
            .also {
                it.setSpan(
                    ImageSpan(requireContext(), iconResId, ImageSpan.ALIGN_BASELINE),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
    }

    /**
     * Only the Home and Work special locations get an icon; every other location, including null,
     * shows the plain name.
     */
    private fun updateLocationName(displayName: String, displayNameExtra: String, specialLocation: LocationKey.Special?) {
        val iconRes = when (specialLocation) {
            is LocationKey.Special.Home -> R.drawable.ic_home_cropped
            is LocationKey.Special.Work -> R.drawable.ic_work_cropped
            else -> null
        }
        binding.displayName.text = prependedIconSpan(displayName, iconRes)
        // An empty name hides the name view within the motion layout.
        binding.displayName.setVisibleInMotionLayout(displayName.isNotEmpty())
        binding.displayNameExtra.text = displayNameExtra
        // The name is shown at 25 sp when the extra line is present, otherwise 30 sp.
        binding.displayName.textSize = if (displayNameExtra.isNotEmpty()) 25F else 30F

        // The collapsed header constraint gets 0.165 when there is only one line and 0.20 when the
        // extra line has to fit.
        if (displayNameExtra.isEmpty()) {
            binding.collapsedView.updateConstraintHeight(0.165f, R.id.collapsed)
        } else {
            binding.collapsedView.updateConstraintHeight(0.20f, R.id.collapsed)
        }
    }

    /**
     * Stores the background data as well as showing the texts. The video is only posted while
     * resumed, because onResume posts the stored values again later anyway.
     */
    private fun updateHeaderState(headerState: HeaderState) {
        binding.headerTemperature.text = headerState.currentTemperature
        binding.headerCondition.text = headerState.currentCondition
        binding.headerConditionTapparent.text = headerState.currentApparentTemperature
        backgroundLayers = headerState.backgroundLayers
        sunElevation = headerState.sunElevationForAnimation

        if (isResumed) {
            loadVideo()
        }
    }

    private fun updateLastUpdateMessage(message: String) {
        binding.lastUpdateTv.text = message
    }

    private fun updateWearLocation() {
        // Does nothing when the fragment is not attached to a context.
        context?.let(homeActivityViewModel::startWearDataSync)
    }

    private fun updateRadarTeaser(radarTeaserState: RadarTeaserState) {
        (binding.moduleRecyclerView.adapter as ForecastModulesAdapter).updateRadarTeaser(radarTeaserState)
    }

    /**
     * Passes the whole list to the adapter, which compares it with its current list.
     */
    private fun setModules(moduleItems: List<ModuleItem>) {
        (binding.moduleRecyclerView.adapter as ForecastModulesAdapter).run {
            submitList(moduleItems)
        }
    }

    private suspend fun highlightHourFromWidgetClick(moduleItems: List<ModuleItem>, hour: String): List<ModuleItem> = withContext(Dispatchers.Default) {
        val moduleForecastNewPos = moduleItems.indexOfFirst { it is ModuleForecastNew }

        val firstDayBoxPos = moduleForecastNewPos + 1

        val dayBoxWithTheClickedHour = moduleItems.indexOfFirst {
            (it as? ModuleForecastNew)?.hourly.orEmpty().any { hourly ->
                val dateHourFormat: String = DateTimeFormatter.ofPattern("dd-M-yyyy HH:mm")
                    .format(Instant.ofEpochMilli(hourly.dt).atZone(ZoneId.systemDefault()))
                dateHourFormat.contains(hour)
            }
        }

        val moveItem = moduleItems[dayBoxWithTheClickedHour]

        return@withContext moduleItems.toMutableList().also { toMutableList ->
            toMutableList.removeAt(dayBoxWithTheClickedHour)
            toMutableList.add(firstDayBoxPos, moveItem)
        }
    }

    /**
     * Smooth-scrolls the module list to its first item (position 0).
     */
    private fun scrollBottomRecyclerView() {
        binding.moduleRecyclerView.smoothScrollToPosition(0)
    }

    /**
     * Any Throwable from Glide.with is logged and turned into null, so the adapter has to cope
     * without a request manager.
     */
    private fun getGlideRequestManager(): RequestManager? =
        try {
            Glide.with(this)
        } catch (e: Throwable) {
            Timber.e(e)
            null
        }

    override fun onResume() {
        // Posts the stored background state every time the fragment resumes, which covers header
        // states that arrived while it was not resumed.
        loadVideo()
        super.onResume()
    }

    override fun onStop() {
        // Drops any widget action still pending for this location when the fragment stops.
        homeActivityViewModel.clearWidgetAction(locationKey)
        super.onStop()
    }

    private fun loadVideo() {
        // Sends a null background layer list unchanged and maps a missing sun elevation to 0.0.
        homeActivityViewModel.postBackgroundAnimationState(HomeActivityViewModel.BackgroundAnimationState(backgroundLayers = backgroundLayers, sunElevationForAnimation = sunElevation ?: 0.0))
    }

    /**
     * Returns true when it expanded and scrolled to position 0, and false when there is no
     * forecast item or the first forecast item is already expanded.
     */
    fun jumpToFirstDaybox(): Boolean {
        val adapter = binding.moduleRecyclerView.adapter as ForecastModulesAdapter
        val forecastItems = adapter.currentList.filterIsInstance<ModuleForecastNew>()

        if (forecastItems.isNotEmpty() && !forecastItems.first().isExpanded) {
            showForecastItem(adapterPosition = 0)
            return true
        }

        return false
    }

    private fun handleRainRadarListener() {
        // Records the click before it navigates to the radar destination.
        viewModel.trackRainRadarModuleClick()
        findNavController().navigate(R.id.radar)
    }

    /**
     * Passes the value, which can be null, straight to the adapter; the collector has already
     * filtered out nulls.
     */
    private fun updateWarnings(weatherWarningData: WeatherWarningData?) {
        (binding.moduleRecyclerView.adapter as ForecastModulesAdapter).updateWarnings(weatherWarningData)
    }

    private fun updateFeedback(feedbackWizardState: FeedbackWizardState) {
        (binding.moduleRecyclerView.adapter as ForecastModulesAdapter).updateFeedbackModule(feedbackWizardState)
    }
}
