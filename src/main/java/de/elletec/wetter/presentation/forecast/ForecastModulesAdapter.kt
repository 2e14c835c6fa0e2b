/*
 * Shows a vertical list of forecast modules: daily forecasts, banner ads, a rain radar map teaser,
 * a meteogram, an ad break, an Outbrain widget and a news teaser. getItemViewType turns each
 * item's type into its ordinal. onCreateViewHolder maps that ordinal back to the enum to inflate
 * the matching binding, and onBindViewHolder casts both holder and item by the same type.
 * onViewRecycled lets each holder detach listeners or release map resources, and clicks go to the
 * ForecastModulesAdapterActions callbacks. Forecast holders share two recycled view pools for
 * their nested lists, and the Outbrain widget comes from setOutbrainAd, with initOutbrain invoked
 * when a row is created without one.
 */
package de.elletec.wetter.presentation.forecast

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.ViewTarget
import com.outbrain.OBSDK.SFWebView.SFWebViewWidget
import de.elletec.wetter.R
import de.elletec.wetter.core.util.extensions.loadSafely
import de.elletec.wetter.core.util.extensions.px
import de.elletec.wetter.databinding.DailyForecastExpandedBinding
import de.elletec.wetter.databinding.ItemForecastNewsTeaserBinding
import de.elletec.wetter.databinding.ItemMapboxModuleBinding
import de.elletec.wetter.databinding.ModuleAdBreakBinding
import de.elletec.wetter.databinding.ModuleBannerBinding
import de.elletec.wetter.databinding.ModuleMeteogramFrameBinding
import de.elletec.wetter.databinding.ModuleOutbrainAdBinding
import de.elletec.wetter.presentation.ads.AdHelper
import de.elletec.wetter.presentation.forecast.models.ForecastAnalytics
import de.elletec.wetter.presentation.forecast.models.ModuleAdBreak
import de.elletec.wetter.presentation.forecast.models.ModuleBannerAd
import de.elletec.wetter.presentation.forecast.models.ModuleForecast
import de.elletec.wetter.presentation.forecast.models.ModuleItem
import de.elletec.wetter.presentation.forecast.models.ModuleMeteogram
import de.elletec.wetter.presentation.forecast.models.ModuleNews
import de.elletec.wetter.presentation.forecast.models.ModuleOutbrainAd
import de.elletec.wetter.presentation.forecast.models.ModuleRainRadar
import de.elletec.wetter.presentation.forecast.models.RadarTeaser
import de.elletec.wetter.presentation.forecast.models.TrackableModuleItem
import de.elletec.wetter.presentation.shared.adapter.DetailGridAdapter
import de.elletec.wetter.presentation.shared.views.StyleBuilder
import de.elletec.wetter.presentation.shared.views.recyclerview.GridItemDecoration
import de.elletec.wetter.presentation.shared.views.recyclerview.LinearLayoutManagerWithSmoothScroller
import de.elletec.wetter.presentation.util.extensions.doAfter
import de.elletec.wetter.presentation.util.extensions.setStillFrameSettings
import de.elletec.wetter.presentation.util.extensions.updateMargins
import java.time.LocalDate
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.plugins.annotation.Symbol
import org.maplibre.android.plugins.annotation.SymbolManager
import org.maplibre.android.plugins.annotation.SymbolOptions
import org.maplibre.android.style.layers.PropertyFactory
import org.maplibre.android.style.layers.RasterLayer
import org.maplibre.android.style.sources.RasterSource
import org.maplibre.android.style.sources.TileSet

/**
 * glideRequestManager is nullable; when it is null, every image load in the holders is skipped and
 * the image views keep whatever they showed before.
 */
class ForecastModulesAdapter(
    private val glideRequestManager: RequestManager?,
    private val adHelper: AdHelper,
    private val actions: ForecastModulesAdapterActions,
    private val initOutbrain: () -> Unit
) : ListAdapter<ModuleItem, ForecastModulesAdapter.ViewHolder>
    (WeatherForecastItemDiff) {

    companion object {
        /**
         * The radar layer and source use fixed ids so that updateMap can find and remove the
         * previous pair before it adds new ones on each bind.
         */
        private const val TILE_LAYER_ID = "de.elletec.wetter.RainRadarForecast_Overlay_Tiles_Layer"
        private const val TILE_SOURCE_ID = "de.elletec.wetter.RainRadarForecast_Overlay_Tiles_Source"
    }
    /**
     * A holder copies this value when it is created, so changing it later through setOutbrainAd
     * does not reach Outbrain holders that already exist.
     */
    private var outbrainWidget: SFWebViewWidget? = null
    /**
     * Every ForecastViewHolder's hourly list uses this shared pool, so hour cells recycled by one
     * day card can be reused by another; up to 20 views of view type 0 are kept.
     */
    private val dayboxViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(0, 20)
    }
    /**
     * A separate shared pool for the detail grids, so grid cells never mix with hourly cells.
     */
    private val detailViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(0, 20)
    }

    fun setOutbrainAd(outbrain: SFWebViewWidget?) {
        this.outbrainWidget = outbrain
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the ordinal from getItemViewType, so the enum order and entries must match
        // what items report, or the lookup throws for an out-of-range index.
        return when (ModuleItem.Type.entries[viewType]) {
            ModuleItem.Type.FORECAST -> ForecastViewHolder(
                DailyForecastExpandedBinding.inflate(inflater, parent, false)
            )

            ModuleItem.Type.AD_BANNER -> AdBannerViewHolder(
                ModuleBannerBinding.inflate(inflater, parent, false)
            )

            ModuleItem.Type.RAINRADAR -> RainRadarViewHolder(
                ItemMapboxModuleBinding.inflate(inflater, parent, false)
            )

            ModuleItem.Type.METEOGRAM -> MeteogramViewHolder(
                ModuleMeteogramFrameBinding.inflate(inflater, parent, false)
            )

            ModuleItem.Type.AD_BREAK -> AdBreakViewHolder(
                ModuleAdBreakBinding.inflate(inflater, parent, false)
            )
            // initOutbrain runs before outbrainWidget is read again, so the new holder only gets a
            // widget if the callback stores one through setOutbrainAd synchronously; otherwise the
            // holder keeps null and its bind does nothing.
            ModuleItem.Type.AD_OUTBRAIN -> {
                if (outbrainWidget == null) {
                    initOutbrain()
                }
                OutbrainAdViewHolder(
                    ModuleOutbrainAdBinding.inflate(inflater, parent, false),
                    outbrainWidget
                )
            }
            ModuleItem.Type.NEWS_TEASER -> NewsViewHolder(
                ItemForecastNewsTeaserBinding.inflate(inflater, parent, false)
            )
        }
    }

    /**
     * The casts rely on each item's type matching its class and the holder created for that type;
     * a mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = this.getItem(position)
        when (item.type) {
            ModuleItem.Type.FORECAST -> (holder as ForecastViewHolder).bind(item as ModuleForecast)
            ModuleItem.Type.AD_BANNER -> (holder as AdBannerViewHolder).bind(item as ModuleBannerAd)
            ModuleItem.Type.RAINRADAR -> (holder as RainRadarViewHolder).bind(item as ModuleRainRadar)
            ModuleItem.Type.METEOGRAM -> (holder as MeteogramViewHolder).bind(item as ModuleMeteogram)
            ModuleItem.Type.AD_BREAK -> (holder as AdBreakViewHolder).bind()
            ModuleItem.Type.AD_OUTBRAIN -> (holder as OutbrainAdViewHolder).bind()
            ModuleItem.Type.NEWS_TEASER -> (holder as NewsViewHolder).bind(
                item as ModuleNews
            )
        }
    }

    /**
     * Holders clear their own listeners and resources before the base recycling runs.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.onRecycle()
        super.onViewRecycled(holder)
    }

    override fun getItemViewType(position: Int): Int {
        // The fallback 0 selects the first Type entry.
        return getItem(position)?.type?.ordinal ?: 0
    }

    /**
     * Every holder must say what to release when RecyclerView recycles it; onViewRecycled calls
     * onRecycle.
     */
    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun onRecycle()
    }

    /**
     * Each holder creates its nested adapters and layout managers once and keeps them, and only
     * reattaches the adapters on later binds.
     */
    inner class ForecastViewHolder(private val binding: DailyForecastExpandedBinding) :
        ViewHolder(binding.root) {

        private val hourlyRecyclerAdapter = ForecastHourlyAdapter(glideRequestManager)
        private val layoutManagerHourlyItems = LinearLayoutManagerWithSmoothScroller(binding.root.context, RecyclerView.HORIZONTAL)
        private val forecastHourlyDetailItemsAdapter = DetailGridAdapter()
        private val layoutManagerHourlyDetailGrid = GridLayoutManager(binding.forecastHourlyDetailGrid.context, 3, RecyclerView.VERTICAL, false)
        init {
            binding.hourlyRecyclerView.apply {
                layoutManager = layoutManagerHourlyItems
                // Up to 10 off-screen hour cells are kept attached for fast horizontal scrolling
                // before views go to the shared pool.
                setItemViewCacheSize(10)
                setRecycledViewPool(dayboxViewPool)
                addItemDecoration(BarItemDecorator(itemView.context))
            }

            binding.forecastHourlyDetailGrid.apply {
                layoutManager = layoutManagerHourlyDetailGrid
                //Detail grid has also a separate pool
                setRecycledViewPool(detailViewPool)
                setItemViewCacheSize(5)
                // The span count passed to the decoration must match the 3 columns of
                // layoutManagerHourlyDetailGrid, or the spacing is computed for the wrong column
                // layout.
                addItemDecoration(
                    GridItemDecoration(
                        itemView.resources.getDimension(R.dimen.grid_spacing_8).toInt(),
                        itemView.resources.getDimension(R.dimen.grid_spacing_16).toInt(),
                        3
                    )
                )
            }
        }

        /**
         * Returns either the Boolean from post or the header's image target. Callers in this
         * adapter ignore the value. An expanded day shows the summary and hourly parts and cannot
         * be tapped, while a collapsed day only fills the header and forwards taps.
         */
        fun bind(item: ModuleForecast): Any? {
            if (item.isExpanded) {
                binding.forecastDaySummaryText.visibility = View.VISIBLE
                binding.forecastChild.visibility = View.VISIBLE
                // The listener is removed so that tapping an expanded card does nothing.
                binding.forecastDayContainer.root.setOnClickListener(null)

                setupDayHeader(item.dayHeaderUiModel, glideRequestManager)
                setupWarningButton(item.warning, item.analyticsData, item.date)
                setupHoursRecyclerView( item)
                setupDetailGrid(item)

                // The scroll is posted so it runs after the hourly list has laid out its new
                // items. For example, if the last highlighted hour is index 5, item 5 is placed
                // 320 px from the list's start edge.
                return itemView.post {
                    val highlightedIndex = item.forecastHourlyItems.indexOfLast { it.isHighlighted }
                    layoutManagerHourlyItems.scrollToPositionWithOffset(highlightedIndex, 320)
                }
            }
            binding.forecastDaySummaryText.visibility = View.GONE
            binding.forecastChild.visibility = View.GONE
            // absoluteAdapterPosition is read when the click happens, so it reflects the row's
            // position at that time and not at bind time.
            binding.forecastDayContainer.root.setOnClickListener {
                actions.onDayBoxClicked(absoluteAdapterPosition, item, ModuleItem.Type.FORECAST)
            }


            return setupDayHeader(item.dayHeaderUiModel, glideRequestManager)
        }

        /**
         * Returns the result of the last Glide call in the block, the condition icon target, or
         * null when there is no request manager.
         */
        private fun setupDayHeader(
            item: ModuleForecast.DayHeaderUiModel,
            glideRequestManager: RequestManager?
        ): ViewTarget<ImageView, Drawable>? = with(binding.forecastDayContainer) {
            forecastDay.text = item.formattedDate
            forecastWeekDay.text = item.weekDay
            // The summary text sits outside forecastDayContainer, so it is reached through binding
            // rather than the with receiver.
            binding.forecastDaySummaryText.text = item.daySummaryText
            forecastDayTMin.text = item.tMin
            forecastDayTMax.text = item.tMax
            forecastRainChanceText.text = item.rainChancePercentage
            glideRequestManager?.loadSafely(item.rainAmountIconRes)
                ?.into(forecastRainChanceIcon)
            glideRequestManager?.loadSafely(item.weatherIconRes)
                ?.into(forecastConditionIcon)
        }

        private fun setupWarningButton(
            warning: ModuleForecast.WarningUiModel?,
            forecastAnalytics: ForecastAnalytics?,
            date: LocalDate
        ) {
            binding.weatherAlertBtn.apply {
                // With no warning the button is only hidden, and its text, colours and listener
                // from an earlier bind are left as they were.
                visibility = if (warning != null) View.VISIBLE else View.GONE
                if (warning != null) {
                    this.setText(warning.title)
                    this.setButtonColor(warning.buttonColor)
                    this.setContentColor(warning.contentColor)
                    // The listener captures this day's analytics and date, so rebinding replaces
                    // it with one for the new day.
                    setOnClickListener {
                        actions.onWarningButtonClicked(forecastAnalytics, date)
                    }
                }
            }
        }

        private fun setupHoursRecyclerView(item: ModuleForecast) {
            binding.hourlyRecyclerView.apply {
                visibility =
                    if (item.forecastHourlyItems.isNotEmpty()) View.VISIBLE else View.GONE
                adapter = hourlyRecyclerAdapter
            }
            // The listener is set again on every bind so it captures the current item. The scroll
            // to the tapped hour waits 200 ms and is scheduled on the view tree's lifecycle owner;
            // without an owner there is no scroll. The detail grid then switches to the tapped
            // hour's items, and analytics are sent only when the day has analytics data.
            hourlyRecyclerAdapter.setOnClickListener { clickedItem, index ->
                binding.root.findViewTreeLifecycleOwner()?.doAfter(200L) {
                    (binding.hourlyRecyclerView.layoutManager as? LinearLayoutManagerWithSmoothScroller)
                        ?.scrollToCenter(binding.hourlyRecyclerView, index)
                }

                forecastHourlyDetailItemsAdapter.submitList(clickedItem.detailGridItem)

                item.analyticsData?.let { data ->
                    actions.onDayBoxHourClicked(data, clickedItem.hour, clickedItem.symbol)
                }
            }
            // The adapter is attached above before the list is submitted, so the first layout
            // already has data.
            hourlyRecyclerAdapter.submitList(item.forecastHourlyItems)
        }

        /**
         * Starts the grid on the first highlighted hour; when no hour is highlighted, submitting
         * null empties the grid.
         */
        private fun setupDetailGrid(item: ModuleForecast) {
            binding.forecastHourlyDetailGrid.adapter = forecastHourlyDetailItemsAdapter
            val selectedItem = item.forecastHourlyItems.firstOrNull { it.isHighlighted }
            forecastHourlyDetailItemsAdapter.submitList(selectedItem?.detailGridItem)
        }

        /**
         * Detaching the nested adapters releases their views to the shared pools while the card is
         * off screen; an expanded bind attaches them again.
         */
        override fun onRecycle() {
            binding.forecastDayContainer.root.setOnClickListener(null)
            binding.hourlyRecyclerView.adapter = null
            binding.forecastHourlyDetailGrid.adapter = null
            binding.weatherAlertBtn.setOnClickListener(null)
        }
    }

    /**
     * The map is set up once per holder life: a null currentLocationSymbol triggers initializeMap,
     * and onRecycle clears it so the next bind sets the map up again.
     */
    inner class RainRadarViewHolder(var binding: ItemMapboxModuleBinding) :
        ViewHolder(binding.root) {

        private var symbolManager: SymbolManager? = null
        private var currentLocationSymbol: Symbol? = null

        fun bind(item: ModuleRainRadar) {

            binding.radarTeaserTimeText.text = item.radarTeaser.nowText
            // initializeMap and updateMap both work in map callbacks. If updateMap's style
            // callback runs before the symbol exists, moving the symbol does nothing, but the
            // camera and radar layer are still applied.
            if (currentLocationSymbol == null) initializeMap(item.radarTeaser.latLng)
            updateMap(item.radarTeaser)
            binding.radarTeaserOverlay.setOnClickListener {
                actions.onRainRadarClicked()
            }
        }

        /**
         * On each bind this moves the location marker, centres the camera at zoom 8 on the teaser
         * position, and replaces the radar raster source and layer with ones built from the item's
         * tile URL.
         */
        private fun updateMap(item: RadarTeaser) {

            binding.radarTeaserMapView.getMapAsync { map ->
                map.getStyle { style ->
                    currentLocationSymbol?.latLng = item.latLng
                    currentLocationSymbol?.let { symbol ->
                        symbolManager?.let {
                            it.update(symbol)
                        }
                    }

                    map.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition.Builder()
                                .target(item.latLng)
                                .zoom(8.0)
                                .build()
                        )
                    )

                    val tileSet = TileSet(
                        "",
                        item.tileUrl
                    )
                    // Tiles are requested up to zoom 8, while the layer stays visible up to zoom
                    // 12, where MapLibre scales the zoom-8 tiles.
                    tileSet.maxZoom = 8f
                    val tileSource = RasterSource(TILE_SOURCE_ID, tileSet)

                    tileSource.let {
                        val newLayer = RasterLayer(TILE_LAYER_ID, TILE_SOURCE_ID)
                        newLayer.setMinZoom(0f)
                        newLayer.setMaxZoom(12f)
                        newLayer.setProperties(
                            PropertyFactory.rasterOpacity(1f)
                        )

                        // The layer goes before its source because MapLibre will not remove a
                        // source that a layer still uses, and the source must go before addSource
                        // because adding a duplicate id throws.
                        style.removeLayer(TILE_LAYER_ID)
                        style.removeSource(TILE_SOURCE_ID)

                        style.addSource(it)
                        // The layer is inserted at a fixed index in the style's layer stack, not
                        // added on top.
                        style.addLayerAt(newLayer, 12)
                    }
                }
            }
        }

        /**
         * Destroying the symbol manager and clearing both fields makes the next bind build a fresh
         * manager and marker.
         */
        override fun onRecycle() {
            binding.radarTeaserOverlay.setOnClickListener(null)
            symbolManager?.apply {
                onDestroy()
            }
            symbolManager = null
            currentLocationSymbol = null
        }

        /**
         * The progress bar stays visible until the style finishes loading. The marker image is
         * looked up by name in the style that StyleBuilder provides.
         */
        private fun initializeMap(latLng: LatLng) {
            binding.radarTeaserProgressBar.visibility = View.VISIBLE

            binding.radarTeaserMapView.getMapAsync { mapboxMap ->
                mapboxMap.setStyle(
                    StyleBuilder.getStyleBuilder(binding.root.context, isRainRadar = true)
                ) { style ->
                    binding.radarTeaserProgressBar.visibility = View.GONE
                    val symbolManager =
                        SymbolManager(binding.radarTeaserMapView, mapboxMap, style)
                    // Both flags make the location marker draw even where it overlaps other
                    // symbols or labels.
                    symbolManager.iconAllowOverlap = true
                    symbolManager.iconIgnorePlacement = true

                    this.symbolManager = symbolManager
                    mapboxMap.setStillFrameSettings()
                    val symbolOptions = SymbolOptions()
                        .withLatLng(latLng)
                        .withIconImage("current_location")
                    currentLocationSymbol = this.symbolManager?.create(symbolOptions)
                }
            }
        }
    }

    /**
     * Taps on a meteogram bar come back as a date, which is turned into a tap on the matching
     * forecast row.
     */
    inner class MeteogramViewHolder(val binding: ModuleMeteogramFrameBinding) :
        ViewHolder(binding.root) {
        fun bind(item: ModuleMeteogram) {
            binding.meteogramModuleCardView.initViews(item.data, item.temperatures)

            binding.meteogramModuleCardView.setBarClickListener(meteogramListener)
        }

        override fun onRecycle() {
            binding.meteogramModuleCardView.setBarClickListener(null)
        }
        /**
         * Scans currentList for forecast items whose date equals the tapped date and reports each
         * match with its list index as the position and METEOGRAM as the source type; items of
         * other types are skipped by the safe cast.
         */
        private val meteogramListener: (LocalDate)->Unit = {
            currentList.forEachIndexed { index, moduleItem ->
                val date = (moduleItem as? ModuleForecast)?.date
                if(date == it) {
                    actions.onDayBoxClicked(
                        index,
                        moduleItem as ModuleForecast,
                        ModuleItem.Type.METEOGRAM
                    )
                }
            }
        }
    }

    inner class AdBannerViewHolder(val binding: ModuleBannerBinding) :
        ViewHolder(binding.root) {
        /**
         * The container is made visible on every bind, and the Boolean result comes from AdHelper
         * building the ad view for this banner's position, unit and keywords.
         */
        fun bind(item: ModuleBannerAd): Boolean {
            val adUnit = item.adUnit
            binding.bannerContainer.visibility = View.VISIBLE
            return adHelper.createAdViewForContainer(
                item.position,
                binding.bannerContainer,
                adUnit, item.keyWords
            )
        }

        /**
         * Nothing is released here, so the ad view stays in the container after recycling.
         */
        override fun onRecycle() {
        }
    }

    inner class AdBreakViewHolder(val binding: ModuleAdBreakBinding) :
        ViewHolder(binding.root) {
        fun bind() {
            with(binding.adBreakButton) {
                setOnClickListener {
                    actions.onAdBreakButtonClick()
                }
            }
        }

        override fun onRecycle() {
            binding.adBreakButton.setOnClickListener(null)
        }
    }

    inner class NewsViewHolder(val binding: ItemForecastNewsTeaserBinding) :
        ViewHolder(binding.root) {
        fun bind(
            newsItem: ModuleNews
        ) {
            binding.itemNewsModule.newsHeadline.text = newsItem.headline
            binding.itemNewsModule.newsTextKicker.text = newsItem.kicker
            // The placeholder shows while the image loads or when the request has no image.
            glideRequestManager?.loadSafely(newsItem.imageUrl.orEmpty())
                ?.placeholder(R.drawable.image_placeholder)
                ?.into(binding.itemNewsModule.newsImage)

            binding.newsModule.setOnClickListener {
                actions.onArticleClicked()
            }
            // Margins are applied on every bind, so recycled views always end up with the same
            // spacing.
            binding.newsModule.updateMargins(
                left = 16.px,
                top = 24.px,
                right = 16.px,
                bottom = 24.px
            )
        }

        override fun onRecycle() {
            binding.newsModule.setOnClickListener(null)
        }
    }

    /**
     * The widget is fixed when the holder is created; a holder made while no widget existed never
     * shows one.
     */
    inner class OutbrainAdViewHolder(
        val binding: ModuleOutbrainAdBinding,
        private val outbrain: SFWebViewWidget?
    ) : ViewHolder(binding.root) {
        /**
         * Returns null without touching the container when there is no widget.
         */
        fun bind(): Unit? =
            outbrain?.let {
                adHelper.putAdIntoContainer(binding.outbrainContainer, it)
            }

        override fun onRecycle() {

        }
    }

    /**
     * Forecast days are identified by date and banners by position. Each other module type matches
     * any item of the same class.
     */
    object WeatherForecastItemDiff : DiffUtil.ItemCallback<ModuleItem>() {
        override fun areItemsTheSame(oldItem: ModuleItem, newItem: ModuleItem): Boolean =
            when {
                oldItem is ModuleForecast && newItem is ModuleForecast -> oldItem.date == newItem.date
                oldItem is ModuleBannerAd && newItem is ModuleBannerAd -> oldItem.position == newItem.position
                oldItem is ModuleRainRadar && newItem is ModuleRainRadar -> true
                oldItem is ModuleMeteogram && newItem is ModuleMeteogram -> true
                oldItem is ModuleOutbrainAd && newItem is ModuleOutbrainAd -> true
                oldItem is ModuleNews && newItem is ModuleNews -> true
                oldItem is ModuleAdBreak && newItem is ModuleAdBreak -> true
                else -> false
            }

        /**
         * Radar, Outbrain and ad break items always count as unchanged, so a new radar teaser
         * alone does not cause a rebind. The other types compare with equals.
         */
        override fun areContentsTheSame(oldItem: ModuleItem, newItem: ModuleItem): Boolean =
            when {
                oldItem is ModuleForecast && newItem is ModuleForecast -> oldItem == newItem
                oldItem is ModuleBannerAd && newItem is ModuleBannerAd -> oldItem == newItem
                oldItem is ModuleRainRadar && newItem is ModuleRainRadar -> true
                oldItem is ModuleMeteogram && newItem is ModuleMeteogram -> oldItem == newItem
                oldItem is ModuleOutbrainAd && newItem is ModuleOutbrainAd -> true
                oldItem is ModuleNews && newItem is ModuleNews -> oldItem == newItem
                oldItem is ModuleAdBreak && newItem is ModuleAdBreak -> true
                else -> false
            }
    }

    /**
     * Gives the item at this position only if it is trackable; a non-trackable item or an
     * out-of-range position returns null.
     */
    fun getTrackableModuleAtMostAt(adapterPosition: Int): TrackableModuleItem? {
        val orNull = currentList.getOrNull(adapterPosition)
        return if (orNull is TrackableModuleItem) {
            orNull
        } else null
    }
}
