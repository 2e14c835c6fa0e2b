/*
 * Drives the weather screen for one location. It loads either the stored location or the device
 * location, fetches the day forecast and current conditions, and turns them into an ordered list
 * of display modules plus header, warning and radar state exposed as flows. Stored locations go
 * from a database lookup through loadLocation and loadRoomLocation, while the device location
 * arrives through whileInForeground and loadCurrentLocation; both paths end in showDayBoxItems,
 * which assembles forecast, ad and special modules. Geohash and time-zone values are pushed into
 * replaying shared flows from which the warnings and radar flows derive, and one-off commands to
 * the view travel through uiEventsFlow.
 */
package de.elletec.wetter.presentation.ui.weather.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

import com.mapbox.mapboxsdk.geometry.LatLng

import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.db.room.LocationRoom
import de.elletec.wetter.data.db.room.type
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.model.entities.CurrentConditionAttributes
import de.elletec.wetter.data.model.entities.DayBox
import de.elletec.wetter.data.model.entities.LocationLabel
import de.elletec.wetter.data.model.entities.label
import de.elletec.wetter.data.model.entities.ModuleInfo
import de.elletec.wetter.data.model.entities.WeatherWarningData
import de.elletec.wetter.data.model.entities.dto.InteractiveMaps
import de.elletec.wetter.data.model.modules.GenericModule
import de.elletec.wetter.data.model.modules.ModuleAdBreak
import de.elletec.wetter.data.model.modules.ModuleEmsAd
import de.elletec.wetter.data.model.modules.ModuleForecastNew
import de.elletec.wetter.data.model.modules.ModuleItem
import de.elletec.wetter.data.model.modules.ModuleMeteogram
import de.elletec.wetter.data.model.modules.ModuleOutbrainAd
import de.elletec.wetter.data.model.modules.ModuleRainRadar
import de.elletec.wetter.data.model.modules.ModuleWhiteChristmas
import de.elletec.wetter.data.model.modules.ModuleWindTurbine
import de.elletec.wetter.data.net.CacheUtil
import de.elletec.wetter.data.net.InMemoryCacheUtil
import de.elletec.wetter.data.net.MemoryCacheItem
import de.elletec.wetter.data.net.Repository
import de.elletec.wetter.data.repository.CurrentLocationRepository
import de.elletec.wetter.data.repository.RichLocation
import de.elletec.wetter.presentation.ui.weather.views.FeedbackWizardListener
import de.elletec.wetter.presentation.ui.weather.views.FeedbackWizardState
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.AppAdFreeUtil
import de.elletec.wetter.presentation.utils.DrawableUtils
import de.elletec.wetter.presentation.utils.DaltaLixReportingUtil
import de.elletec.wetter.presentation.utils.MappingUtils
import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi
import de.elletec.wetter.presentation.utils.extendFirstHourly
import de.elletec.wetter.presentation.utils.retry
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlagUtil
import de.elletec.wetter.util.checkCancellation

import implementation.mappedEnums.ForecastFeedbacksReasons

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.Month
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import okhttp3.Headers

import retrofit2.Response

import timber.log.Timber

import unnamed.SharedWetterDe

/**
 * Each instance is bound to one locationKey, supplied by the nested factory. The key selects which
 * database row is loaded, whether the device location is followed and whether the feedback wizard
 * starts visible. Callers call onEnterForeground when the screen shows, keep whileInForeground
 * running while it is visible, and use reInit or forceRefresh to reload.
 */
class LocationFragmentViewModel(
    private val dbRoomHelper: DBRoomHelper,
    internal val preferencesHelper: PreferencesHelper,
    private val currentLocationRepository: CurrentLocationRepository,
    private val analyticsReportUtil: AnalyticsReportUtil,
    internal val repository: Repository,
    private val appAdFreeUtil: AppAdFreeUtil,
    internal val inMemoryCacheUtil: InMemoryCacheUtil,
    internal val drawableUtils: DrawableUtils,
    private val daltaLixReportingUtil: DaltaLixReportingUtil,
    internal val cacheUtil: CacheUtil,
    private val locationKey: LocationKey,
    private val featureFlagUtil: FeatureFlagUtil,
) : ViewModel() {
    /**
     * The 100-slot buffer with DROP_OLDEST means emit never suspends the loaders. Past that
     * capacity the oldest pending events are lost, and with no replay, events emitted while nobody
     * collects are not delivered later.
     */
    private val _uiEventsFlow =
        MutableSharedFlow<UIEvent>(extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val uiEventsFlow: SharedFlow<UIEvent>
        get() = _uiEventsFlow.asSharedFlow()

    /**
     * Null means no module list has been built yet. Every assignment is a full list produced by
     * showDayBoxItems.
     */
    internal val _modulesFlow = MutableStateFlow<List<ModuleItem>?>(null)
    val modulesFlow: StateFlow<List<ModuleItem>?>
        get() = _modulesFlow.asStateFlow()

    /**
     * Replay of one lets radarTeaserState, which only collects while subscribed, pick up the
     * latest geohash after it restarts. With DROP_OLDEST, a new emission replaces the buffered one
     * instead of suspending.
     */
    internal val _refreshGeohashDependents = MutableSharedFlow<CurrentGeohash>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Carries a geohash together with the time zone used for it. It is only emitted after a module
     * list has been published, so warnings are requested only after a forecast load succeeded.
     */
    private val _refreshGeohashTimezoneDependents = MutableSharedFlow<Pair<String, ZoneId>>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * WhileSubscribed(0) stops the upstream as soon as the last collector leaves and restarts it
     * on the next one, which re-reads the replayed geohash and zone. The value stays null until
     * warnings arrive.
     */
    val warnings: StateFlow<WeatherWarningData?> =
        _refreshGeohashTimezoneDependents.warningsMap(this)
            .catch { warningsCatch() }
            .flowOn(Dispatchers.IO)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(0), null)


    /**
     * Starts as Initial and is set to Loaded by showDayBoxItems; headerState is derived from it on
     * the Default dispatcher.
     */
    internal val _currentConditions = MutableStateFlow<CurrentConditions>(CurrentConditions.Initial)
    val headerState: StateFlow<HeaderState?> = _currentConditions.headerStateMap(this)
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(0), null)

    /**
     * reportScreenview waits until this empty main label is replaced before it reports.
     */
    private val _locationName = MutableStateFlow(LocationNameState(LocationLabel("", null), null))
    val locationNameState = _locationName.asStateFlow()

    /**
     * Empty when data came from the network or from a recent cache entry; otherwise set by
     * handleLastUpdate.
     */
    private val _lastUpdateMessage = MutableStateFlow("")
    val lastUpdateMessage = _lastUpdateMessage.asStateFlow()

    /**
     * Only the device-location screen starts with the good/bad question. Stored locations start at
     * NoWizard, and no transition in this class leads away from NoWizard.
     */
    private val _feedbackModuleState = MutableStateFlow<FeedbackWizardState>(
        if (locationKey is LocationKey.Special.Current) FeedbackWizardState.GoodBadChoice else FeedbackWizardState.NoWizard
    )
    val feedbackModuleState = _feedbackModuleState.asStateFlow()

    /**
     * Moves the wizard through GoodBadChoice, BadReasonsSelection and the thank-you states. Each
     * transition checks the current state, so late or repeated callbacks leave an unrelated state
     * untouched.
     */
    val feedbackWizardListener = object : FeedbackWizardListener {
        override fun onPositiveFeedbackGiven() {
            onFeedbackComplete(true, emptySet())
        }

        // Only the good/bad question can advance to reason selection, which starts with no reasons
        // chosen.
        override fun onNegativeFeedbackChosen() {
            _feedbackModuleState.update { old ->
                if (old is FeedbackWizardState.GoodBadChoice) {
                    FeedbackWizardState.BadReasonsSelection(emptySet())
                } else {
                    old
                }
            }
        }

        // Ignored unless reasons are currently being chosen, so a selection change arriving after
        // completion or dismissal has no effect.
        override fun onNegativeReasonsSelectionChanged(selectedReasons: Set<ForecastFeedbacksReasons>) {
            _feedbackModuleState.update { old ->
                if (old is FeedbackWizardState.BadReasonsSelection) {
                    old.copy(selectedReasons)
                } else {
                    old
                }
            }
        }

        override fun onNegativeFeedbackGiven(reasons: Set<ForecastFeedbacksReasons>) {
            onFeedbackComplete(false, reasons)
        }

        // The wizard is hidden synchronously, before the dismissal is persisted in a coroutine.
        override fun onDismissed() {
            _feedbackModuleState.value = FeedbackWizardState.NoWizard
            viewModelScope.launch {
                this@LocationFragmentViewModel.dismissedFeedback()
            }
        }

        // Saving is launched first but runs asynchronously; the state below changes immediately. A
        // positive answer yields ThankYouSmall and a negative one ThankYou, while a wizard already
        // at NoWizard stays hidden.
        private fun onFeedbackComplete(isPositive: Boolean, reasons: Set<ForecastFeedbacksReasons>) {
            viewModelScope.launch {
                this@LocationFragmentViewModel.feedbackCompleteSave(reasons, isPositive)
            }
            _feedbackModuleState.update { old ->
                if (old !is FeedbackWizardState.NoWizard) {
                    if (isPositive) FeedbackWizardState.ThankYouSmall else FeedbackWizardState.ThankYou
                } else {
                    old
                }
            }
        }
    }

    /**
     * Derived from the latest emitted geohash on the IO dispatcher; null until the first value
     * arrives.
     */
    val radarTeaserState = _refreshGeohashDependents.radarMap(this)
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(0), null)

    /**
     * Publishes whatever is cached for the key first, then starts the database-backed load, so
     * cached modules can appear before the network answers.
     */
    fun reInit() {
        buildDataFromCache(locationKey.dbValue)
        loadLocation()
    }

    /**
     * For the device location this suspends for as long as the location flow keeps emitting, so
     * callers run it in a scope tied to the visible screen; for stored locations it returns at
     * once. collectLatest cancels the handling of an older result when a newer one arrives.
     */
    suspend fun whileInForeground() {
        if (locationKey is LocationKey.Special.Current) {
            currentLocationRepository.getCurrentRichLocationFlow().collectLatest {
                it.onSuccess { richLocation ->
                    loadCurrentLocation(richLocation)
                }
                // When locating fails, the refresh indicator is hidden and the row stored for this
                // key is loaded instead.
                it.onFailure {
                    _uiEventsFlow.emit(UIEvent.HideSwipeRefresh)
                    loadLocation()
                }
            }
        }
    }

    /**
     * The report runs in its own coroutine because it waits for a location name.
     */
    fun onEnterForeground() {
        viewModelScope.launch {
            reportScreenview()
        }
        // Hides the wizard when the stored completion time lies after local midnight today. For
        // example, a completion at 07:00 today hides it on every foreground entry until midnight.
        if (preferencesHelper.forecastFeedbackCompletedTimestamp.isAfter(
                ZonedDateTime.of(LocalDate.now(), LocalTime.MIDNIGHT, ZoneId.systemDefault())
                    .toInstant()
            )
        ) {
            // Feedback was already completed today
            _feedbackModuleState.value = FeedbackWizardState.NoWizard
        }
        // Recorded before loading, so the active location is set even if the load fails.
        preferencesHelper.activeLocationKey = locationKey
        loadLocation()
    }

    fun forceRefresh() {
        // Passing true makes loadLocation clear the cache for the geohash before fetching.
        loadLocation(true)
        analyticsReportUtil.reportReload("WEATHER")
        analyticsReportUtil.reportLocationReload(locationKey.type)

        refreshWearLocation()
    }

    /**
     * Starts two independent coroutines: one hands the device geohash and coordinates to the radar
     * pipeline, the other fetches and publishes the forecast. The geohash is emitted even when the
     * forecast fetch fails.
     */
    private fun loadCurrentLocation(richLocation: RichLocation) {
        viewModelScope.launch {
            _refreshGeohashDependents.emit(
                CurrentGeohash(
                    geohash = richLocation.geoHash,
                    latLng = richLocation.latLng,
                    currentLocation = true
                )
            )
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val dayBox = retry(3) { fetchDayBox(richLocation) }
                // A null day box ends the attempt; the finally block still hides the refresh
                // indicator.
                if (dayBox == null) {
                    return@launch
                }
                // Emitted before the modules are built because showDayBoxItems reads the current
                // label for ad keywords. Reversing these steps would tag ads with the previous
                // location name.
                _locationName.emit(LocationNameState(richLocation.label(), LocationKey.Special.Current))
                val items = showDayBoxItems(dayBox)
                _modulesFlow.emit(items)
                // Here the time zone comes from the day box, whereas stored locations use the zone
                // saved with their row.
                _refreshGeohashTimezoneDependents.emit(richLocation.geoHash to dayBox.timeZone)
                val current = dayBox.currentCondition
                // Without current conditions in the response, the stored header for this geohash
                // keeps its old values.
                if (current != null) {
                    updateCurrentConditionsInDb(richLocation.geoHash, current)
                }
            } catch (e: Throwable) {
                checkCancellation(e)
                Timber.e(e)
            } finally {
                // Runs on success, on a null result and on errors alike, so every outcome of this
                // load hides the refresh indicator.
                _uiEventsFlow.emit(UIEvent.HideSwipeRefresh)
            }
        }
    }

    /**
     * Only hides the refresh indicator; no module list or message is published when the location
     * row is missing.
     */
    private fun locationErrorHandling() = viewModelScope.launch {
        _uiEventsFlow.emit(UIEvent.HideSwipeRefresh)
    }

    /**
     * Tolerates missing data. A null input gives symbol "0" and a sun elevation and temperature of
     * 0.0, and the apparent temperature falls back to the actual one. A symbol without a mapping
     * yields an empty condition text and no layers.
     */
    internal fun createHeaderState(headerData: CurrentConditionAttributes?): HeaderState {
        val iconName = headerData?.weatherSymbol ?: "0"
        val symbolId = MappingUtils.iconMapping(iconName)?.condition
        val layers = MappingUtils.iconMapping(iconName)?.layers
        val sunElevation = headerData?.sunElevation ?: 0.0
        val temperature = headerData?.temperature ?: 0.0
        // The displayed temperature and the apparent-temperature text are both taken from this
        // call's result rather than from the raw values.
        val currentConditionTemperatures = SharedWetterDe.temperature.getCurrentConditionTemperatures(
            currentTemp = temperature,
            apparentTemp = headerData?.tApparent ?: temperature
        )

        return HeaderState(
            temperature = currentConditionTemperatures.temperature,
            conditionText = symbolId ?: "",
            tApparentDisplay = currentConditionTemperatures.tApparentDisplay,
            layers = layers?.toList() ?: emptyList(),
            sunElevation = sunElevation,
        )
    }

    private fun createWindTurbineItem(headerData: CurrentConditionAttributes?, isToday: Boolean): ModuleWindTurbine {
        return ModuleWindTurbine(headerData?.windPower ?: 0.0, isToday)
    }

    /**
     * Keeps collecting for as long as the repository flow stays open, so the calling coroutine
     * stays busy. Each value is handled by collectCurrentCondition with the same geohash.
     */
    private suspend fun fetchAndUpdateCurrentConditions(geoHash: String) {
        withContext(Dispatchers.IO) {
            // This is the Flow retry, which resubscribes up to three times after an exception.
            // Once those attempts are used up, catch routes the error to currentConditionsError
            // instead of the collector.
            repository.getCurrentConditionFlow(geoHash).retry(3).catch {
                currentConditionsError()
            }.currentConditionsMap().collectLatest {
                collectCurrentCondition(it, geoHash)
            }
        }
    }

    /**
     * The whole load, including the database read, runs on the IO dispatcher; withoutCache
     * defaults to false.
     */
    private fun loadLocation(withoutCache: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            val locationRoom = dbRoomHelper.getLocation(locationKey)
            // No row for this key means there is nothing to fetch, so only the refresh indicator
            // is hidden.
            if (locationRoom == null) {
                locationErrorHandling()
                return@launch
            } else {
                // The clearing job is joined, so the fetch starts only after clearing has
                // finished.
                if (withoutCache) {
                    val isCacheCleared = launch(Dispatchers.IO) {
                        cacheUtil.loadLocationWithoutCache(locationRoom.geoHash)
                    }
                    isCacheCleared.join()
                }
                loadRoomLocation(locationRoom, withoutCache)
            }
        }
    }

    /**
     * Starts four independent coroutines in viewModelScope and returns without waiting for them.
     * They handle the name, the current-condition stream, the geohash for radar and the day box,
     * and their completion order is not fixed.
     */
    private suspend fun loadRoomLocation(locationRoom: LocationRoom, withoutCache: Boolean) {
        viewModelScope.launch {
            _locationName.emit(
                LocationNameState(
                    locationRoom.label(),
                    locationRoom.key as? LocationKey.Special,
                )
            )
        }

        // The same geohash keys the current-condition stream, the radar emission and the day box
        // request.
        val geoHash = locationRoom.geoHash

        // Current Conditions
        viewModelScope.launch(Dispatchers.IO) {
            fetchAndUpdateCurrentConditions(geoHash)
        }

        // Stored locations are marked currentLocation = false, with coordinates taken from the
        // database row.
        viewModelScope.launch {
            _refreshGeohashDependents.emit(
                CurrentGeohash(
                    geohash = geoHash,
                    latLng = LatLng(
                        locationRoom.latitude,
                        locationRoom.longitude,
                    ),
                    currentLocation = false
                )
            )
        }

        // dayBox
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Only the fetch inside the lambda is retried. The whole response is kept rather
                // than just the body, so its headers can feed the last-update message.
                val response = retry(3) { fetchDayBoxResponse(geoHash, locationRoom, withoutCache) }
                // raw() exposes the underlying OkHttp response, whose headers may carry the
                // from_cache and last_update markers set by cacheToResponse.
                handleLastUpdate(response.raw())

                val body = response.body()
                // A response without a body leaves the existing modules and warnings as they were,
                // although the last-update message has already been set.
                if (body != null) {
                    val items = showDayBoxItems(body)
                    _modulesFlow.emit(items)
                    // The time zone here is the one stored with the row.
                    _refreshGeohashTimezoneDependents.emit(geoHash to locationRoom.timeZone)
                }
            } catch (e: Throwable) {
                checkCancellation(e)

                // Exception catch
                Timber.e("update location error: loadFavoriteLocation() ${e.message}")
            } finally {
                // Hides the refresh indicator whatever the outcome.
                _uiEventsFlow.emit(UIEvent.HideSwipeRefresh)
            }
        }
    }

    /**
     * Assembles the module list in a fixed order: forecast days with inline ads, the bottom ad,
     * rain radar and meteogram, the generic module, the ad break, then highlighting and mapping.
     * Later steps compute insertion indexes from the items already present, so reordering the
     * steps moves modules. It publishes current conditions as a side effect but leaves publishing
     * the list to the caller.
     */
    internal suspend fun showDayBoxItems(body: DayBox): List<ModuleItem> = withContext(Dispatchers.Default) {
        _uiEventsFlow.emit(UIEvent.ScrollBottomRecyclerView)

        // Header updates start here, so the header can change before the new module list is
        // published.
        _currentConditions.emit(CurrentConditions.Loaded(body.currentCondition))

        val moduleItems = ArrayList<ModuleItem>()

        // Forecast items
        loadForecastDataDayBox(body, moduleItems, locationNameState.value.label.main)

        // Ads
        loadBottomAd(body, moduleItems)

        // Special items
        loadSpecialModules(body, moduleItems)

        // Ads
        if (!appAdFreeUtil.isAppAdFree()) {
            loadAdBreakModule(moduleItems)
        }

        // Highlighting and mapping work on the complete list, after every insertion.
        val postProcessedItems = highlightHourItems(moduleItems)

        forecastModuleMapping(postProcessedItems)
    }

    /**
     * Rain radar and meteogram are placed first, so a generic module in the meteogramm slot finds
     * the meteogram already present.
     */
    private fun loadSpecialModules(body: DayBox, moduleItems: MutableList<ModuleItem>) {
        loadMeteogramAndRainradar(moduleItems, body)
        loadGenericModule(moduleItems)
    }

    private fun loadWindTurbineWidget(moduleItems: MutableList<ModuleItem>, body: DayBox) {
        if (LocalDate.now().run { month == Month.JUNE && dayOfMonth in 14..15 }) {
            val isOnEcker = LocalDate.now().dayOfMonth == 14
            if (isOnEcker) {
                moduleItems.add(
                    index = countPositionForType(4, moduleItems),
                    element = createWindTurbineItem(body.currentCondition, isToday = false)
                )
            } else { // isOnFehmarn
                moduleItems.add(
                    index = countPositionForType(0, moduleItems),
                    element = createWindTurbineItem(body.currentCondition, isToday = true)
                )
            }
        }
    }

    private suspend fun loadWhiteChristmas(date: LocalDate, list: MutableList<ModuleItem>, body: DayBox) {
        if (date.month != Month.DECEMBER) return
        val campaignCode = "2412" + (date.year - 2000)

        try {
            val locationId = body.data.firstOrNull()?.id ?: "u1hcy"

            val interactiveMaps = repository.getInteractiveMaps(campaignCode, locationId)
            addChristmasModules(date, list, interactiveMaps, body)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun addChristmasModules(
        date: LocalDate,
        list: MutableList<ModuleItem>,
        interactiveMaps: InteractiveMaps,
        body: DayBox,
    ) {
        val daysUntilChristmas = 24 - date.dayOfMonth
        if (date.dayOfMonth in 1..10) {
            // Add control to today
            list.add(
                index = list.indexOfLast { it.type == ModuleItem.Type.FORECAST } + 1,
                element = ModuleWhiteChristmas(
                    daysUntilChristmas = daysUntilChristmas,
                    snowSurface = interactiveMaps.data.attributes.snowCover?.toInt() ?: 0,
                    dayBoxForecastPosition = 0
                ),
            )
        } else if (date.dayOfMonth in 11..24) {
            // Add control to Christmas Eve
            getIndexOfDate(Month.DECEMBER, 24, body).takeIf { it >= 0 }?.let { day ->
                list.add(
                    index = countPositionForType(day, list),
                    element = ModuleWhiteChristmas(
                        daysUntilChristmas = daysUntilChristmas,
                        snowSurface = interactiveMaps.data.attributes.snowCover?.toInt() ?: 0,
                        dayBoxForecastPosition = day
                    ),
                )
            }
        }
    }

    /**
     * Returns the list index of the item of the given type at zero-based rank positionInTypes,
     * plus every other item met before it. For example, with [F0, Ad, F1] and rank 1 it counts F0,
     * skips Ad and stops at F1, returning 1 + 1 = 2. Items after that are ignored. With exactly
     * positionInTypes items of the type the result equals the list size, so inserting appends.
     * With fewer such items the result exceeds the size, and List.add then throws.
     */
    private fun countPositionForType(
        positionInTypes: Int,
        moduleItems: List<ModuleItem>,
        type: ModuleItem.Type = ModuleItem.Type.FORECAST,
    ): Int {
        var moduleSkippedCount = 0
        var startFromPosition = positionInTypes

        moduleItems.forEach { moduleItem ->
            if (startFromPosition < 0) return@forEach
            if (moduleItem.type == type) {
                startFromPosition--
            } else {
                moduleSkippedCount++
            }
        }
        return positionInTypes + moduleSkippedCount
    }

    private fun getIndexOfDate(month: Month, day: Int, body: DayBox): Int {
        body.data.forEachIndexed { index, dayBoxData ->
            val time = zonedDateTimeFromApi(
                dayBoxData.attributes.hourly[12].dateTime,
                body.timeZone,
            )
            if (time.month == month && time.dayOfMonth == day) {
                return index
            }
        }
        return -1
    }

    /**
     * Both inserts target forecast rank 1, and the second sees the first. With [F0, banner, F1],
     * rain radar lands at index 2 and then the meteogram at 3, giving F0, banner, rain radar,
     * meteogram, F1.
     */
    private fun loadMeteogramAndRainradar(moduleItems: MutableList<ModuleItem>, body: DayBox) {
        moduleItems.add(
            index = countPositionForType(1, moduleItems),
            element = ModuleRainRadar
        )
        moduleItems.add(
            index = countPositionForType(1, moduleItems),
            element = ModuleMeteogram(body)
        )
    }

    /**
     * Builds radar data for the most recent quarter hour. The time is rounded down in local time
     * for nowText, then converted to UTC for the tile path; a local 14:37:52 becomes 14:30 for
     * display, and the URL uses the UTC instant of that 14:30. The pair holds the text first and
     * the URL second.
     */
    internal fun getTileUrlAndNowTextForRadar(): Pair<String, String> {
        val now = ZonedDateTime.now().withNano(0).withSecond(0)
        val roundedTime = now.roundedDown15Minutes()
        val nowText = formatterTime.format(roundedTime)

        // Verwenden Sie die formatterTileUrl, um den Zeitteil zu formatieren
        val utcRoundedTime = roundedTime.withZoneSameInstant(ZoneOffset.UTC)
        val formattedTime = formatterTileUrl.format(utcRoundedTime)

        // The {z}/{x}/{y} placeholders stay literal so the map library fills them per tile.
        val theUrl = "${FlavorConstant.WETTER_API_ENDPOINT}/t/currentPrecipitation/${formattedTime}/{z}/{x}/{y}/256.png"
        return nowText to theUrl
    }

    /**
     * Maps minutes 0–14 to 0, 15–29 to 15, 30–44 to 30 and 45–59 to 45 while keeping the hour; the
     * caller has already zeroed seconds and nanos.
     */
    private fun ZonedDateTime.roundedDown15Minutes(): ZonedDateTime {
        val minutes = this.minute
        val newMinutes = when {
            minutes in 0..14 -> 0
            minutes in 15..29 -> 15
            minutes in 30..44 -> 30
            minutes in 45..59 -> 45
            else -> 0
        }
        return this.withMinute(newMinutes)
    }

    /**
     * Inserts at most one generic module. It needs feature-flag info with a non-blank title and a
     * date matching one forecast day. The slot then decides the place: "bottom" goes before the
     * last item, "meteogramm" before the first meteogram, and anything else before the matching
     * forecast day.
     */
    private fun loadGenericModule(moduleItems: MutableList<ModuleItem>) {
        featureFlagUtil.genericModuleInfo?.let {
            if (!checkModuleInfosValid(it)) return
            // The date match is required even for the bottom and meteogramm slots, whose index
            // does not use it.
            getPositionForGenericModule(it, moduleItems).takeIf { position ->
                position != -1
            }?.let { pos ->
                if (it.moduleSlot == "bottom") {
                    // Since a matching forecast item exists, the list is non-empty and size - 1 is
                    // at least 0. With ads shown and outbrain enabled, this places the module just
                    // above the outbrain ad.
                    moduleItems.add(index = moduleItems.size - 1, element = GenericModule(it))
                } else if (it.moduleSlot == "meteogramm") {
                    // With a meteogram present this is its index, so the module lands directly
                    // above it; without one the index equals the list size and the module is
                    // appended.
                    moduleItems.add(
                        index = countPositionForType(0, moduleItems, ModuleItem.Type.METEOGRAM),
                        element = GenericModule(it),
                    )
                } else {
                    moduleItems.add(index = pos, element = GenericModule(it))
                }
            }
        }
    }

    /**
     * Only the title is checked; a null or blank title rejects the module.
     */
    private fun checkModuleInfosValid(moduleInfo: ModuleInfo): Boolean {
        with(moduleInfo) {
            if (title.isNullOrBlank()) return false
            return true
        }
    }

    /**
     * Returns the index of the first forecast day whose first hourly entry, in that day's time
     * zone, falls on the configured date. It returns -1 when nothing matches or parsing throws.
     */
    private fun getPositionForGenericModule(genericModuleInfo: ModuleInfo, moduleItems: List<ModuleItem>): Int {
        try {
            val targetDate = formatterGenericModuleDate.parse(genericModuleInfo.date, LocalDate::from)

            return moduleItems.filter { it.type == ModuleItem.Type.FORECAST }.firstOrNull { moduleItem ->
                val forecastItem = moduleItem as ModuleForecastNew
                val forecastItemParsedDate = forecastItem.dayBoxData.attributes.hourly.firstOrNull()?.dateTime?.let { dateTime ->
                    zonedDateTimeFromApi(dateTime, forecastItem.dayBoxData.timeZone)
                }?.toLocalDate()
                forecastItemParsedDate == targetDate
            }?.let {
                moduleItems.indexOf(it)
            } ?: -1
        } catch (e: Exception) {
            Timber.e(e)
            return -1
        }
    }

    /**
     * Adds one forecast module per day of the extended day box, in order. When ads are shown, a
     * banner follows days 0, 6 and 11 with positions 1, 2 and 3, so the list starts F0, banner 1,
     * F1 … F6, banner 2, F7.
     */
    private fun loadForecastDataDayBox(dayBox: DayBox, moduleItems: MutableList<ModuleItem>, locationDisplayName: String) {
        // The current time in the location's zone is what extendFirstHourly receives.
        val timeNow = ZonedDateTime.now(dayBox.timeZone)
        extendFirstHourly(dayBox, timeNow).data.onEachIndexed { index, data ->
            val tMax = if (index == 0) dayBox.yesterdayCondition?.tMax else dayBox.data[index - 1].attributes.tMax
            val forecastItem = ModuleForecastNew(data, index, tMax).apply {
                adUnit = "orte"
                setKeyWords(dayBox, locationDisplayName)
                // Only the first day starts expanded.
                expanded = index == 0
            }
            moduleItems.add(forecastItem)

            // Banners are appended right after their day, so their places follow from forecast
            // order rather than from countPositionForType.
            if (!appAdFreeUtil.isAppAdFree()) {
                when (index) {
                    0 -> {
                        addAdsBanner(moduleItems, keywords = forecastItem.keyWords, position = 1)
                    }

                    6 -> {
                        addAdsBanner(moduleItems, keywords = forecastItem.keyWords, position = 2)
                    }

                    11 -> {
                        addAdsBanner(moduleItems, keywords = forecastItem.keyWords, position = 3)
                    }

                    else -> {}
                }
            }
        }
    }


    /**
     * Rank 7 places the ad break directly before the eighth forecast day, after any items that
     * follow the seventh. Insertion stays within the list only if at least seven forecast items
     * exist.
     */
    private fun loadAdBreakModule(moduleItems: MutableList<ModuleItem>) {
        moduleItems.add(
            index = countPositionForType(7, moduleItems),
            element = ModuleAdBreak
        )
    }

    private fun addAdsBanner(moduleItems: MutableList<ModuleItem>, keywords: List<String>, position: Int) {
        val ad = ModuleEmsAd().apply {
            adUnit = "orte"
            this.keyWords = keywords
            this.position = position
        }
        moduleItems.add(ad)
    }

    /**
     * Builds the bottom banner with position 10 and keywords from the current label. When ads are
     * shown it appends the banner and, if the feature flag allows, an outbrain module after it.
     */
    private fun loadBottomAd(dayBox: DayBox, moduleItems: MutableList<ModuleItem>) {
        val ad = ModuleEmsAd().apply {
            adUnit = "orte"
            setKeyWords(dayBox, locationNameState.value.label.main)
            position = 10 // at the bottom of the forecast list
        }

        if (!appAdFreeUtil.isAppAdFree()) {
            moduleItems.add(ad)

            if (featureFlagUtil.outbrainEnabled) {
                Timber.d("Outbrain enabled by FeatureFlag")
                addOutbrainAd(moduleItems)
            } else {
                Timber.d("Outbrain disabled by FeatureFlag")
            }
        }
    }

    private fun addOutbrainAd(moduleItems: MutableList<ModuleItem>) {
        moduleItems.add(ModuleOutbrainAd())
    }

    /**
     * Suspends until a location name with a non-empty main label is published, which may come from
     * a later load. If none arrives, it waits until the view model scope is cancelled.
     */
    private suspend fun reportScreenview() {
        // Wait until the location name is known
        val locationForReport = locationNameState.first { it.label.main.isNotEmpty() }
        // Both reports use the key captured at construction, which tells the device location apart
        // from stored ones.
        daltaLixReportingUtil.reportHomeScreen(locationKey is LocationKey.Special.Current)
        daltaLixReportingUtil.reportHomeScreenGA4(locationForReport.label, locationKey.type)
    }

    /**
     * Sends the database's leading location to the view, which is not necessarily this screen's
     * location; nothing is sent when there is none.
     */
    private fun refreshWearLocation() {
        viewModelScope.launch {
            val currentLocation = dbRoomHelper.getLeadingLocation()
            currentLocation?.let {
                _uiEventsFlow.emit(UIEvent.RefreshWear(it))
            }
        }
    }

    // Tracking

    fun trackDayItemClick(item: ModuleForecastNew, position: Int, source: ModuleItem.Type) {
        // Empty items are not reported at all.
        if (item.isEmpty()) return

        // The label uses the day's own time zone: a day that is today there is reported as "Heute,
        // " plus a short date, and any other day with the extended date format.
        item.dayBoxData.attributes.hourly.firstOrNull()?.dateTime?.let { dateTime ->
            val today = LocalDate.now(item.dayBoxData.timeZone)
            val time = zonedDateTimeFromApi(dateTime, item.dayBoxData.timeZone)
            val additionalData = if (today == time.toLocalDate()) {
                "Heute, " + formatterShortDate.format(time)
            } else {
                formatterExtendedDate.format(time)
            }
            analyticsReportUtil.reportForecast(position, additionalData)
        }

        // Only clicks from the forecast list or the meteogram send analytics data; other sources
        // are ignored, as are items without analytics data.
        item.analyticsData?.let {
            when (source) {
                ModuleItem.Type.FORECAST -> {
                    analyticsReportUtil.reportForecastDayboxClicked(analyticsData = it)
                }

                ModuleItem.Type.METEOGRAM -> {
                    analyticsReportUtil.reportForecastMeteogramClicked(analyticsData = it)
                }

                else -> {
                    // ignored
                }
            }
        }
    }

    fun trackRainRadarModuleClick() {
        analyticsReportUtil.reportRainRadarModuleClicked()
        analyticsReportUtil.reportForecastRadarClicked()
    }

    /**
     * Reads the marker headers that cacheToResponse adds to older cache entries. Only from_cache
     * equal to "true" produces a message, using last_update as epoch milliseconds in the device
     * zone; a missing or non-numeric last_update falls back to 0, the epoch start.
     */
    internal fun handleLastUpdate(response: okhttp3.Response) {
        _lastUpdateMessage.value = if (response.headers["from_cache"] != "true") ""
        else "zuletzt aktualisiert um ${
            (response.headers["last_update"]?.toLongOrNull() ?: 0L)
                .let { Instant.ofEpochMilli(it) }
                .atZone(ZoneId.systemDefault())
                .format(formatterTime)
        } Uhr"

        // The network case is checked first, so a response with both a network and a cache part is
        // logged as network.
        if (response.networkResponse != null) {
            Timber.e("onResponse: response is from NETWORK...")
        } else if (response.cacheResponse != null) {
            Timber.e("onResponse: response is from CACHE...")
        }
    }

    /**
     * The empty adapter is built on the Default dispatcher, and the caller does not wait for it.
     */
    internal fun createEmptyForecastAdapter() {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                buildEmptyForecastAdapter()
            }
        }
    }

    /**
     * The lookup value is the key's dbValue, and the work runs on the IO dispatcher without
     * blocking the caller.
     */
    private fun buildDataFromCache(geoHash: String) {
        viewModelScope.launch(Dispatchers.IO) {
            buildDataFromCacheEntries(geoHash)
        }
    }

    /**
     * Keeps the saved header of the row with this geohash in line with the fetched current
     * conditions.
     */
    internal suspend fun updateCurrentConditionsInDb(
        geoHash: String,
        currentCondition: CurrentConditionAttributes,
    ) {
        dbRoomHelper.updateHeaderByGeoHash(geoHash, currentCondition)
    }

    /**
     * Turns an in-memory cache entry into a successful Retrofit response. It returns null when
     * there is no entry or the entry was written on a different day of the year than now. The
     * entry's object must be a DayBox, otherwise the cast throws.
     */
    internal fun cacheToResponse(cacheEntry: MemoryCacheItem?): Response<DayBox>? {
        if (cacheEntry == null) return null

        val nowTime = ZonedDateTime.now()
        val cacheTime = Instant.ofEpochMilli(cacheEntry.timestamp).atZone(ZoneId.systemDefault())
        if (cacheTime.dayOfYear != nowTime.dayOfYear)
            return null
        // Only entries older than 60 minutes get the from_cache and last_update headers. An entry
        // from 08:05 read at 09:30 is marked and produces a message naming 08:05, while one read
        // at 08:50 gets empty headers and produces none.
        return Response.success(
            cacheEntry.obj as DayBox,
            if (cacheTime.isBefore(nowTime.minusMinutes(60))) {
                Headers.Builder()
                    .add("from_cache", "true")
                    .add("last_update", "${cacheEntry.timestamp}")
                    .build()
            } else {
                Headers.Builder().build()
            }
        )
    }

    /**
     * Runs mapForecastModules on the Default dispatcher and returns its result as the final list.
     */
    private suspend fun forecastModuleMapping(moduleItems: List<ModuleItem>): List<ModuleItem> = withContext(Dispatchers.Default) {
        mapForecastModules(moduleItems)
    }

    /**
     * Runs highlightItems on the Default dispatcher; its output is what the mapping step receives.
     */
    private suspend fun highlightHourItems(moduleItems: List<ModuleItem>): List<ModuleItem> = withContext(Dispatchers.Default) {
        highlightItems(moduleItems)
    }

    /**
     * Holds the shared dependencies, while the location key arrives per request through
     * CreationExtras, so one factory serves view models for different locations.
     */
    class LocationFragmentViewModelFactory @Inject constructor(
        private val dbRoomHelper: DBRoomHelper,
        private val preferencesHelper: PreferencesHelper,
        private val currentLocationRepository: CurrentLocationRepository,
        private val analyticsReportUtil: AnalyticsReportUtil,
        private val repository: Repository,
        private val appAdFreeUtil: AppAdFreeUtil,
        private val inMemoryCacheUtil: InMemoryCacheUtil,
        private val drawableUtils: DrawableUtils,
        private val daltaLixReportingUtil: DaltaLixReportingUtil,
        private val cacheUtil: CacheUtil,
        private val featureFlagUtil: FeatureFlagUtil,
    ) : ViewModelProvider.Factory {

        /**
         * The cast is unchecked because this factory builds a LocationFragmentViewModel whatever
         * modelClass is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // requireNotNull throws IllegalArgumentException with this message when the extras
            // lack the key.
            val locationKey = requireNotNull(extras[KeyLocation]) {
                "Use `getCreationExtras` as extrasProducer to set value for locationKey"
            }
            return LocationFragmentViewModel(
                dbRoomHelper,
                preferencesHelper,
                currentLocationRepository,
                analyticsReportUtil,
                repository,
                appAdFreeUtil,
                inMemoryCacheUtil,
                drawableUtils,
                daltaLixReportingUtil,
                cacheUtil,
                locationKey,
                featureFlagUtil,
            ) as T
        }

        companion object {
            /**
             * Returns extras holding only the location key, the form that create expects.
             */
            fun getCreationExtras(locationKey: LocationKey): CreationExtras {
                val extras = MutableCreationExtras()
                extras[KeyLocation] = locationKey
                return extras
            }
        }

        /**
         * Private, so only this factory and its companion can store or read the key.
         */
        private object KeyLocation : CreationExtras.Key<LocationKey>
    }
}
