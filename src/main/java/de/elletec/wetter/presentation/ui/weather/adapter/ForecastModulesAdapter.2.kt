/*
 * Turns a list of ModuleItem entries into the rows of a weather-forecast screen, using each item
 * type's enum ordinal as the view type, so every type gets its own holder class.
 * WeatherForecastItemDiff drives the list diffing. Adapter-level state lives in fields: warnings,
 * radar teaser state, feedback wizard state and the Outbrain widget. The update methods store new
 * state and then call notifyItemChanged for the matching rows. Warnings reach expanded forecast
 * rows either through a full bind or through a partial bind carrying Payloads.WARNINGS_PAYLOAD.
 * Every holder extends the nested ViewHolder, whose onRecycle the adapter calls from
 * onViewRecycled so listeners, inner adapters and lifecycle observers are released.
 */
package de.elletec.wetter.presentation.ui.weather.adapter

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.RequestManager
import com.google.gson.Gson
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.RasterLayer
import com.mapbox.mapboxsdk.style.sources.RasterSource
import com.mapbox.mapboxsdk.style.sources.TileSet
import com.outbrain.OBSDK.SFWebView.SFWebViewWidget
import de.elletec.wetter.R
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.model.entities.Data
import de.elletec.wetter.data.model.entities.WeatherWarningData
import de.elletec.wetter.data.model.entities.WeatherWarnings
import de.elletec.wetter.data.model.entities.dto.ForecastHourlyItemDTO
import de.elletec.wetter.data.model.entities.dto.HourlyDetailGridItemDTO
import de.elletec.wetter.data.model.modules.GenericModule
import de.elletec.wetter.data.model.modules.ModuleEmsAd
import de.elletec.wetter.data.model.modules.ModuleFeedback
import de.elletec.wetter.data.model.modules.ModuleForecastNew
import de.elletec.wetter.data.model.modules.ModuleItem
import de.elletec.wetter.data.model.modules.ModuleMeteogram
import de.elletec.wetter.data.model.modules.ModuleRainRadar
import de.elletec.wetter.data.model.modules.ModuleWhiteChristmas
import de.elletec.wetter.data.model.modules.ModuleWindTurbine
import de.elletec.wetter.data.model.modules.TrackableModuleItem
import de.elletec.wetter.databinding.DailyForecastExpandedBinding
import de.elletec.wetter.databinding.GenericModuleBinding
import de.elletec.wetter.databinding.ItemMapboxModuleBinding
import de.elletec.wetter.databinding.ItemWindTurbineBinding
import de.elletec.wetter.databinding.ModuleAdBreakBinding
import de.elletec.wetter.databinding.ModuleBannerBinding
import de.elletec.wetter.databinding.ModuleFeedbackFrameBinding
import de.elletec.wetter.databinding.ModuleMeteogramFrameBinding
import de.elletec.wetter.databinding.ModuleOutbrainAdBinding
import de.elletec.wetter.databinding.SpecialOccasionWhiteChristmasBinding
import de.elletec.wetter.presentation.injection.component.ActivityComponent
import de.elletec.wetter.presentation.ui.adapter.ForecastHourlyDetailAdapter
import de.elletec.wetter.presentation.shared.views.recyclerview.LinearLayoutManagerWithSmoothScroller
import de.elletec.wetter.presentation.ui.weather.fragments.LocationViewpagerFragmentDirections
import de.elletec.wetter.presentation.ui.weather.viewmodel.RadarTeaserState
import de.elletec.wetter.presentation.ui.weather.views.FeedbackWizardListener
import de.elletec.wetter.presentation.ui.weather.views.FeedbackWizardState
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.AppAdFreeUtil
import de.elletec.wetter.presentation.utils.EmsAdUtil
import de.elletec.wetter.presentation.utils.FakeDayBox
import de.elletec.wetter.presentation.utils.KotlinUtils
import de.elletec.wetter.presentation.utils.MapBoxUtils
import de.elletec.wetter.presentation.utils.MappingUtils
import de.elletec.wetter.presentation.utils.doAfter
import de.elletec.wetter.presentation.utils.getStyleBuilder
import de.elletec.wetter.presentation.utils.loadSafely
import de.elletec.wetter.presentation.utils.toStartOfHour
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject
import timber.log.Timber

/**
 * The callbacks are wrapped per row. onShowDayItem receives a position, a forecast module and the
 * type of the row that triggered it (FORECAST, METEOGRAM or SPECIAL_OCCASION_CHRISTMAS).
 * rainRadarListener becomes the click action of the radar overlay. locationKey is passed to
 * forecast rows for the warning screen.
 */
class ForecastModulesAdapter(
    activityComponent: ActivityComponent,
    private val glideRequestManager: RequestManager?,
    private val lifecycle: Lifecycle,
    private val emsAdUtil: EmsAdUtil,
    private val rainRadarListener: () -> Unit,
    private val onShowDayItem: (Int, ModuleForecastNew, ModuleItem.Type) -> Unit,
    private val feedbackWizardListener: FeedbackWizardListener,
    private val locationKey: LocationKey
) : ListAdapter<ModuleItem, ForecastModulesAdapter.ViewHolder>(WeatherForecastItemDiff) {

    /**
     * Filled by activityComponent.inject in init. Read when ad rows are bound, to hide them for
     * ad-free users.
     */
    @Inject
    lateinit var adFreeUtil: AppAdFreeUtil

    /**
     * Also filled by injection. It is handed to every holder that reports shown or clicked events.
     */
    @Inject
    lateinit var analyticsReportUtil: AnalyticsReportUtil

    /**
     * Holds the last warning data accepted by updateWarnings and stays null until then; while
     * null, forecast rows show no alert. Assigning it directly through the public setter redraws
     * nothing.
     */
    var warnings: WeatherWarningData? = null
    private var screenHeight: Int = 0
    /**
     * Null until updateRadarTeaser runs. While null, the radar holder only sets its title and
     * leaves the map untouched.
     */
    private var radarTeaserState: RadarTeaserState? = null
    /**
     * Read when an AD_OUTBRAIN holder is created, so a widget set later reaches only holders
     * created after that.
     */
    private var outbrainWidget: SFWebViewWidget? = null
    /**
     * Starts as NoWizard. updateFeedbackModule replaces it, and it is handed to the feedback row
     * on each bind.
     */
    private var feedbackWizardState: FeedbackWizardState = FeedbackWizardState.NoWizard

    fun setScreenHeight(size: Int) {
        this.screenHeight = size
    }

    /**
     * The widget only reaches Outbrain holders created after this call.
     */
    fun setOutbrainAd(outbrain: SFWebViewWidget?) {
        this.outbrainWidget = outbrain
    }

    // Common Pool for the daybox adapter
    lateinit var dayboxViewPool: RecycledViewPool

    // Common Pool for the daybox detail grid adapter
    lateinit var detailViewPool: RecycledViewPool

    /**
     * Injection has to happen during construction because both lateinit fields are read in
     * onCreateViewHolder and onBindViewHolder, which would otherwise throw
     * UninitializedPropertyAccessException.
     */
    init {
        activityComponent.inject(this)
    }

    /**
     * viewType is the ordinal from getItemViewType, so values()[viewType] maps it back to the
     * type. The when covers every ModuleItem.Type, so adding a type forces a new branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (ModuleItem.Type.values()[viewType]) {
            ModuleItem.Type.FORECAST -> {
                // Forecast holders receive both shared pools. dayboxViewPool and detailViewPool
                // must therefore be assigned before the first forecast row is created.
                ForecastViewHolder(
                    DailyForecastExpandedBinding.inflate(inflater, parent, false),
                    glideRequestManager,
                    dayboxViewPool,
                    detailViewPool,
                    analyticsReportUtil
                )
            }
            ModuleItem.Type.RAINRADAR -> {
                RainRadarViewHolder(ItemMapboxModuleBinding.inflate(inflater, parent, false))
            }
            ModuleItem.Type.FEEDBACK -> {
                FeedbackViewHolder(ModuleFeedbackFrameBinding.inflate(inflater, parent, false))
            }
            ModuleItem.Type.AD_BREAK -> {
                AdBreakViewHolder(ModuleAdBreakBinding.inflate(inflater, parent, false))
            }
            ModuleItem.Type.METEOGRAM -> {
                MeteogramViewHolder(ModuleMeteogramFrameBinding.inflate(inflater, parent, false))
            }
            ModuleItem.Type.AD_BANNER -> {
                AdBannerViewHolder(ModuleBannerBinding.inflate(inflater, parent, false))
            }
            ModuleItem.Type.AD_OUTBRAIN -> {
                // The widget current at creation time is stored in the holder for all its later
                // binds.
                OutbrainAdViewHolder(ModuleOutbrainAdBinding.inflate(inflater, parent, false), outbrainWidget)
            }
            ModuleItem.Type.GENERIC_SPECIAL_OCCASION -> {
                GenericModuleViewHolder(GenericModuleBinding.inflate(inflater, parent, false))
            }
            ModuleItem.Type.SPECIAL_OCCASION_CHRISTMAS -> {
                WhiteChristmasViewHolder(SpecialOccasionWhiteChristmasBinding.inflate(inflater, parent, false))
            }
            ModuleItem.Type.SPECIAL_OCCASION_SLIDER -> {
                SpecialOccasionSliderViewHolder(ItemWindTurbineBinding.inflate(inflater, parent, false))
            }
        }
    }

    /**
     * Each branch casts the holder and the item to the classes paired with the type. This relies
     * on onCreateViewHolder having built the matching holder for the same ordinal.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        when (item.type) {
            // The click lambda forwards the position this row was bound at, the item and FORECAST
            // as the source type.
            ModuleItem.Type.FORECAST -> {
                (holder as ForecastViewHolder).bind(
                    item as ModuleForecastNew,
                    position,
                    { onShowDayItem(position, item as ModuleForecastNew, ModuleItem.Type.FORECAST) },
                    warnings,
                    locationKey
                )
            }
            // Radar rows use no data from their item. They draw the adapter-held radarTeaserState,
            // which may still be null.
            ModuleItem.Type.RAINRADAR -> {
                (holder as RainRadarViewHolder).bind(
                    radarTeaserState,
                    rainRadarListener
                )
            }
            // Feedback rows likewise show adapter state rather than item data.
            ModuleItem.Type.FEEDBACK -> {
                (holder as FeedbackViewHolder).bind(
                    feedbackWizardState,
                    feedbackWizardListener
                )
            }
            ModuleItem.Type.AD_BREAK -> {
                (holder as AdBreakViewHolder).bind(analyticsReportUtil)
            }
            // Outbrain rows take the widget given at creation time; only the ad-free check happens
            // here.
            ModuleItem.Type.AD_OUTBRAIN -> {
                (holder as OutbrainAdViewHolder).bind(
                    emsAdUtil, adFreeUtil
                )
            }
            // Banner rows carry per-item ad data (position, ad unit, keywords) in their
            // ModuleEmsAd.
            ModuleItem.Type.AD_BANNER -> {   //add banner
                (holder as AdBannerViewHolder).bind(
                    item as ModuleEmsAd, emsAdUtil, adFreeUtil
                )
            }
            // A bar click is routed through METEOGRAMListener, which looks up the forecast day
            // whose dayBoxData equals the clicked Data.
            ModuleItem.Type.METEOGRAM -> {
                val meteogramViewHolder = holder as MeteogramViewHolder
                val module = item as ModuleMeteogram
                val listener = METEOGRAMListener
                meteogramViewHolder.bind(module, listener)
            }
            ModuleItem.Type.GENERIC_SPECIAL_OCCASION -> {
                (holder as GenericModuleViewHolder).bind(
                    item as GenericModule,
                    glideRequestManager,
                    analyticsReportUtil
                )
            }
            ModuleItem.Type.SPECIAL_OCCASION_CHRISTMAS -> {
                (holder as WhiteChristmasViewHolder).bind(
                    item as ModuleWhiteChristmas,
                    analyticsReportUtil,
                    lifecycle,
                    {
                        // indexOfChristmas is used as an adapter position and the item there is
                        // cast to ModuleForecastNew. It must point at a forecast row of
                        // currentList when the button is pressed.
                        val dayItemPosition = item.indexOfChristmas
                        val dayItem = getItem(dayItemPosition) as ModuleForecastNew
                        onShowDayItem(dayItemPosition, dayItem, ModuleItem.Type.SPECIAL_OCCASION_CHRISTMAS)
                    })
            }
            ModuleItem.Type.SPECIAL_OCCASION_SLIDER -> {
                (holder as SpecialOccasionSliderViewHolder).bind(item as ModuleWindTurbine, analyticsReportUtil)
            }
        }
    }

    /**
     * RecyclerView calls this overload for every bind. An empty payload list means a full rebind
     * and reaches the two-argument onBindViewHolder through super. A non-empty list comes from
     * notifyItemChanged with a payload; only WARNINGS_PAYLOAD is acted on.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Payloads posted before one bind can arrive together. Each WARNINGS_PAYLOAD
            // recomputes the same alert from the current warnings.
            payloads.forEach {
                when (it) {
                    is Payloads.WARNINGS_PAYLOAD -> {
                        // updateWarnings posts this payload only at positions that held an
                        // expanded ModuleForecastNew when it ran.
                        val item = getItem(position) as ModuleForecastNew
                        val dayBoxData = item.dayBoxData

                        // Copied to a local so the null check gives a smart cast, which a mutable
                        // public property does not allow.
                        val warningsLocal = warnings
                        if (warningsLocal != null) {
                            // Takes the current time in the day's own zone, cut to the start of
                            // the hour, as the reference point for filtering. For example, 14:37
                            // in that zone becomes 14:00.
                            val nowZoned = ZonedDateTime.now(dayBoxData.timeZone).toStartOfHour()
                            // This requires a non-empty hourly list, since first() throws
                            // NoSuchElementException on an empty one.
                            val filteredDayBoxWarnings =
                                KotlinUtils.warningMappingForGivenDate(
                                    dayBoxData.attributes.hourly.first().dateTime,
                                    nowZoned,
                                    dayBoxData.timeZone,
                                    warningsLocal
                                )
                            (holder as ForecastViewHolder).let { holder ->
                                holder.showWeatherAlert(
                                    item,
                                    filteredDayBoxWarnings,
                                    analyticsReportUtil,
                                    locationKey
                                )
                                // Only the alert banner and the hourly strip are redrawn; the rest
                                // of the row keeps its last full bind.
                                holder.updateDayboxWithWarnings(dayBoxData.timeZone, filteredDayBoxWarnings)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * onRecycle runs before super, so listeners, inner adapters and observers are dropped before
     * the view enters the pool.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.onRecycle()
        super.onViewRecycled(holder)
    }

    /**
     * The type's ordinal becomes the view type and is turned back into the type in
     * onCreateViewHolder. Reordering ModuleItem.Type changes the numbers on both sides together.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.type?.ordinal ?: 0
    }

    /**
     * Data with empty attributes is ignored entirely: the stored warnings stay and no row is
     * refreshed.
     */
    fun updateWarnings(weatherWarningData: WeatherWarningData) {
        if (weatherWarningData.attributes.isNotEmpty()) {
            this.warnings = weatherWarningData
            // Payload update only for expanded dayboxes
            val daysWithOpenBoxes = currentList.mapIndexed { index, moduleItem ->
                if (moduleItem is ModuleForecastNew && (moduleItem as? ModuleForecastNew)?.isExpanded() == true) {
                    index
                } else {
                    -1
                }
            }.filter {
                // Keeps only real indices. For example, with expanded forecasts at rows 1 and 3 of
                // four rows, [-1, 1, -1, 3] becomes [1, 3].
                it > -1
            }

            // Each refresh carries WARNINGS_PAYLOAD, so the three-argument onBindViewHolder
            // redraws only the alert and the hourly strip. Collapsed rows get the new warnings the
            // next time they are fully bound after expanding.
            daysWithOpenBoxes.forEach { index ->
                notifyItemChanged(index, Payloads.WARNINGS_PAYLOAD)
            }
        }
    }

    /**
     * Shows one forecast day as a header row that expands into an hourly strip, a detail grid for
     * one hour and a warning banner. Both inner adapters and layout managers are created once per
     * holder. They are reattached on each expanded bind because onRecycle detaches the adapters.
     */
    class ForecastViewHolder(
        private val binding: DailyForecastExpandedBinding,
        private val glideRequestManager: RequestManager?,
        private val dayboxViewPool: RecycledViewPool,
        private val detailViewPool: RecycledViewPool,
        private val analyticsReportUtil: AnalyticsReportUtil
    ) : ViewHolder(binding.root) {

        /**
         * The scroll listener reads this manager's first fully visible position, so this must be
         * the manager set on hourlyRecyclerView.
         */
        private val layoutManagerHourlyItems =
            LinearLayoutManagerWithSmoothScroller(binding.root.context, LinearLayoutManager.HORIZONTAL)
        /**
         * Three-column vertical grid for the detail values of the selected hour.
         */
        private val layoutManagerHourlyDetailGrid =
            GridLayoutManager(binding.forecastHourlyDetailGrid.context, 3, LinearLayoutManager.VERTICAL, false)

        /**
         * Receives the detail list of the hour that is clicked, highlighted or scrolled into view,
         * or the placeholder list in the empty state.
         */
        private val forecastHourlyDetailItemsAdapter = ForecastHourlyDetailAdapter()
        private val hourlyRecyclerAdapter = ForecastHourlyAdapter(glideRequestManager)

        /**
         * Remembered so the next bind can remove the listener of the previous one. A holder is
         * rebound for different days, and each listener captures its own item.
         */
        private var hourlyOnScrollListener: RecyclerView.OnScrollListener? = null

        /**
         * Larger caches keep more offscreen hourly tiles and grid cells attached, so they can
         * reappear without a rebind.
         */
        init {
            binding.hourlyRecyclerView.setItemViewCacheSize(10) // nomen est omen
            binding.forecastHourlyDetailGrid.setItemViewCacheSize(5) // nomen est omen
        }

        /**
         * Non-empty items always get the header and the day row. Only expanded items also get the
         * hourly strip, the detail grid, the highlighted hour and warnings. Empty items get
         * placeholder content instead, whether expanded or not.
         */
        fun bind(
            item: ModuleForecastNew,
            currentForecast: Int,
            onItemClicked: () -> Unit,
            warnings: WeatherWarningData?,
            locationKey: LocationKey
        ) {
            binding.let { bind ->

                with(itemView) {
                    val isExpanded = item.isExpanded()
                    showActiveViews(this, item)
                    if (!isExpanded) {
                        bind.forecastDayContainer.root.setOnClickListener { onItemClicked() }
                    } else {
                        // Clearing the listener stops a click set by an earlier collapsed bind
                        // from firing on this reused view; tapping an expanded header therefore
                        // does nothing.
                        bind.forecastDayContainer.root.setOnClickListener(null)
                    }

                    // isEmpty is checked before dayBoxData is read. Empty days never reach the
                    // header or the hourly setup.
                    if (item.isEmpty()) {
                        buildEmptyState()
                    } else {

                        val dayBoxData = item.dayBoxData

                        initDayHeader(item)
                        initDayItem(item, glideRequestManager)

                        // Leaves the with-block, so collapsed rows never touch the hourly strip,
                        // the grid or the warnings.
                        if (!item.isExpanded()) {
                            // Collapsed state
                            return@with
                        }

                        bind.hourlyRecyclerView.visibility =
                            if (dayBoxData.attributes.hourly.isNotEmpty()) View.VISIBLE else View.GONE
                        // A click shows that hour's details and reports it. Then, via doAfter with
                        // 200L, it scrolls the clicked index to offset 320 in the strip.
                        hourlyRecyclerAdapter.setOnClickListener { clickedItem: ForecastHourlyItemDTO, index: Int ->
                            forecastHourlyDetailItemsAdapter.submitList(clickedItem.detailGridItemDTO)
                            analyticsReportUtil.reportSlider(currentForecast, clickedItem.textTop)
                            item.analyticsData?.let { analyticsData ->
                                analyticsReportUtil.reportForecastHourClicked(
                                    analyticsData,
                                    clickedItem.textTop,
                                    clickedItem.iconApi3
                                )
                            }
                            // Returns null when no lifecycle owner is attached to the view tree;
                            // the delayed scroll is then skipped.
                            ViewTreeLifecycleOwner.get(bind.root)
                                ?.doAfter(200L) {
                                    (bind.hourlyRecyclerView.layoutManager as LinearLayoutManagerWithSmoothScroller)
                                        .scrollToPositionWithOffset(index, 320)
                                }
                        }
                        // Only set one listener at a time
                        val localHourlyOnScrollListener = hourlyOnScrollListener
                        // Removing the previous listener first keeps one listener per holder.
                        // Without it, each rebind would add another listener tied to an older
                        // day's hourly items.
                        if (localHourlyOnScrollListener != null) {
                            bind.hourlyRecyclerView.removeOnScrollListener(
                                localHourlyOnScrollListener
                            )
                        }
                        val newOnScrollListener = object : RecyclerView.OnScrollListener() {
                            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                super.onScrollStateChanged(recyclerView, newState)
                                // The grid switches to the first fully visible hour only once
                                // scrolling stops. getOrNull returns null for -1, which the
                                // manager reports when no tile is fully visible.
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    val position = layoutManagerHourlyItems.findFirstCompletelyVisibleItemPosition()
                                    item.forecastHourlyItems.getOrNull(position)?.let { visibleItem ->
                                        forecastHourlyDetailItemsAdapter.submitList(visibleItem.detailGridItemDTO)
                                    }
                                }
                            }
                        }
                        hourlyOnScrollListener = newOnScrollListener
                        bind.hourlyRecyclerView.addOnScrollListener(newOnScrollListener)
                        // The adapter and manager are set again on every expanded bind because
                        // onRecycle sets the adapter to null.
                        hourlyRecyclerAdapter.submitList(item.forecastHourlyItems)
                        bind.hourlyRecyclerView.layoutManager = layoutManagerHourlyItems
                        bind.hourlyRecyclerView.adapter = hourlyRecyclerAdapter

                        // Set pool
                        bind.hourlyRecyclerView.setRecycledViewPool(dayboxViewPool)

                        // Set pool
                        bind.forecastHourlyDetailGrid.layoutManager = layoutManagerHourlyDetailGrid
                        bind.forecastHourlyDetailGrid.adapter = forecastHourlyDetailItemsAdapter
                        // All forecast rows share these pools, so grid cells and hourly tiles move
                        // between days instead of being inflated per row.
                        bind.forecastHourlyDetailGrid.setRecycledViewPool(detailViewPool)

                        // find takes the first highlighted hour for the grid, while indexOfLast
                        // takes the last one for scrolling. With one highlighted hour, both refer
                        // to the same tile.
                        val highlightedItem = item.forecastHourlyItems.find { it.isHighlighted() }
                        forecastHourlyDetailItemsAdapter.submitList(highlightedItem?.detailGridItemDTO)
                        val highlightedItemIndex = item.forecastHourlyItems.indexOfLast { it.isHighlighted() }

                        layoutManagerHourlyItems.scrollToPositionWithOffset(highlightedItemIndex, 320)

                        // Warnings are only shown for expanded dayboxes
                        if (warnings != null && dayBoxData.attributes.hourly.isNotEmpty()) {
                            // Same filtering as the payload path, so a full rebind and a
                            // warnings-only refresh show the same alert for a day.
                            val nowZoned = ZonedDateTime.now(dayBoxData.timeZone).toStartOfHour()
                            val filteredDayBoxWarnings =
                                KotlinUtils.warningMappingForGivenDate(
                                    dayBoxData.attributes.hourly.first().dateTime,
                                    nowZoned,
                                    dayBoxData.timeZone,
                                    warnings
                                )
                            showWeatherAlert(item, filteredDayBoxWarnings, analyticsReportUtil, locationKey)
                            updateDayboxWithWarnings(dayBoxData.timeZone, filteredDayBoxWarnings)
                        }
                    }
                }
            }
        }

        /**
         * Detaching the inner adapters releases their views into the shared pools while this
         * holder waits for reuse.
         */
        override fun onRecycle() {
            binding.forecastDayContainer.root.setOnClickListener(null)
            binding.hourlyRecyclerView.adapter = null
            binding.forecastHourlyDetailGrid.adapter = null
            binding.weatherAlertContainer.setOnClickListener(null)
        }

        /**
         * Fills the grid with six placeholder cells and the strip with fake tiles, so an empty day
         * keeps the expanded layout's shape.
         */
        private fun buildEmptyState() {
            val detailItems = ArrayList<HourlyDetailGridItemDTO>().also {
                it.add(HourlyDetailGridItemDTO("_ _ Min", "Sonnenschein"))
                it.add(HourlyDetailGridItemDTO("_ _°", "Gefühlt"))
                it.add(HourlyDetailGridItemDTO("_ _ _ hPa", "Luftdruck"))
                it.add(HourlyDetailGridItemDTO("_ l/m²", "Niederschlag"))
                it.add(HourlyDetailGridItemDTO("_ km/h", "Wind"))
                it.add(HourlyDetailGridItemDTO("_ _ km/h", "Böen"))
            }
            forecastHourlyDetailItemsAdapter.submitList(detailItems)

            val hourlyItems = ArrayList<ForecastHourlyItemDTO>().also {
                // 0..5 is inclusive and gives six tiles. Each tile comes from the first hourly
                // entry of a newly built FakeDayBox.
                for (x in 0..5) {
                    it.add(
                        ForecastHourlyItemDTO(
                            hourlyTiles = FakeDayBox.build().data.first().attributes.hourly.first()
                        )
                    )
                }
            }
            // Set explicitly because an earlier bind of this holder with an empty hourly list may
            // have left the strip GONE.
            binding.hourlyRecyclerView.visibility = View.VISIBLE
            hourlyRecyclerAdapter.submitList(hourlyItems)
        }

        private fun initDayItem(item: ModuleForecastNew, glideRequestManager: RequestManager?) {
            binding.forecastDayContainer.forecastRainChanceText.text = item.rainChancePercent
            glideRequestManager?.loadSafely(item.rainChanceResource)
                ?.into(binding.forecastDayContainer.forecastRainChanceIcon)
            glideRequestManager?.loadSafely(item.conditionIconResource)
                ?.into(binding.forecastDayContainer.forecastConditionIcon)
            // tmin goes through a formatted string resource with a prefix, while tmax is shown as
            // given.
            binding.forecastDayContainer.forecastDayTMin.text =
                binding.root.context.getString(R.string.forecast_day_tmin_prefix, item.forecastDayTMin)
            binding.forecastDayContainer.forecastDayTMax.text = item.forecastDayTMax
        }

        private fun initDayHeader(item: ModuleForecastNew) {
            binding.forecastDayContainer.forecastDay.text = item.forecastDay
            binding.forecastDayContainer.forecastWeekDay.text = item.forecastWeekDay
            binding.forecastDailyOverview.forecastDaySummaryText.text = item.forecastDaySummaryText
        }

        /**
         * Shows or hides the banner for warnings already filtered for this day. A non-empty set
         * reports an impression on every call, including rebinds and payload refreshes. A tap
         * reports the click, serializes the warnings with Gson and navigates to the warning
         * screen, passing the day's first hourly time, zone id, location key and label.
         */
        fun showWeatherAlert(
            moduleItem: ModuleForecastNew,
            warningsMappingForDayBox: WeatherWarnings,
            analyticsReportUtil: AnalyticsReportUtil,
            locationKey: LocationKey
        ) {
            val dayBoxData = moduleItem.dayBoxData
            val timeZoneId = dayBoxData.timeZone
            // Requires a non-empty hourly list, since first() throws on an empty one.
            val dateTime = dayBoxData.attributes.hourly.first().dateTime
            binding.apply {
                if (warningsMappingForDayBox.isNotEmpty()) {
                    analyticsReportUtil.reportWeatherWarningShown()
                    binding.weatherAlertContainer.visibility = View.VISIBLE
                    val mappedWarningData =
                        MappingUtils.mapWarningData(data = warningsMappingForDayBox, zoneId = timeZoneId)
                    val warningLabel = MappingUtils.getLabelForWarning(warningMapping = mappedWarningData)
                    weatherAlertTitle.text =
                        root.resources.getString(
                            R.string.storm_warning,
                            warningLabel
                        )
                    // The listener is replaced on each call and cleared in onRecycle.
                    weatherAlertContainer.setOnClickListener {
                        analyticsReportUtil.reportWeatherWarningClicked()
                        moduleItem.analyticsData?.let { data ->
                            analyticsReportUtil.reportForecastDayboxWarningClicked(
                                data
                            )
                        }
                        // findNavController searches from this view up through its parents and
                        // throws IllegalStateException if none of them has a NavController.
                        root.findNavController().navigate(
                            LocationViewpagerFragmentDirections.actionNavigationHomeToWeatherWarningFragment(
                                warningsPayload = Gson().toJson(warningsMappingForDayBox),
                                date = dateTime,
                                timeZone = timeZoneId.id,
                                locationKeyString = locationKey.dbValue,
                                label = warningLabel
                            )
                        )
                    }
                } else {
                    binding.weatherAlertContainer.visibility = View.GONE
                }
            }
        }

        /**
         * Expanded rows show the overview and child section on the black_40 rounded background.
         * Collapsed rows hide both and use black_20.
         */
        private fun showActiveViews(itemView: View, item: ModuleForecastNew) {
            itemView.run {
                binding.run {
                    if (item.isExpanded()) {
                        forecastDailyOverview.root.visibility = View.VISIBLE
                        forecastChild.visibility = View.VISIBLE
                        listItemCard.background =
                            ContextCompat.getDrawable(context, R.drawable.rounded_corner_8_black_40)
                    } else {
                        forecastDailyOverview.root.visibility = View.GONE
                        forecastChild.visibility = View.GONE
                        listItemCard.background =
                            ContextCompat.getDrawable(context, R.drawable.rounded_corner_8_black_20)
                    }
                }
            }
        }

        /**
         * Pushes warnings into the hourly adapter only while one is attached. After onRecycle the
         * adapter is null and the call does nothing.
         */
        internal fun updateDayboxWithWarnings(timeZone: ZoneId, weatherWarnings: WeatherWarnings) {
            val adapter = binding.hourlyRecyclerView.adapter
            if (adapter != null && adapter is ForecastHourlyAdapter) {
                adapter.submitWarnings(weatherWarnings, timeZone)
            }
        }
    }

    /**
     * The root view itself takes the wizard state and the listener; onRecycle detaches the
     * listener.
     */
    class FeedbackViewHolder(val binding: ModuleFeedbackFrameBinding) : ViewHolder(binding.root) {
        fun bind(feedbackWizardState: FeedbackWizardState, feedbackWizardListener: FeedbackWizardListener) {
            with(binding.root) {
                setState(feedbackWizardState)
                setListener(feedbackWizardListener)
            }
        }

        override fun onRecycle() {
            binding.root.setListener(null)
        }
    }

    /**
     * Bar clicks go to the passed listener, which onRecycle removes.
     */
    class MeteogramViewHolder(val binding: ModuleMeteogramFrameBinding) : ViewHolder(binding.root) {
        fun bind(item: ModuleMeteogram, meteogramListener: (Data) -> Unit) {
            binding.meteogramModuleCardView.setData(item.data)
            binding.meteogramModuleCardView.setBarClickListener(meteogramListener)
        }

        override fun onRecycle() {
            binding.meteogramModuleCardView.setBarClickListener(null)
        }
    }

    /**
     * A click reports the button title and opens the billing destination with creative_slot set to
     * daybox_promotion_banner.
     */
    class AdBreakViewHolder(val binding: ModuleAdBreakBinding) : ViewHolder(binding.root) {

        fun bind(analyticsReportUtil: AnalyticsReportUtil) {
            binding.adBreakButton.setOnClickListener {
                val adBreadkButtonCta = it.context.getString(R.string.ad_break_button_title)
                analyticsReportUtil.reportAdBreakClicked(adBreadkButtonCta)
                it.findNavController()
                    .navigate(R.id.billing, bundleOf("creative_slot" to "daybox_promotion_banner"))
            }
        }

        override fun onRecycle() {
            binding.adBreakButton.setOnClickListener(null)
        }
    }

    /**
     * Unless the app is ad-free, bind shows the container and hands the widget given at creation
     * to EmsAdUtil. Ad-free users get the container hidden.
     */
    class OutbrainAdViewHolder(val binding: ModuleOutbrainAdBinding, val outbrain: SFWebViewWidget?) :
        ViewHolder(binding.root) {

        fun bind(
            emsAdUtil: EmsAdUtil,
            adFreeUtil: AppAdFreeUtil
        ): Unit? = binding.let { it ->
            if (!adFreeUtil.isAppAdFree()) {
                it.outbrainContainer.visibility = View.VISIBLE
                // With no widget, the container is still made visible but receives no ad.
                outbrain?.let { ad ->
                    val container = it.outbrainContainer
                    emsAdUtil.putAdIntoContainer(adContainer = container, widgetToBeLoaded = ad)
                }
            } else {
                it.outbrainContainer.visibility = View.GONE
                Unit
            }
        }

        override fun onRecycle() {
        }
    }

    /**
     * For users who are not ad-free, each bind asks EmsAdUtil to build an ad view in the container
     * from the item's position, ad unit and keywords.
     */
    class AdBannerViewHolder(val binding: ModuleBannerBinding) : ViewHolder(binding.root) {

        fun bind(item: ModuleEmsAd, emsAdUtil: EmsAdUtil, adFreeUtil: AppAdFreeUtil) {
            binding.let { it ->
                val adUnitString = item.adUnit
                if (!adFreeUtil.isAppAdFree()) {
                    it.bannerContainer.visibility = View.VISIBLE
                    emsAdUtil.createEmsAdViewForContainer(
                        context = itemView.context,
                        position = item.position,
                        container = it.bannerContainer,
                        adUnitString = adUnitString,
                        keywords = item.keyWords
                    )
                } else {
                    it.bannerContainer.visibility = View.GONE
                }
            }
        }

        override fun onRecycle() {
            // clear/disconnect here if required
        }
    }

    /**
     * Registers the snow animation view as an observer of the given lifecycle on bind and removes
     * it on recycle. observedLifecycle remembers which lifecycle to remove it from.
     */
    class WhiteChristmasViewHolder(
        val binding: SpecialOccasionWhiteChristmasBinding
    ) : ViewHolder(binding.root) {

        private var observedLifecycle: Lifecycle? = null

        fun bind(
            item: ModuleWhiteChristmas,
            analyticsReportUtil: AnalyticsReportUtil,
            lifecycle: Lifecycle,
            showChristmasDayItem: () -> Unit
        ) {
            binding.let { it ->
                it.whiteChristmasHeadline.text = item.headline
                it.whiteChristmasPercentage.text = item.percentageText

                analyticsReportUtil.reportSpecialOccasionShown(item.name)

                // The animation view follows the screen's lifecycle rather than the row's attach
                // state; the observer stays until onRecycle.
                lifecycle.addObserver(it.whiteChristmasSnowAnimation)
                observedLifecycle = lifecycle
                it.whiteChristmasSnowAnimation.hideSkyLayer()
                it.whiteChristmasSnowAnimation.mapStringListToTypeList(listOf("snow1A", "snow2A"))

                // More than 13 days before Christmas the button opens item.url externally; at 13
                // days or fewer it shows the Christmas forecast day. For example, 14 opens the
                // link and 13 opens the day.
                it.buttonWhiteChristmasMore.setOnClickListener {

                    analyticsReportUtil.reportSpecialOccasionClicked(item.name)

                    // now we decide where to navigate
                    if (item.daysToChristmas > 13) {
                        // Failures when parsing the URL or starting the activity, such as no app
                        // to handle it, are logged instead of propagating.
                        try {
                            item.url.let { eventUrl ->
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(eventUrl)
                                ContextCompat.startActivity(itemView.context, intent, null)
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    } else {
                        showChristmasDayItem.invoke()
                    }
                }
            }
        }

        override fun onRecycle() {
            binding.buttonWhiteChristmasMore.setOnClickListener(null)
            observedLifecycle?.removeObserver(binding.whiteChristmasSnowAnimation)
            observedLifecycle = null
        }
    }

    /**
     * Builds a ViewPager2 of slides with five formatted bullet texts and reports every page
     * selection.
     */
    class SpecialOccasionSliderViewHolder(val binding: ItemWindTurbineBinding) : ViewHolder(binding.root) {

        private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

        fun bind(item: ModuleWindTurbine, analyticsReportUtil: AnalyticsReportUtil) {
            with(itemView) {

                val windPower: Double = item.windPower
                val slides: List<Int> = item.slides
                val bulletPoints: List<Int> = item.texts

                // Each figure is a function on the item, evaluated on every bind and truncated
                // toward zero by toInt; for example, 12.9 becomes "12".
                val pizzas = item.pizzaBakings.invoke().toInt().toString()
                val fridgeHours = item.fridgeHours.invoke().toInt().toString()
                val streamingWeek = item.streamingWeeks.invoke().toInt().toString()
                val evCharges = item.evCharges.invoke().toInt().toString()
                // The day word placed into the first bullet depends on isToday.
                val today = if (item.isToday()) "Heute" else "Morgen"

                analyticsReportUtil.reportSpecialOccasionShown(item.name)

                // texts must hold at least five string resource ids. Each id is formatted with its
                // matching value; the first also gets the day word and the raw windPower.
                val bulletTexts = listOf(
                    context.resources.getString(bulletPoints[0], today, windPower.toString()),  // Wind
                    context.resources.getString(bulletPoints[1], pizzas),  // PIZZA
                    context.resources.getString(bulletPoints[2], fridgeHours),  // HRS
                    context.resources.getString(bulletPoints[3], streamingWeek),   // 7 TAGE
                    context.resources.getString(bulletPoints[4], evCharges),  // Mal
                )
                // A new pager adapter is created on every bind.
                val adapter = WindSlidePagerAdapter(slides, bulletTexts)
                binding.viewPager.adapter = adapter

                // Unregistering the previous callback keeps one callback per holder. Otherwise
                // every rebind would add another, and each page change would be reported several
                // times.
                pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
                val callback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        analyticsReportUtil.reportSlider(position, item.name)
                    }
                }
                pageChangeCallback = callback
                binding.viewPager.registerOnPageChangeCallback(callback)

                // SETS INDICATOR FOR VIEWPAGER AND ITS CORESPONDING EVENTS
                binding.indicator.attachToPager(binding.viewPager)
            }
        }

        override fun onRecycle() {
        }
    }

    /**
     * Sets up the map once per holder and then, on every bind with state, moves the camera and
     * swaps the raster overlay. initializeMap runs only while no location symbol exists.
     */
    class RainRadarViewHolder(var binding: ItemMapboxModuleBinding) : ViewHolder(binding.root) {

        /**
         * Assigned only in the style callback of initializeMap; currentLocationSymbol is created
         * from it in that same callback.
         */
        private lateinit var symbolManager: SymbolManager
        /**
         * Fixed ids let updateMap remove the previous overlay before adding the new one.
         */
        private val TILE_SOURCE_ID = "de.elletec.wetter.RainRadarForecast_Overlay_Tiles_Source"
        private val TILE_LAYER_ID = "de.elletec.wetter.RainRadarForecast_Overlay_Tiles_Layer"
        /**
         * Null until initializeMap's style callback has created the pin. bind uses this to decide
         * whether the map still needs setting up.
         */
        private var currentLocationSymbol: Symbol? = null

        fun bind(
            radarTeaserState: RadarTeaserState?,
            rainRadarListener: () -> Unit
        ) {
            binding.let { binding ->
                binding.teaserName.text = "Regenradar"
                // Only when radar data is available
                radarTeaserState?.let { item ->
                    binding.textViewSeekBar.text = item.nowText
                    // init Mapbox
                    if (currentLocationSymbol == null) {
                        initializeMap(item.latLng)
                    }
                    // Runs on every bind with state, including the first, right after
                    // initializeMap. Both work through getMapAsync and style callbacks.
                    updateMap(item)
                    binding.mapModuleOverlay.setOnClickListener {
                        rainRadarListener.invoke()
                    }
                }
            }
        }

        override fun onRecycle() {
            binding.mapModuleOverlay.setOnClickListener(null)
        }

        private fun updateMap(item: RadarTeaserState) {
            binding.mapView.getMapAsync { mapboxMap ->
                mapboxMap.getStyle { style ->
                    // Update current location
                    currentLocationSymbol?.latLng = item.latLng
                    currentLocationSymbol?.let { symbolManager.update(it) }
                    // Move the camera and set a zoom level on the set position
                    mapboxMap.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder()
                                .target(item.latLng)
                                .zoom(8.00)
                                .build()
                        )
                    )
                    // Change radar overlay
                    val tileSet = TileSet("", item.tileUrl)
                    // The source offers tiles up to zoom 8, while the layer is drawn from zoom 0
                    // to 12.
                    tileSet.maxZoom = 8.0f
                    val source = RasterSource(TILE_SOURCE_ID, tileSet)
                    val layer = RasterLayer(TILE_LAYER_ID, TILE_SOURCE_ID)
                    layer.minZoom = 0.0f
                    layer.maxZoom = 12.0f
                    layer.setProperties(PropertyFactory.rasterOpacity(1.0f))
                    // The layer goes before its source because a source still used by a layer
                    // cannot be removed. On the first update neither id exists, and both removals
                    // just return false.
                    style.removeLayer(TILE_LAYER_ID)
                    style.removeSource(TILE_SOURCE_ID)
                    style.addSource(source)
                    // Inserted at index 12 of the style's layer stack, so layers above that index
                    // are drawn over the overlay.
                    style.addLayerAt(layer, 12)
                }
            }
        }

        /**
         * Shows the spinner and sets the app style with the big pin. In the style callback it
         * hides the spinner, creates the symbol manager, makes the map still through MapBoxUtils
         * and adds the location pin.
         */
        private fun initializeMap(latLng: LatLng) {
            binding.let { binding ->
                binding.progressCircular.visibility = View.VISIBLE

                binding.mapView.getMapAsync { mapboxMap ->
                    // Set map style
                    mapboxMap.setStyle(getStyleBuilder(binding.root.context, bigPin = true)) { style ->
                        // Hide loading indicator
                        binding.progressCircular.visibility = View.GONE

                        symbolManager = SymbolManager(binding.mapView, mapboxMap, style).also {
                            // Allowing overlap and ignoring placement keep the pin drawn even
                            // where it collides with labels.
                            it.iconAllowOverlap = true
                            it.iconIgnorePlacement = true
                        }

                        // Forecast non interactive
                        MapBoxUtils.createStillFrameSettings(mapBoxMap = mapboxMap)

                        // Add the current location pin
                        val symbolOptions: SymbolOptions =
                            SymbolOptions().withLatLng(latLng).withIconImage("current_location")
                        // Setting this marks the map as initialized, so later binds only call
                        // updateMap.
                        currentLocationSymbol = symbolManager.create(symbolOptions)
                    }
                }
            }
        }
    }

    /**
     * Scans the whole current list and calls onShowDayItem, with METEOGRAM as the source, for each
     * forecast row whose dayBoxData equals the clicked Data. No match means nothing happens.
     */
    private val METEOGRAMListener: (Data) -> Unit = { data ->
        currentList.forEachIndexed { index, moduleItem ->
            (moduleItem as? ModuleForecastNew)?.dayBoxData?.let {
                if (it == data) {
                    onShowDayItem(
                        index,
                        moduleItem as ModuleForecastNew,
                        ModuleItem.Type.METEOGRAM
                    )
                }
            }
        }
    }

    /**
     * Shows a configurable special-occasion card from moduleInfo: title, description, optional
     * text colour, background image, guideline position and an external link.
     */
    class GenericModuleViewHolder(val binding: GenericModuleBinding) : ViewHolder(binding.root) {

        fun bind(
            item: GenericModule,
            glideRequestManager: RequestManager?,
            analyticsReportUtil: AnalyticsReportUtil
        ) {
            binding.run {
                textViewTitle.text = getGenericModuleTitle(item)
                textView.text = item.moduleInfo.description

                // Color.parseColor throws IllegalArgumentException on a malformed string. The
                // error is logged and the text keeps whatever colour it had.
                try {
                    textViewTitle.setTextColor(Color.parseColor(item.moduleInfo.color))
                    textView.setTextColor(Color.parseColor(item.moduleInfo.color))
                } catch (e: Exception) {
                    Timber.e(e)
                }

                glideRequestManager?.loadSafely(item.moduleInfo.imageUrl)
                    ?.placeholder(R.color.colorPrimaryDark)
                    ?.into(genericModuleBackground)

                // A fixed fallback label is reported when the title is null.
                analyticsReportUtil.reportSpecialOccasionShown(item.moduleInfo.title ?: "Kein Titel")

                // textSpacePercent is a string; non-numeric values are skipped. For example, "40"
                // places the guideline at 0.4.
                item.moduleInfo.textSpacePercent?.toIntOrNull()?.let { intVal ->
                    // Sets the vertical guideline position according to the configured value
                    guideline.setGuidelinePercent(intVal / 100f)
                }

                // Any exception during the click, such as failing to start an activity for the
                // link, is logged.
                root.setOnClickListener {
                    try {
                        analyticsReportUtil.reportSpecialOccasionClicked(item.moduleInfo.title ?: "Kein Titel")

                        item.moduleInfo.linkUrl.let {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(it)
                            ContextCompat.startActivity(itemView.context, intent, null)
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }

        /**
         * A non-blank overrideTitle takes precedence. Without a date, the plain title is used, or
         * an empty string when the title is null. With a date, the title is phrased by whether the
         * date is today, tomorrow or later, the latter shown through formatterShortDate.
         */
        private fun getGenericModuleTitle(item: GenericModule): String {
            val yetAnotherTitle = item.moduleInfo.overrideTitle
            if (!yetAnotherTitle.isNullOrBlank()) {
                // The override title takes precedence
                return yetAnotherTitle
            }
            val title = item.moduleInfo.title
            val dateLocal = item.moduleInfo.date?.let {
                // A date string that formatterGenericModuleDate cannot parse throws
                // DateTimeParseException from here.
                formatterGenericModuleDate.parse(it, LocalDate::from)
            } ?: return title ?: ""

            // LocalDate.now() uses the system default time zone, so "today" follows the device
            // clock.
            val now = LocalDate.now()

            return when (dateLocal) {
                now -> "Heute ist $title"
                now.plusDays(1) -> "Morgen ist $title"
                else -> "Am ${dateLocal.format(formatterShortDate)} ist $title"
            }
        }

        override fun onRecycle() {
            binding.root.setOnClickListener(null)
        }
    }

    /**
     * Every holder must implement onRecycle, which the adapter calls from onViewRecycled before
     * the view enters the pool.
     */
    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun onRecycle()
    }

    /**
     * Diff callback for the module items.
     */
    object WeatherForecastItemDiff : DiffUtil.ItemCallback<ModuleItem>() {
        /**
         * Forecast days count as the same item only when expansion, icon, min/max and the first
         * hour's text and icon all match. Any change there makes DiffUtil remove and reinsert the
         * row instead of updating it. Radar rows always match. Types not listed never match, so
         * those rows are replaced whenever a list is submitted.
         */
        override fun areItemsTheSame(oldItem: ModuleItem, newItem: ModuleItem): Boolean {
            if (oldItem is ModuleForecastNew && newItem is ModuleForecastNew) {
                return (oldItem.isExpanded() == newItem.isExpanded()
                        && oldItem.conditionIconResource == newItem.conditionIconResource
                        && oldItem.forecastDayTMax == newItem.forecastDayTMax
                        && oldItem.forecastDayTMin == newItem.forecastDayTMin
                        // Reflect 'now-update'
                        && oldItem.forecastHourlyItems.firstOrNull()?.textTop == newItem.forecastHourlyItems.firstOrNull()?.textTop
                        && oldItem.forecastHourlyItems.firstOrNull()?.icon == newItem.forecastHourlyItems.firstOrNull()?.icon)
            } else if (oldItem is ModuleEmsAd && newItem is ModuleEmsAd) {
                return oldItem == newItem
            } else if (oldItem is ModuleRainRadar && newItem is ModuleRainRadar) {
                return true
            } else if (oldItem is ModuleMeteogram && newItem is ModuleMeteogram) {
                // Meteograms match when the attributes of their first data entries are equal. Two
                // empty lists compare null to null and therefore match.
                return oldItem.data.data.firstOrNull()?.attributes == newItem.data.data.firstOrNull()?.attributes
            }
            return false
        }

        /**
         * DiffUtil calls this only for pairs that areItemsTheSame accepted. A false result rebinds
         * the row in place.
         */
        override fun areContentsTheSame(oldItem: ModuleItem, newItem: ModuleItem): Boolean {
            if (oldItem is ModuleForecastNew && newItem is ModuleForecastNew) {
                return (oldItem.isExpanded() == newItem.isExpanded()
                        && oldItem.forecastDay == newItem.forecastDay
                        && oldItem.forecastWeekDay == newItem.forecastWeekDay
                        && oldItem.forecastDaySummaryText == newItem.forecastDaySummaryText
                        && oldItem.rainChancePercent == newItem.rainChancePercent
                        && oldItem.rainChanceResource == newItem.rainChanceResource
                        && oldItem.conditionIconResource == newItem.conditionIconResource
                        && oldItem.forecastDayTMax == newItem.forecastDayTMax
                        && oldItem.forecastDayTMin == newItem.forecastDayTMin
                        // Reflect 'now-update'
                        && oldItem.forecastHourlyItems.firstOrNull()?.textTop == newItem.forecastHourlyItems.firstOrNull()?.textTop
                        && oldItem.forecastHourlyItems.firstOrNull()?.textBottom == newItem.forecastHourlyItems.firstOrNull()?.textBottom
                        && oldItem.forecastHourlyItems.firstOrNull()?.icon == newItem.forecastHourlyItems.firstOrNull()?.icon)
            } else if (oldItem is ModuleEmsAd && newItem is ModuleEmsAd) {
                // Banner ads compare by hashCode here, but by equals in areItemsTheSame.
                return oldItem.hashCode() == newItem.hashCode()
            } else if (oldItem is ModuleRainRadar && newItem is ModuleRainRadar) {
                return true
            } else if (oldItem is ModuleMeteogram && newItem is ModuleMeteogram) {
                return oldItem.data.data.firstOrNull()?.attributes == newItem.data.data.firstOrNull()?.attributes
            }
            return false
        }
    }

    /**
     * The partial onBindViewHolder matches this payload by type.
     */
    sealed class Payloads {
        object WARNINGS_PAYLOAD : Payloads()
    }

    /**
     * Every ModuleFeedback position gets a full rebind, since this notifyItemChanged carries no
     * payload.
     */
    fun updateFeedbackModule(feedbackWizardState: FeedbackWizardState) {
        this.feedbackWizardState = feedbackWizardState
        currentList.forEachIndexed { index, moduleItem ->
            if (moduleItem is ModuleFeedback) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Every ModuleRainRadar position gets a full rebind, so the holder reads the new state through
     * bind.
     */
    fun updateRadarTeaser(radarTeaserState: RadarTeaserState) {
        this.radarTeaserState = radarTeaserState
        currentList.forEachIndexed { index, moduleItem ->
            if (moduleItem is ModuleRainRadar) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Returns the nearest TrackableModuleItem at or before adapterPosition. For example, with
     * trackables at 1 and 3, position 2 takes items 0..2 and yields the one at 1. Position -1
     * takes nothing and returns null, and a position past the end searches the whole list.
     */
    fun getTrackableModuleAtMostAt(adapterPosition: Int): TrackableModuleItem? {
        return currentList.take(adapterPosition + 1).findLast {
            it is TrackableModuleItem
        } as TrackableModuleItem?
    }
}
