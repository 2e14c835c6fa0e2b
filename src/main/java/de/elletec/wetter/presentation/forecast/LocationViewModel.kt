/*
 * Drives the forecast screen for one location by turning a location stream into a location UI
 * state and, together with refresh requests, into a weather UI state, then merging both into
 * viewState for the fragment. The location comes from the saved-location use case, or, for the
 * current-position key, from the current-location use case, which is re-run on each refresh
 * request. Adapter callbacks read the latest viewState snapshot, send analytics and push one-shot
 * UIEvents through a buffered channel. The nested factory builds the ViewModel and requires the
 * location key to arrive through CreationExtras.
 */
package de.elletec.wetter.presentation.forecast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.google.gson.Gson
import de.elletec.wetter.R
import de.elletec.wetter.core.util.dayMonthFormat
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.hoursMinutesFormat
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.usecase.locations.GetCurrentLocationUseCase
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationFlowUseCase
import de.elletec.wetter.domain.usecase.news.GetMostRecentArticleUseCase
import de.elletec.wetter.domain.usecase.weather.GetWeatherDataFlowUseCase
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.error.dataOrNull
import de.elletec.wetter.presentation.error.mapUiStateData
import de.elletec.wetter.presentation.error.toUiState
import de.elletec.wetter.presentation.forecast.mappers.ForecastModuleItemMapper
import de.elletec.wetter.presentation.forecast.models.ForecastAnalytics
import de.elletec.wetter.presentation.forecast.models.ForecastHeader
import de.elletec.wetter.presentation.forecast.models.ModuleAdBreak
import de.elletec.wetter.presentation.forecast.models.ModuleBannerAd
import de.elletec.wetter.presentation.forecast.models.ModuleForecast
import de.elletec.wetter.presentation.forecast.models.ModuleItem
import de.elletec.wetter.presentation.forecast.models.ModuleMeteogram
import de.elletec.wetter.presentation.forecast.models.ModuleNews
import de.elletec.wetter.presentation.forecast.models.ModuleRainRadar
import de.elletec.wetter.presentation.forecast.models.TrackableModuleItem
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import de.elletec.wetter.presentation.util.ResourceProvider
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.maplibre.android.geometry.LatLng

/**
 * The location key is fixed for the ViewModel's lifetime. It picks the location source once at
 * construction and is also attached to warnings navigation and reload analytics.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class LocationViewModel(
    private val analyticsReporting: AnalyticsReporting,
    private val screenViewReporting: ScreenViewReporting,
    private val resourceProvider: ResourceProvider,
    internal val forecastModuleItemMapper: ForecastModuleItemMapper,
    private val preferencesDataSource: PreferencesDataSource,
    private val featureFlagUtils: FeatureFlagUtils,
    private val getSavedLocationFlowUseCase: GetSavedLocationFlowUseCase,
    internal val getCurrentLocationUseCase: GetCurrentLocationUseCase,
    internal val getMostRecentArticleUseCase: GetMostRecentArticleUseCase,
    internal val getWeatherDataFlowUseCase: GetWeatherDataFlowUseCase,
    private val locationKey: LocationKey,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), ForecastModulesAdapterActions {
    /**
     * Both parts start as Loading, which is also what viewState holds before its combine first
     * emits.
     */
    data class ViewState(
        val locationViewState: UiState<LocationViewState> = UiState.Loading,
        val weatherViewState: UiState<WeatherViewState> = UiState.Loading,
    )

    /**
     * A flat copy of the location entity's display fields, built in locationUiFlow. timeZone is
     * also the zone handed to the warnings screen.
     */
    data class LocationViewState(
        val key: LocationKey,
        val geoHash: String,
        val latLng: LatLng,
        val displayName: String,
        val displayNameExtra: String,
        val timeZone: ZoneId,
        val url: String,
        val continentName: String,
        val countryName: String,
        val stateName: String,
        val cityName: String,
    )

    /**
     * modules is the list the click handlers search, by module type and by date.
     */
    data class WeatherViewState(
        val header: ForecastHeader?,
        val lastUpdateTime: String,
        val modules: List<ModuleItem>
    )

    /**
     * These are one-shot commands to the screen, delivered through _uiEventsFlow rather than
     * viewState, so each is handled once instead of being held as state.
     */
    sealed class UIEvent {
        class NavigateToArticleScreen(val articleId: String) : UIEvent()
        class NavigateToWarningsScreen(
            val warnings: String,
            val date: LocalDate,
            val timeZone: ZoneId,
            val locationKey: LocationKey
        ) : UIEvent()

        /**
         * position is the adapter position passed to onDayBoxClicked.
         */
        class ShowForecastItem(val position: Int) : UIEvent()
        data object NavigateToBillingScreen : UIEvent()
        data object NavigateToRadarScreen : UIEvent()
        data object RefreshWear : UIEvent()
        data object HideSwipeRefresh : UIEvent()
    }

    /**
     * Holds adapter positions already reported as shown. Only reportViewedModules reads or adds to
     * it, and nothing clears it, so each position is reported at most once per ViewModel.
     */
    private val alreadyTrackedModulePositions: MutableList<Int> = mutableListOf()

    /**
     * Has no replay and no initial value, so emissions made while nothing collects are lost. true
     * marks a forced refresh and false a normal update.
     */
    private val _updateWeatherDataWithForceRefresh = MutableSharedFlow<Boolean>()

    /**
     * Capacity 128 with DROP_OLDEST means send never suspends; once 128 events are pending, the
     * oldest is discarded. receiveAsFlow hands each event to a single collector.
     */
    internal val _uiEventsFlow = Channel<UIEvent>(128, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val uiEventsFlow = _uiEventsFlow.receiveAsFlow()

    /**
     * The ad-free flag from preferences, false until the first stored value arrives. With
     * WhileSubscribed(0), the upstream stops as soon as the last collector leaves.
     */
    internal val appAdFreeFlow = preferencesDataSource.getAppAdFreeFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(0),
        initialValue = false
    )

    /**
     * For the current-position key, nothing is emitted until _updateWeatherDataWithForceRefresh
     * emits, and each emission restarts the lookup, cancelling an unfinished one; any other key
     * follows the saved location. This cold flow is collected separately by locationUiFlow and
     * weatherUiFlow, so each refresh runs the lookup once per collector.
     */
    private val locationFlow: Flow<Result<LocationEntity>> = if (locationKey is LocationKey.Special.Current) {
        _updateWeatherDataWithForceRefresh.flatMapLatest {
            getCurrentLocationUseCase()
        }
    } else {
        getSavedLocationFlowUseCase(locationKey)
    }

    /**
     * Converts each Result to a UiState and maps its data to LocationViewState. Eagerly keeps it
     * collected for the ViewModel's lifetime, so a value exists before the UI subscribes.
     */
    private val locationUiFlow: StateFlow<UiState<LocationViewState>> = locationFlow.map { locations ->
        locations.toUiState().mapUiStateData { location ->
            // The stored or located entity carries every field the screen shows.
            LocationViewState(
                key = location.key,
                geoHash = location.geoHash,
                latLng = location.latLng,
                displayName = location.displayName,
                displayNameExtra = location.displayNameExtra,
                timeZone = location.timeZone,
                url = location.url,
                continentName = location.continentName,
                countryName = location.countryName,
                stateName = location.stateName,
                cityName = location.cityName
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = UiState.Loading
    )

    /**
     * Pairs the latest location with the latest refresh flag, and onStart supplies false so the
     * first weather load needs only a location. transformLatest cancels a running emitWeatherFlow
     * whenever a new location or refresh request arrives. For example, a forced refresh during a
     * slow load restarts the load with true.
     */
    private val weatherUiFlow: StateFlow<UiState<WeatherViewState>> = combine(
        locationFlow,
        _updateWeatherDataWithForceRefresh
            // triggering first weather update for currently active location
            .onStart { emit(false) },
    ) { mappedLocations, refresh ->
        mappedLocations to refresh
    }.transformLatest { pair ->
        emitWeatherFlow(this, pair)
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = UiState.Loading
        )

    /**
     * The click handlers read viewState.value. After 5 seconds without subscribers this combine
     * stops, but value keeps its last state, so those handlers can see stale modules while the
     * screen is not collecting.
     */
    val viewState: StateFlow<ViewState> = combine(
        locationUiFlow,
        weatherUiFlow,
    ) { locationViewState, weatherViewState ->
        ViewState(
            locationViewState = locationViewState,
            weatherViewState = weatherViewState
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = ViewState()
    )

    /**
     * Records this screen's key as the active location in preferences. It does not start any
     * loading.
     */
    fun initLocations() {
        preferencesDataSource.activeLocationKey = locationKey
    }

    /**
     * Emits a normal, non-forced update. For the current-position key, this is also what starts
     * the location lookup.
     */
    fun updateWeatherData() {
        viewModelScope.launch(dispatcher) {
            _updateWeatherDataWithForceRefresh.emit(false)
        }
    }

    /**
     * The two launches are independent, so the refresh emission and the RefreshWear event have no
     * guaranteed order. The reload analytics call runs on the caller's thread and is not tied to
     * either coroutine.
     */
    fun forceRefreshWeatherData() {
        viewModelScope.launch(dispatcher) {
            _updateWeatherDataWithForceRefresh.emit(true)
        }
        viewModelScope.launch(dispatcher) {
            _uiEventsFlow.send(UIEvent.RefreshWear)
        }
        analyticsReporting.reportLocationReload(locationKey.type)
    }

    /**
     * Uses only the first news module in the current snapshot. Without weather data or a news
     * module, nothing is reported or sent.
     */
    override fun onArticleClicked() {
        viewModelScope.launch(dispatcher) {
            viewState.value.weatherViewState.dataOrNull()
                ?.modules.orEmpty()
                .filterIsInstance<ModuleNews>()
                .firstOrNull()
                ?.let { moduleNews ->
                    val id = moduleNews.id
                    reportNewsModuleClick(
                        articleId = id,
                        articleHeadline = moduleNews.headline
                    )
                    _uiEventsFlow.send(UIEvent.NavigateToArticleScreen(id))
                }
        }
    }

    /**
     * Finds the forecast module whose date equals the clicked date. Nothing happens when no module
     * matches, or when forecastAnalytics is null even if the module has warnings.
     */
    override fun onWarningButtonClicked(
        forecastAnalytics: ForecastAnalytics?,
        date: LocalDate
    ) {
        viewModelScope.launch(dispatcher) {
            viewState.value.weatherViewState.dataOrNull()
                ?.modules
                .orEmpty()
                .filterIsInstance<ModuleForecast>()
                .firstOrNull { it.date == date }
                ?.let { module ->
                    if (forecastAnalytics != null) {
                        // Missing warning data becomes an empty list, which Gson serializes as [].
                        val warnings = module.warning?.warningList.orEmpty()
                        analyticsReporting.reportForecastDayboxWarningClicked(forecastAnalytics)

                        val warningsString = Gson().toJson(warnings)
                        // Falls back to the device zone when location data is not loaded.
                        val timeZone =
                            viewState.value.locationViewState.dataOrNull()?.timeZone
                                ?: ZoneId.systemDefault()
                        _uiEventsFlow.send(
                            UIEvent.NavigateToWarningsScreen(
                                warningsString, date, timeZone, locationKey
                            )
                        )
                    }
                }
        }
    }

    /**
     * The click is reported before the event is sent, inside the same coroutine, so analytics
     * always precede ShowForecastItem.
     */
    override fun onDayBoxClicked(
        adapterPosition: Int,
        item: ModuleForecast,
        source: ModuleItem.Type
    ) {
        viewModelScope.launch(dispatcher) {
            reportDayItemClick(item, source)

            _uiEventsFlow.send(UIEvent.ShowForecastItem(adapterPosition))
        }
    }

    override fun onDayBoxHourClicked(
        forecastAnalytics: ForecastAnalytics,
        time: String,
        symbol: String
    ) {
        // Reported directly on the caller's thread; no UI event follows.
        analyticsReporting.reportForecastHourClicked(forecastAnalytics, time, symbol)
    }

    override fun onAdBreakButtonClick() {
        viewModelScope.launch(dispatcher) {
            // The label sent to analytics is fixed, and billing navigation follows in the same
            // coroutine.
            analyticsReporting.reportAdBreakClicked("Werbepause gefällig?")
            _uiEventsFlow.send(UIEvent.NavigateToBillingScreen)
        }
    }

    override fun onRainRadarClicked() {
        viewModelScope.launch(dispatcher) {
            reportRainRadarModuleClick()

            _uiEventsFlow.send(UIEvent.NavigateToRadarScreen)
        }
    }

    /**
     * Builds the last-update text in the device zone. An update older than
     * CACHE_VALID_PERIOD_MINUTES on another day gives date and time, an older one on the same day
     * gives only the time, and anything newer gives an empty string. With now at 14:00, 12:30
     * gives the time-only text and 13:30 gives empty. With now at 00:10, 23:30 of the previous day
     * gives empty because it lies within the 60 minutes.
     */
    internal fun getLastUpdateString(lastUpdateTime: Instant): String {
        val nowDate = ZonedDateTime.now()
        val lastUpdate = lastUpdateTime.atZone(ZoneId.systemDefault())
        val longerThanCacheValid =
            lastUpdate.isBefore(nowDate.minusMinutes(CACHE_VALID_PERIOD_MINUTES))

        return if (lastUpdate.dayOfYear != nowDate.dayOfYear && longerThanCacheValid) {
            resourceProvider.getString(
                R.string.forecast_text_last_update_days_and_hours,
                lastUpdate.formatDateTime(dayMonthFormat),
                lastUpdate.formatDateTime(hoursMinutesFormat)
            )
        } else if (longerThanCacheValid) {
            resourceProvider.getString(
                R.string.forecast_text_last_update_only_hours,
                lastUpdate.formatDateTime(hoursMinutesFormat)
            )
        } else {
            ""
        }
    }

    /**
     * Forwards the location state unchanged to screen-view tracking.
     */
    fun reportScreenView(locationViewState: LocationViewState) {
        screenViewReporting.reportLocation(locationViewState)
    }

    /**
     * Reports only forecast day boxes and meteograms that have non-null analyticsData; other
     * sources are accepted and ignored.
     */
    private fun reportDayItemClick(item: ModuleForecast, source: ModuleItem.Type) {
        item.analyticsData?.also { analyticsData ->
            when (source) {
                ModuleItem.Type.FORECAST ->
                    analyticsReporting.reportForecastDayboxClicked(
                        analyticsData
                    )

                ModuleItem.Type.METEOGRAM ->
                    analyticsReporting.reportForecastMeteogramClicked(
                        analyticsData
                    )
                ModuleItem.Type.AD_BANNER,
                ModuleItem.Type.RAINRADAR,
                ModuleItem.Type.AD_BREAK,
                ModuleItem.Type.AD_OUTBRAIN,
                ModuleItem.Type.NEWS_TEASER -> { /*  nothing  */
                }
            }
        }
    }

    private fun reportRainRadarModuleClick() {
        analyticsReporting.reportForecastRadarClicked()
    }

    /**
     * The news teaser position is read from the feature flags at click time.
     */
    private fun reportNewsModuleClick(articleId: String, articleHeadline: String) {
        analyticsReporting.reportNewsModuleClicked(
            articleId = articleId,
            articleHeadline = articleHeadline,
            positionFromConfig = featureFlagUtils.getNewsTeaserPosition()
        )
    }

    /**
     * Keys are adapter positions, and deduplication is by position, not by item, so a different
     * module later shown at an already tracked position is not reported. Null entries are skipped
     * without being recorded, so that position can still be reported once an item appears there.
     */
    fun reportViewedModules(positionItemMap: Map<Int, TrackableModuleItem?>) {
        positionItemMap.forEach { entry ->
            val adapterPosition = entry.key
            val item = entry.value
            // tracking only for items that haven't been added already earlier
            if (item != null && alreadyTrackedModulePositions.contains(adapterPosition).not()) {
                when (item) {
                    // tracking Forecast module
                    is ModuleForecast -> item.analyticsData?.let {
                        analyticsReporting.reportForecastDayboxShown(it)
                    }

                    // tracking Meteogram module
                    is ModuleMeteogram -> analyticsReporting.reportForecastMeteogramShown()

                    // tracking Rain radar module
                    is ModuleRainRadar -> analyticsReporting.reportForecastRadarShown()

                    // tracking AdBreak module
                    is ModuleAdBreak -> analyticsReporting.reportAdBreakShown()

                    // tracking NewsModule
                    is ModuleNews -> {
                        analyticsReporting.reportNewsModuleShown(
                            articleId = item.id,
                            articleHeadline = item.headline,
                            positionFromConfig = featureFlagUtils.getNewsTeaserPosition()
                        )
                    }

                    // tracking Banner ad module
                    is ModuleBannerAd -> {
                        analyticsReporting.reportAdViewed(
                            adType = "Banner",
                            adPosition = item.position
                        )
                    }
                }

                // The position is recorded after the when whether or not a report was sent. For
                // example, a ModuleForecast with null analyticsData marks its position, and that
                // position is never reported later.
                alreadyTrackedModulePositions.add(adapterPosition)
            }
        }
    }

    companion object {
        /**
         * Age in minutes after which getLastUpdateString shows any last-update text.
         */
        private const val CACHE_VALID_PERIOD_MINUTES = 60L
    }

    /**
     * Holds the shared dependencies and builds a new LocationViewModel on each create call, taking
     * the location key from the CreationExtras.
     */
    class LocationFragmentViewModelFactory @Inject constructor(
        private val analyticsReporting: AnalyticsReporting,
        private val screenViewReporting: ScreenViewReporting,
        private val resourceProvider: ResourceProvider,
        private val forecastModuleItemMapper: ForecastModuleItemMapper,
        private val preferencesDataSource: PreferencesDataSource,
        private val featureFlagUtils: FeatureFlagUtils,
        private val getSavedLocationUseCase: GetSavedLocationFlowUseCase,
        private val getCurrentLocationUseCase: GetCurrentLocationUseCase,
        private val getMostRecentArticleUseCase: GetMostRecentArticleUseCase,
        private val getWeatherDataFlowUseCase: GetWeatherDataFlowUseCase,
        private val dispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        companion object {
            /**
             * Pass this as the extras producer. Since KeyLocation is private, this is the only way
             * to supply the key.
             */
            fun getCreationExtras(locationKey: LocationKey): CreationExtras =
                MutableCreationExtras().apply {
                    set(KeyLocation, locationKey)
                }
        }

        private object KeyLocation : CreationExtras.Key<LocationKey>

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            modelClass: Class<T>,
            extras: CreationExtras
        ): T {
            /**
             * Throws IllegalArgumentException when the extras lack the key.
             */
            val locationKey = requireNotNull(extras[KeyLocation]) {
                "Use `getCreationExtras` as extrasProducer to set value for locationKey"
            }

            /**
             * The cast to T is unchecked, and this factory returns a LocationViewModel whatever
             * modelClass names.
             */
            return LocationViewModel(
                analyticsReporting = analyticsReporting,
                screenViewReporting = screenViewReporting,
                resourceProvider = resourceProvider,
                forecastModuleItemMapper = forecastModuleItemMapper,
                preferencesDataSource = preferencesDataSource,
                featureFlagUtils = featureFlagUtils,
                getSavedLocationFlowUseCase = getSavedLocationUseCase,
                getCurrentLocationUseCase = getCurrentLocationUseCase,
                getMostRecentArticleUseCase = getMostRecentArticleUseCase,
                getWeatherDataFlowUseCase = getWeatherDataFlowUseCase,
                locationKey = locationKey,
                dispatcher = dispatcher
            ) as T
        }
    }
}
