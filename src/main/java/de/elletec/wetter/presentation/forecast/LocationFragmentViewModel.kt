/*
 * Drives the forecast screen for the location picked by locationKey. A load reads the location (a
 * LocationRoom, or a RichLocation for the current location) and pushes its geo hash into replayed
 * shared flows that feed the radar teaser and the warnings. It then fetches the day box from the
 * memory cache, the disk cache or the repository. The day box becomes an ordered module list:
 * forecast days with their banners come first, and the other modules are inserted at positions
 * counted relative to those days. The list goes to modulesFlow, current conditions go to
 * headerState, and one-off signals go to uiEventsFlow.
 */
package de.elletec.wetter.presentation.forecast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.mapbox.mapboxsdk.geometry.LatLng
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.db.room.LocationRoom
import de.elletec.wetter.data.db.room.type
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.model.entities.CurrentConditionAttributes
import de.elletec.wetter.data.model.entities.DayBox
import de.elletec.wetter.data.model.entities.LocationLabel
import de.elletec.wetter.data.model.entities.ModuleInfo
import de.elletec.wetter.data.model.entities.label
import de.elletec.wetter.data.model.modules.GenericModule
import de.elletec.wetter.data.model.modules.ModuleAdBreak
import de.elletec.wetter.data.model.modules.ModuleEmsAd
import de.elletec.wetter.data.model.modules.ModuleFeedback
import de.elletec.wetter.data.model.modules.ModuleForecastNew
import de.elletec.wetter.data.model.modules.ModuleItem
import de.elletec.wetter.data.model.modules.ModuleMeteogram
import de.elletec.wetter.data.model.modules.ModuleNews
import de.elletec.wetter.data.model.modules.ModuleOutbrainAd
import de.elletec.wetter.data.model.modules.ModuleRainRadar
import de.elletec.wetter.data.model.modules.TrackableModuleItem
import de.elletec.wetter.data.net.CacheUtil
import de.elletec.wetter.data.net.InMemoryCacheUtil
import de.elletec.wetter.data.net.MemoryCacheItem
import de.elletec.wetter.data.net.Repository
import de.elletec.wetter.data.repository.CurrentLocationRepository
import de.elletec.wetter.data.repository.RichLocation
import de.elletec.wetter.domain.model.news.Article
import de.elletec.wetter.domain.model.news.NewsCategories
import de.elletec.wetter.domain.model.weather.Warnings
import de.elletec.wetter.domain.usecase.news.GetMostRecentArticleUseCase
import de.elletec.wetter.domain.usecase.weather.GetWarningsUseCase
import de.elletec.wetter.presentation.forecast.view.FeedbackWizardListener
import de.elletec.wetter.presentation.forecast.view.FeedbackWizardState
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtil
import de.elletec.wetter.presentation.utils.AppAdFreeUtil
import de.elletec.wetter.presentation.utils.MappingUtils
import de.elletec.wetter.presentation.utils.ResourceProvider
import de.elletec.wetter.presentation.utils.extendAndModifyFirstDayBoxData
import de.elletec.wetter.presentation.utils.retry
import de.elletec.wetter.presentation.utils.tracking.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.tracking.DaltaLixReportingUtil
import de.elletec.wetter.presentation.utils.zonedDateTimeFromApi
import de.elletec.wetter.util.checkCancellation
import implementation.mappedEnums.ForecastFeedbacksReasons
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Headers
import timber.log.Timber
import unnamed.SharedWetterDe

/**
 * Used both for the radar time text and for the cached last-update time.
 */
private val formatterTime = DateTimeFormatter.ofPattern("HH:mm")
/**
 * Weekday and date in German, used for the analytics day label of any day other than today.
 */
private val formatterExtendedDate = DateTimeFormatter.ofPattern("EEEE, dd.MM.", Locale.GERMANY)
private val formatterShortDate = DateTimeFormatter.ofPattern("dd.MM.")
/**
 * Tile path formatter whose fields are not zero-padded, so an hour of 9 and a minute of 0 render
 * as 9/0 rather than 09/00.
 */
private val formatterTileUrl = DateTimeFormatter.ofPattern("M/d/H/m")
/**
 * Parses the date of the generic module info; a date not matching this pattern makes placement
 * fail.
 */
private val formatterGenericModuleDate = DateTimeFormatter.ofPattern("dd.MM.yyyy", Locale.GERMANY)

/**
 * Ad unit given to every forecast module and ad module built here.
 */
private const val AD_UNIT = "orte"

/**
 * Base of the radar tile URL; getTileUrlAndNowTextForRadar appends the UTC quarter-hour path, the
 * tile placeholders and the size.
 */
private const val TILE_URL = "https://api.tiles.example/t/currentPrecipitation/"

@Suppress("MagicNumber") // used for radar
private const val TILE_SIZE = 256

/**
 * Built by LocationFragmentViewModelFactory, which takes locationKey from the creation extras;
 * every load, report and feedback default depends on that key.
 */
class LocationFragmentViewModel(
	private val dbRoomHelper: DBRoomHelper,
	private val preferencesHelper: PreferencesHelper,
	private val currentLocationRepository: CurrentLocationRepository,
	private val analyticsReportUtil: AnalyticsReportUtil,
	private val repository: Repository,
	private val getMostRecentArticleUseCase: GetMostRecentArticleUseCase,
	private val getWarningsUseCase: GetWarningsUseCase,
	private val appAdFreeUtil: AppAdFreeUtil,
	private val inMemoryCacheUtil: InMemoryCacheUtil,
	private val resourceProvider: ResourceProvider,
	private val daltaLixReportingUtil: DaltaLixReportingUtil,
	private val cacheUtil: CacheUtil,
	private val locationKey: LocationKey,
	private val featureFlagUtil: FeatureFlagUtil
) : ViewModel() {

	/* View related */
	private val alreadyTrackedModulePositions = ArrayList<Int>()
	/**
	 * Carries one-off signals to the screen. There is no replay, so events emitted while nobody
	 * collects are lost. While subscribers exist, up to 100 events can wait and the oldest are
	 * dropped beyond that, so emit never suspends.
	 */
	private val _uiEventsFlow = MutableSharedFlow<UIEvent>(extraBufferCapacity = 100, onBufferOverflow = BufferOverflow.DROP_OLDEST)
	val uiEventsFlow: SharedFlow<UIEvent>
		get() = _uiEventsFlow.asSharedFlow()
	/**
	 * Null until the first module list is built, which lets the screen tell a list that is not
	 * loaded from an empty one.
	 */
	private val _modulesFlow = MutableStateFlow<List<ModuleItem>?>(null)
	val modulesFlow: StateFlow<List<ModuleItem>?>
		get() = _modulesFlow.asStateFlow()

	/* Flows */
	private val _refreshGeoHashDependents = MutableSharedFlow<CurrentGeoHash>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
	/**
	 * Geo hash and time zone used for warnings; a replay of one gives a late subscriber of
	 * warnings the latest location at once.
	 */
	private val _refreshGeoHashTimezoneDependents = MutableSharedFlow<Pair<String, ZoneId>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

	/**
	 * Warnings for the latest location. Identical consecutive pairs are ignored, a new pair
	 * cancels the previous request through flatMapLatest, and each request is retried with retries
	 * = 3. The work runs on IO and only while the state has subscribers; the state holds null
	 * until the first result.
	 */
	val warnings = _refreshGeoHashTimezoneDependents
		.distinctUntilChanged()
		.flatMapLatest { pair: Pair<String, ZoneId> ->
			getWarningsUseCase(pair)
				.retry(
					retries = 3
				)
		}.catch { error ->
			Timber.e(error, "Failed to fetch Warnings from memory cache and repository.")
			// An error left after the retries is logged and replaced by empty warnings, so the
			// screen gets a value instead of a failure.
			emit(Warnings(emptyList(), false))
		}.flowOn(Dispatchers.IO)
		.stateIn(
			scope = viewModelScope,
			started = SharingStarted.WhileSubscribed(),
			initialValue = null
		)

	// Header related data
	private val _currentConditions = MutableStateFlow<CurrentConditions>(CurrentConditions.Initial)

	/**
	 * Null until conditions are loaded, then the header state built from them on the Default
	 * dispatcher; active only while subscribed.
	 */
	val headerState = _currentConditions
		.map { currentConditions ->
			if(currentConditions is CurrentConditions.Loaded) {
				createHeaderState(currentConditions.item)
			} else {
				null
			}
		}.flowOn(Dispatchers.Default)
		.stateIn(
			scope = viewModelScope,
			started = SharingStarted.WhileSubscribed(),
			initialValue = null
		)
	/**
	 * Starts with an empty main label; reportScreenview waits until a non-empty one arrives.
	 */
	private val _locationName = MutableStateFlow(LocationNameState(LocationLabel("", null), null))
	val locationNameState = _locationName.asStateFlow()
	/**
	 * Empty unless the shown day box came from a memory item older than 60 minutes;
	 * handleLastUpdate sets it.
	 */
	private val _lastUpdateTime = MutableStateFlow("")
	val lastUpdateTime = _lastUpdateTime.asStateFlow()

	/**
	 * The feedback wizard starts at the good/bad choice only for the current location; every other
	 * location starts without it.
	 */
	private val _feedbackModuleState = MutableStateFlow<FeedbackWizardState>(
		when(locationKey) {
			is LocationKey.Special.Current -> FeedbackWizardState.GoodBadChoice
			else -> FeedbackWizardState.NoWizard
		}
	)
	val feedbackModuleState = _feedbackModuleState.asStateFlow()

	val feedbackWizardListener: FeedbackWizardListener

	init {
		// Steps of the feedback module: from GoodBadChoice either straight to a thank-you state or
		// through BadReasonsSelection to ThankYou, while dismissal moves to NoWizard from any
		// step.
		feedbackWizardListener = object: FeedbackWizardListener {
			override fun onPositiveFeedbackGiven() {
				onFeedbackComplete(true, emptySet())
			}
			// Only the good/bad step moves on, so a repeated call in a later state leaves that
			// state, including any selected reasons, untouched.
			override fun onNegativeFeedbackChosen() {
				_feedbackModuleState.update {
					if (it is FeedbackWizardState.GoodBadChoice)
						FeedbackWizardState.BadReasonsSelection(emptySet())
					else
						it
				}
			}
			// Updates the reasons only while they are being selected; in any other state the call
			// changes nothing.
			override fun onNegativeReasonsSelectionChanged(selectedReasons: Set<ForecastFeedbacksReasons>) {
				_feedbackModuleState.update {
					(it as? FeedbackWizardState.BadReasonsSelection)?.copy(selectedReasons) ?: it
				}
			}
			override fun onNegativeFeedbackGiven(reasons: Set<ForecastFeedbacksReasons>) {
				onFeedbackComplete(false, reasons)
			}
			// The module is hidden at once, and dismissFeedbackWizard then runs in the view model
			// scope.
			override fun onDismissed() {
				_feedbackModuleState.value = FeedbackWizardState.NoWizard
				viewModelScope.launch {
					dismissFeedbackWizard()
				}
			}

			// Runs feedbackCompleteAction in the background and switches state without waiting for
			// it. A wizard already hidden stays hidden; otherwise positive feedback leads to
			// ThankYouSmall and negative feedback to ThankYou.
			private fun onFeedbackComplete(isPositive: Boolean, reasons: Set<ForecastFeedbacksReasons>) {
				viewModelScope.launch {
					feedbackCompleteAction(reasons, isPositive)
				}
				_feedbackModuleState.update {
					if(it is FeedbackWizardState.NoWizard)
						it
					else if(isPositive)
						FeedbackWizardState.ThankYouSmall
					else
						FeedbackWizardState.ThankYou
				}
			}
		}
	}

	/**
	 * Radar teaser for each emitted location. The tile time is taken when the geo hash arrives, so
	 * it changes only with a new emission, not with the clock.
	 */
	val radarTeaserState: StateFlow<RadarTeaserState?> = _refreshGeoHashDependents
		.map { latLngZoomTileText ->
			val tileUrlAndTimeText = getTileUrlAndNowTextForRadar()
			RadarTeaserState(
				latitude = latLngZoomTileText.latLng.latitude,
				longitude = latLngZoomTileText.latLng.longitude,
				tile = tileUrlAndTimeText.second,
				timeText = tileUrlAndTimeText.first
			)
		}.flowOn(Dispatchers.IO)
		.stateIn(
			scope = viewModelScope,
			started = SharingStarted.WhileSubscribed(),
			initialValue = null
		)

	/**
	 * Shows cached data first, then starts a regular load of the location.
	 */
	fun reInit() {
		buildDataFromCache(locationKey.dbValue)
		loadLocation()
	}

	/**
	 * Only for the current location does this collect currentRichLocationFlow, until that flow
	 * ends or the caller is cancelled; for any other key it returns at once. collectLatest drops
	 * the handling of an older result when a newer one arrives.
	 */
	suspend fun whileInForeground() {
		if(locationKey is LocationKey.Special.Current) {
			currentLocationRepository.currentRichLocationFlow
				.collectLatest { result ->
					if (result.isSuccess) {
						// A resolved position loads the current location directly.
						loadCurrentLocation(result.getOrThrow())
					}
					// On failure the refresh indicator is hidden and the location stored in the
					// database is loaded instead.
					if (result.exceptionOrNull() != null) {
						_uiEventsFlow.emit(UIEvent.HideSwipeRefresh)
						loadLocation()
					}
				}
		}
	}

	fun onEnterForeground() {
		viewModelScope.launch {
			reportScreenview()
		}

		// Start of today in the device time zone. Feedback completed after it, for example at
		// 08:00 today, hides the wizard; feedback from yesterday evening keeps the initial state.
		val showedTodayTimestamp = ZonedDateTime.of(LocalDate.now(), LocalTime.MIDNIGHT, ZoneId.systemDefault()).toInstant()
		if (preferencesHelper.forecastFeedbackCompletedTimestamp.isAfter(showedTodayTimestamp)) {
			_feedbackModuleState.value = FeedbackWizardState.NoWizard
		}

		// Records this location as the active one in preferences.
		preferencesHelper.activeLocationKey = locationKey

		loadLocation()
	}

	fun forceRefresh() {
		// withoutCache makes loadLocation wait for loadLocationRoomInBackground and passes the
		// flag on to the repository request.
		loadLocation(withoutCache = true)
		analyticsReportUtil.reportReload("WEATHER")
		analyticsReportUtil.reportLocationReload(locationKey.type)
		// Asks the screen to refresh the wear location with the leading location, and emits
		// nothing if there is none.
		refreshWearLocation()
	}

	/**
	 * Loads the current location from a RichLocation. The geo hash goes out with isTracking true,
	 * and the day box is then loaded on IO inside retry(3).
	 */
	private fun loadCurrentLocation(richLocation: RichLocation) {
		viewModelScope.launch {
			_refreshGeoHashDependents.emit(
				CurrentGeoHash(
					geoHash = richLocation.geoHash,
					latLng = richLocation.latLng,
					isTracking = true
				)
			)
		}
		viewModelScope.launch(Dispatchers.IO) {
			try {
				val response = retry(3) {
					loadCurrentDayBox(richLocation)
				}
				// The name, modules, warnings pair and stored header are updated only when a day
				// box arrives; a null response leaves the screen as it is.
				if (response != null) {
					val article = getMostRecentArticleUseCase(NewsCategories.WETTER_APP).firstOrNull()
					_locationName.emit(LocationNameState(label(richLocation), LocationKey.Special.Current))
					_modulesFlow.emit(showDayBoxItems(response, article))
					// Here the time zone comes from the day box, whereas saved locations take it
					// from their LocationRoom.
					_refreshGeoHashTimezoneDependents.emit(Pair(richLocation.geoHash, response.timeZone))
					response.currentCondition?.let { currentConditions ->
						updateCurrentConditionsInDb(richLocation.geoHash, currentConditions)
					}
				}
			} catch (e: Throwable) {
				// Failures are logged and passed to checkCancellation; the finally block hides the
				// refresh indicator on every outcome.
				Timber.e(e, "Loading current location failed for ${richLocation.geoHash}.")
				e.checkCancellation()
			} finally {
				_uiEventsFlow.emit(UIEvent.HideSwipeRefresh)
			}
		}
	}

	/** If loading LocationRoom has failed */
	private fun locationErrorHandling() = viewModelScope.launch {
		// Only stops the refresh indicator; the shown data stays as it is.
		_uiEventsFlow.emit(UIEvent.HideSwipeRefresh)
	}

	/**
	 * Remove a GenericModule from list and save ID of GenericModule into preferences.
	 * Thus, the GenericModule won't be reloaded the next time.
	 *
	 * @param item - Item to check if it is a GenericModule.
	 */
	fun removeGenericModule(item: ModuleItem) {
		// collectLatest keeps reacting to every new module list for as long as the view model
		// scope lives.
		viewModelScope.launch(Dispatchers.IO) {
			modulesFlow
				.collectLatest { moduleItems ->
					if(!item.isOnlyOnceAndDone)
						return@collectLatest

					// Storing the module's hash lets loadGenericModule skip an equal module on
					// later builds.
					preferencesHelper.closedGenericModuleWithHash = item.module.hashCode().toString()

					moduleItems ?: return@collectLatest
					// Modules are matched by hash code, not by identity.
					val itemToRemove = moduleItems.find { it.module.hashCode() == item.module.hashCode() }
					itemToRemove?.let {
						// The shorter list triggers this collector again; the item is then not
						// found, so nothing more changes.
						_modulesFlow.value = moduleItems.minus(itemToRemove)
						_uiEventsFlow.emit(UIEvent.ScrollBottomRecyclerView)
					}
				}
		}
	}

	/* Header related functions */

	/**
	 * Build [HeaderState] from the given [CurrentConditionAttributes]
	 */
	private fun createHeaderState(headerAttributes: CurrentConditionAttributes?) = HeaderState(
		temperature = SharedWetterDe.temperature.getCurrentConditionTemperatures(
			temperature = headerAttributes?.temperature ?: 0.0,
			tApparent = headerAttributes?.tApparent ?: headerAttributes?.temperature ?: 0.0
		).temperature,
		weatherConditionText = MappingUtils.iconMapping(headerAttributes?.weatherSymbol).condition,
		apparentTemperature = SharedWetterDe.temperature.getCurrentConditionTemperatures(
			temperature = headerAttributes?.temperature ?: 0.0,
			tApparent = headerAttributes?.tApparent ?: headerAttributes?.temperature ?: 0.0
		).tApparentDisplay,
		animatedIcons = MappingUtils.iconMapping(headerAttributes?.weatherSymbol).layers.toList(),
		sunElevation = headerAttributes?.sunElevation ?: 0.0
	)

	/**
	 * Streams current conditions for the geo hash on IO with retries = 3. A lasting error is
	 * logged and ends the stream, and a null body is skipped. Each loaded value updates both the
	 * header and the stored header for the geo hash.
	 */
	private suspend fun fetchAndUpdateCurrentConditions(geoHash: String) {
		withContext(Dispatchers.IO) {
			repository.getCurrentConditionFlow(geoHash)
				.retry(retries = 3)
				.catch { error ->
					Timber.e(error, "Failed to fetch and update CurrentConditions in [fetchAndUpdateCurrentConditions] for geohash `$geoHash`.")
				}
				.map { response ->
					response.body()
				}
				.collectLatest { currentConditionAttributes ->
					currentConditionAttributes?.let {
						_currentConditions.value = CurrentConditions.Loaded(it)
						updateCurrentConditionsInDb(geoHash, it)
					}
				}
		}
	}

	/* Load location data for different states */

	private fun loadLocation(withoutCache: Boolean = false) {
		viewModelScope.launch(Dispatchers.IO) {
			val room = dbRoomHelper.getLocation(locationKey)
			// With no stored location, only the refresh indicator is hidden.
			if (room == null) {
				locationErrorHandling()
				return@launch
			} else {
				if (withoutCache) {
					// join makes the background refresh of the room finish before the day box is
					// loaded.
					launch(Dispatchers.IO) {
						loadLocationRoomInBackground(room)
					}.join()
				}

				loadRoomLocation(room, withoutCache)
			}
		}
	}

	/**
	 * Starts the name, header, radar and day box work as separate coroutines in viewModelScope and
	 * returns without waiting. They are not children of the caller, so cancelling the caller does
	 * not stop them.
	 */
	private suspend fun loadRoomLocation(locationRoom: LocationRoom, withoutCache: Boolean) {
		viewModelScope.launch {
			// Only special keys are kept as specialLocation; every other key gives null.
			_locationName.emit(LocationNameState(label(locationRoom), locationRoom.key as? LocationKey.Special))
		}
		val geoHash = locationRoom.geoHash
		viewModelScope.launch(Dispatchers.IO) {
			fetchAndUpdateCurrentConditions(geoHash)
		}
		viewModelScope.launch {
			_refreshGeoHashDependents.emit(
				CurrentGeoHash(
					geoHash = geoHash,
					latLng = LatLng(locationRoom.latitude, locationRoom.longitude),
					isTracking = false
				)
			)
		}
		viewModelScope.launch(Dispatchers.IO) {
			try {
				// Each attempt inside retry(3) tries the memory cache, then the disk cache, and
				// only then the repository. An item from another day makes cacheToResponse return
				// null, so the chain falls through to the next source.
				val response = retry(3) {
					// Use the in-memory cache, then the disk cache, then the repository
					val dayBoxResponse: retrofit2.Response<DayBox> = inMemoryCacheUtil.dayBoxCache[geoHash]?.let { cacheItem: Any? ->
						cacheItem as MemoryCacheItem
						val dayBoxChached = cacheToResponse(cacheItem)
						dayBoxChached
					}
						?: cacheUtil.getDayBoxFromDisk(geoHash, locationRoom)?.let { diskCacheItem ->
							inMemoryCacheUtil.dayBoxCache[geoHash] = diskCacheItem
							val dayBoxChachedDisk = cacheToResponse(diskCacheItem)
							dayBoxChachedDisk
						}
						?: repository
							.getDayBox(
								geoHash,
								withoutCache,
								locationRoom,
								online = true
							)
							.let { dayBoxRes ->
								dayBoxRes.body()?.let {
									// Only a response with a body is kept in memory; the response
									// itself is returned either way.
									inMemoryCacheUtil.dayBoxCache[geoHash] = MemoryCacheItem(it)
								}
								dayBoxRes
							}
					dayBoxResponse
				}
				val article = getMostRecentArticleUseCase(NewsCategories.WETTER_APP).firstOrNull()
				// Sets lastUpdateTime from the raw headers, including those added by
				// cacheToResponse.
				handleLastUpdate(response.raw())
				// With no body there are no new modules and no warnings refresh; the refresh
				// indicator is still hidden below.
				response.body()?.let { body ->
					_modulesFlow.emit(
						showDayBoxItems(body, article)
					)
					// Warnings use the time zone stored with the location.
					_refreshGeoHashTimezoneDependents.emit(
						Pair(
							geoHash,
							locationRoom.timeZone
						)
					)
				}
			} catch (e: Throwable) {
				Timber.e(e, "Failed to update location in room for ${locationRoom.geoHash}.")
				e.checkCancellation()
			} finally {
				_uiEventsFlow.emit(UIEvent.HideSwipeRefresh)
			}
		}
	}

	private suspend fun showDayBoxItems(
		dayBox: DayBox,
		article: Article?
	): List<ModuleItem> = withContext(Dispatchers.Default) {
		// Asks the list to scroll and publishes the header conditions before the list is built.
		_uiEventsFlow.emit(UIEvent.ScrollBottomRecyclerView)
		_currentConditions.emit(CurrentConditions.Loaded(dayBox.currentCondition))
		val moduleItems = ArrayList<ModuleItem>()
		// Order matters. Forecast days and their banners come first because the rain radar,
		// meteogram and generic module positions are counted relative to forecast items. The news
		// module is then placed relative to the last meteogram, and the ad break relative to the
		// second banner.
		loadForecastDataDayBox(dayBox, moduleItems, locationNameState.value.label.main)
		loadBottomAd(dayBox, moduleItems)
		loadSpecialModules(dayBox, moduleItems)
		loadNewsModule(article, moduleItems)
		if (!appAdFreeUtil.isAppAdFree()) {
			loadAdBreakModule(moduleItems)
		}
		// Highlighting and module mapping run on the fully assembled list.
		val highlightedItems = highlightHourItems(moduleItems)

		forecastModuleMapping(highlightedItems)
	}

	private fun loadSpecialModules(dayBox: DayBox, moduleItems: ArrayList<ModuleItem>) {
		loadMeteogramAndRainradar(moduleItems, dayBox)

		loadGenericModule(moduleItems)
	}

	/**
	 * Returns the index of the item of the given type whose ordinal among such items is
	 * positionInTypes, so inserting there puts the new item right before it. Example: for [F0, Ad,
	 * F1, F2] with positionInTypes 1, F0 lowers the count to 0, Ad raises currentIndex to 1 and F1
	 * lowers the count to -1. At F2 the method returns 1 + 1 = 2, the index of F1.
	 */
	private fun countPositionForType(
		positionInTypes: Int,
		moduleItems: List<ModuleItem>,
		type: ModuleItem.Type = ModuleItem.Type.FORECAST
	): Int {
		var currentIndex = 0
		var currentPositionOfSpecificType = positionInTypes
		moduleItems.forEach {
			// Checked before counting, so the item right after the target never adds to
			// currentIndex.
			if (currentPositionOfSpecificType < 0)
				return positionInTypes + currentIndex
			if (it.type == type) {
				currentPositionOfSpecificType--
				return@forEach
			}
			currentIndex++
		}

		return positionInTypes + currentIndex
	}

	private fun loadMeteogramAndRainradar(moduleItems: ArrayList<ModuleItem>, dayBox: DayBox) {

		// Position 1 in type needed as second whole entry to moduleItems
		val rainRadarPosition = countPositionForType(positionInTypes = 1, moduleItems = moduleItems)
		// The rain radar goes right before the second forecast day.
		moduleItems.add(rainRadarPosition, ModuleRainRadar)

		// Slot right behind RainRadar (because it gets added before)
		val meteogramPosition = countPositionForType(positionInTypes = 1, moduleItems = moduleItems)
		// Counting again now includes the radar: [F0, Ad, RR, F1] gives 3, so the meteogram lands
		// between the radar and the second day.
		moduleItems.add(meteogramPosition, ModuleMeteogram(dayBox))
	}

	/**
	 * Returns the display time first and the tile URL second. Example: a local time of 14:37:52
	 * loses its seconds, rounds down to 14:30 and gives the text 14:30, while the same instant in
	 * UTC fills the URL path. The {z}/{x}/{y} parts stay as placeholders for the map layer.
	 */
	internal fun getTileUrlAndNowTextForRadar(): Pair<String, String> {
		val now = ZonedDateTime.now().withNano(0).withSecond(0)
		val quarterHour = now.roundedDown15Minutes()
		val text = formatterTime.format(quarterHour)
		val truncatedZonedDateTime = quarterHour.withZoneSameInstant(ZoneOffset.UTC)
		val tileUrl = "$TILE_URL${formatterTileUrl.format(truncatedZonedDateTime)}/{z}/{x}/{y}/$TILE_SIZE.png"
		return text to tileUrl
	}

	private fun loadGenericModule(moduleItems: ArrayList<ModuleItem>) {
		val capturedClosedGenericModuleWithHash = preferencesHelper.closedGenericModuleWithHash
		val genericModuleInfo = featureFlagUtil.genericModuleInfo

		// No info or a blank title means no generic module.
		if(genericModuleInfo == null || !checkModuleInfosValid(genericModuleInfo))
			return

		GenericModule(genericModuleInfo).let { module ->
			if (module.hashCode().toString() == capturedClosedGenericModuleWithHash)
				return

			val position = getPositionForGenericModule(genericModuleInfo, moduleItems)
			// A position of -1 means no forecast day matches the module's date, or the date could
			// not be parsed; in that case nothing is added.
			when {
				position != -1 -> {
					// 'bottom' inserts before the current last item, which is the flagged extra
					// ad, the bottom ad, or the last day when ad-free. 'meteogramm' inserts before
					// the first meteogram, and any other slot inserts before the matching forecast
					// day.
					when (genericModuleInfo.moduleSlot) {
						"bottom" -> moduleItems.add(moduleItems.size - 1, module)
						"meteogramm" -> {
							val positionMeteogramSlot = countPositionForType(
								positionInTypes = 0,
								moduleItems = moduleItems,
								type = ModuleItem.Type.METEOGRAM
							)
							moduleItems.add(positionMeteogramSlot, module)
						}
						else -> {
							moduleItems.add(position, module)
						}
					}
				}
			}
		}
	}

	/**
	 * Requires a title that is neither null nor blank.
	 */
	private fun checkModuleInfosValid(moduleInfo: ModuleInfo?) =
		moduleInfo != null && moduleInfo.title != null && moduleInfo.title.isNotBlank()

	private fun getPositionForGenericModule(
		moduleInfo: ModuleInfo?,
		moduleItems: List<ModuleItem>
	): Int {
		var position = -1
		try {
			// A missing or malformed date throws; the catch below logs it and leaves -1.
			val genericModuleDate = formatterGenericModuleDate.parse(moduleInfo?.date) { temporal ->
				LocalDate.from(temporal)
			}

			val filteredModuleForecasts = moduleItems.filter { it.type == ModuleItem.Type.FORECAST }
			val forecastModuleWithMatchingDate = filteredModuleForecasts.find { moduleItem ->
				moduleItem as ModuleForecastNew
				// A day's date is the local date of its first hourly entry in the day's own time
				// zone, so days without hourly entries never match.
				val firstDateTimeString = moduleItem.dayBoxData.attributes.hourly.firstOrNull()?.dateTime
				val forecastDate = firstDateTimeString?.zonedDateTimeFromApi(moduleItem.dayBoxData.timeZone)?.toLocalDate()
				forecastDate == genericModuleDate
			}
			// indexOf(null) yields -1 when no day matched.
			position = moduleItems.indexOf(forecastModuleWithMatchingDate)
		} catch(e: Exception) {
			Timber.e(e, "Failed to get position for generic module: $moduleInfo.")
		}
		return position
	}

	/**
	 * Add all [ModuleForecastNew] items to [moduleItems] collection.
	 */
	private fun loadForecastDataDayBox(
		dayBox: DayBox,
		moduleItems: ArrayList<ModuleItem>,
		name: String?
	) {
		// Iterates the extended or modified day list. The previous day's maximum comes from
		// yesterdayCondition for the first day and from the unmodified dayBox.data for every later
		// day.
		val dayBoxExtendedOrDefault = extendAndModifyFirstDayBoxData(dayBox, ZonedDateTime.now(dayBox.timeZone))
		dayBoxExtendedOrDefault.data?.forEachIndexed { index, dayBoxData ->
			val tMaxPreviousDay =
				if (index == 0) dayBox.yesterdayCondition?.tMax else dayBox.data[index - 1].attributes.tMax

			val moduleItem = ModuleForecastNew(dayBoxData, index, tMaxPreviousDay).also {
				it.adUnit = AD_UNIT
				it.setKeyWords(dayBox, name)
				// Only the first day starts expanded.
				it.expanded = index == 0
			}
			moduleItems.add(moduleItem)
			if (!appAdFreeUtil.isAppAdFree()) {
				val keywords = moduleItem.keyWords
				// Unless the app is ad-free, banners with positions 1, 2 and 3 follow the days at
				// indices 0, 6 and 11, appended right after that day's module.
				when (index) {
					0 -> addAdsBanner(moduleItems, keywords, 1)
					6 -> addAdsBanner(moduleItems, keywords, 2)
					11 -> addAdsBanner(moduleItems, keywords, 3)
				}
			}
		}
	}

	private fun loadAdBreakModule(moduleItems: ArrayList<ModuleItem>) {
		// Example: if the banner with position 2 sits at index 9, the ad break goes to index 10;
		// without that banner it goes to index 7. This is the last insertion, so the index already
		// accounts for every other module.
		val rectangle2AdIndex = moduleItems.indexOfLast {
			it.type == ModuleItem.Type.AD_BANNER && (it as? ModuleEmsAd)?.position == 2
		}
		// Right behind the second rectangle ad, or at index 7 if there is none
		val position = if (rectangle2AdIndex == -1) 7 else rectangle2AdIndex + 1
		moduleItems.add(position, ModuleAdBreak)
	}

	/**
	 * Appends at the end, which, called right after a day is added, means directly after that day.
	 */
	private fun addAdsBanner(moduleItems: ArrayList<ModuleItem>, keywords: List<String>, position: Int) {
		val moduleBanner = ModuleEmsAd()
		moduleBanner.adUnit = AD_UNIT
		moduleBanner.keyWords.addAll(keywords)
		moduleBanner.position = position
		moduleItems.add(moduleBanner)
	}

	private fun loadBottomAd(dayBox: DayBox, moduleItems: ArrayList<ModuleItem>) {
		// The bottom ad takes its keywords from the day box and the current location label. It is
		// added only when the app is not ad-free, followed by the extra ad module when its feature
		// flag is on.
		val bottomAd = ModuleEmsAd().also {
			it.adUnit = AD_UNIT
			it.setKeyWords(dayBox, locationNameState.value.label.main)
			it.position = 10
		}

		if (!appAdFreeUtil.isAppAdFree()) {
			moduleItems.add(bottomAd)

			if (featureFlagUtil.getOutbrainEnabled()) {
				Timber.d("Outbrain enabled by FeatureFlag")
				addOutbrainAd(moduleItems)
			} else {
				Timber.d("Outbrain disabled by FeatureFlag")
			}
		}

	}

	private fun addOutbrainAd(moduleItems: ArrayList<ModuleItem>) {
		val outbrainModule = ModuleOutbrainAd()
		moduleItems.add(outbrainModule)
	}

	/* ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ */

	/* Report results */

	private suspend fun reportScreenview() {
		// Waits until a non-empty location name is published, then reports the home screen once
		// for this call.
		locationNameState
			.first(predicate = { !it.label.main.isNullOrEmpty() })
			.let {
				daltaLixReportingUtil.reportHomeScreen(locationKey is LocationKey.Special.Current)
				daltaLixReportingUtil.reportHomeScreenGA4(it.label, locationKey.type)
			}
	}

	private fun refreshWearLocation() = viewModelScope.launch {
		dbRoomHelper.getLeadingLocation()?.let {
			_uiEventsFlow.emit(UIEvent.RefreshWear(it))
		}
	}

	/**
	 * Empty items are ignored. The day label is 'Heute, dd.MM.' when the day's first hour falls on
	 * today in the day's time zone, and the full German weekday date otherwise. Click analytics go
	 * to the daybox or meteogram report depending on source.
	 */
	fun reportDayItemClick(item: ModuleForecastNew, position: Int, source: ModuleItem.Type) {
		if (item.isEmpty)
			return

		val firstHourlyDateTime = item.dayBoxData.attributes.hourly.firstOrNull()?.dateTime
		if (firstHourlyDateTime != null) {
			val currentDate = LocalDate.now(item.dayBoxData.timeZone)
			val parsedDate = firstHourlyDateTime.zonedDateTimeFromApi(item.dayBoxData.timeZone)
			val dayNumber = if (currentDate == parsedDate.toLocalDate())
				"Heute, ${formatterShortDate.format(parsedDate)}"
			else
				formatterExtendedDate.format(parsedDate)
			analyticsReportUtil.reportForecast(position, dayNumber)
		}

		item.analyticsData?.let {
			if (source == ModuleItem.Type.FORECAST) {
				analyticsReportUtil.reportForecastDayboxClicked(it)
			} else if (source == ModuleItem.Type.METEOGRAM) {
				analyticsReportUtil.reportForecastMeteogramClicked(it)
			}
		}
	}

	fun reportRainRadarModuleClick() {
		analyticsReportUtil.reportRainRadarModuleClicked()
		analyticsReportUtil.reportForecastRadarClicked()
	}

	fun reportNewsModuleClick(articleId: String, articleHeadline: String) {
		analyticsReportUtil.reportNewsModuleClicked(articleId, articleHeadline)
	}

	fun reportViewedModules(positionItemMap: Map<Int, TrackableModuleItem?>) {
		// Each position is reported at most once per view model. Null entries are skipped without
		// being marked, so they can still be reported later; modules of other types are marked
		// without any report.
		positionItemMap.forEach {
			val position = it.key
			val module = it.value ?: return@forEach
			if (alreadyTrackedModulePositions.contains(position))
				return@forEach

			when (module) {
				is ModuleForecastNew -> {
					module.analyticsData?.let {
						analyticsReportUtil.reportForecastDayboxScrolledTo(it)
					}
				}
				is ModuleMeteogram -> analyticsReportUtil.reportForecastMeteogramScrolledTo()
				is ModuleRainRadar -> analyticsReportUtil.reportForecastRadarScrolledTo()
				is ModuleFeedback -> analyticsReportUtil.reportForecastFeedbackScrolledTo()
				is ModuleAdBreak -> analyticsReportUtil.reportAdBreakScrolledTo()
				is ModuleNews -> analyticsReportUtil.reportNewsModuleShown(module.article.id, module.article.headline)
			}

			alreadyTrackedModulePositions.add(position)
		}
	}

	/* Cache and online data fetching related */

	private fun handleLastUpdate(response: okhttp3.Response) {
		// Both headers come from cacheToResponse. Example: a memory item cached at 08:15 and read
		// at 09:30 is older than 60 minutes, so the text becomes 08:15 in the device time zone. A
		// missing or non-numeric timestamp falls back to epoch 0, and fresh data gives an empty
		// string.
		_lastUpdateTime.value = if (response.headers["from_cache"] == "true") {
			val timeAsLong = response.headers["last_update"]?.toLongOrNull() ?: 0L
			Instant.ofEpochMilli(timeAsLong).atZone(ZoneId.systemDefault()).format(formatterTime)
		} else {
			""
		}

		// Only logs which source answered.
		if (response.networkResponse != null) {
			Timber.d("handleLastUpdate updated by response from NETWORK...")
		} else if (response.cacheResponse != null) {
			Timber.d("handleLastUpdate updated by response from CACHE...")
		}
	}

	private fun createEmptyForecastAdapter() {
		viewModelScope.launch {
			// Runs the background builder on the Default dispatcher without blocking the caller.
			withContext(Dispatchers.Default) {
				createEmptyForecastAdapterInBackground()
			}
		}
	}

	private fun buildDataFromCache(geoHash: String) {
		// Builds from cached data on IO without blocking the caller.
		viewModelScope.launch(Dispatchers.IO) {
			buildDataFromCacheInBackground(geoHash)
		}
	}

	private suspend fun updateCurrentConditionsInDb(geoHash: String, currentConditionAttributes: CurrentConditionAttributes) {
		dbRoomHelper.updateHeaderByGeoHash(
			geoHashValue = geoHash,
			currentCondition = currentConditionAttributes
		)
	}

	/**
	 * Turns a memory cache item into a successful response. An item from another day of the year
	 * gives null, so the caller falls back to the next source; for example, an item from 23:50
	 * read at 00:10 is rejected.
	 */
	private fun cacheToResponse(cacheItem: MemoryCacheItem?): retrofit2.Response<DayBox>? {
		cacheItem ?: return null
		val nowDateTime = ZonedDateTime.now()
		val cacheDateTime = Instant.ofEpochMilli(cacheItem.timestamp).atZone(ZoneId.systemDefault())
		if (cacheDateTime.dayOfYear != nowDateTime.dayOfYear)
			return null
		// The cast assumes the cached object is a DayBox.
		val dayBox = cacheItem.obj as DayBox
		var headers = Headers.Builder().build()
		// mark cache older than 60 min with its last update time
		if (cacheDateTime.isBefore(nowDateTime.minusMinutes(60))) {
			// Items up to 60 minutes old keep empty headers, so handleLastUpdate shows no time for
			// them.
			headers = Headers.Builder()
				.add("from_cache", "true")
				.add("last_update", cacheItem.timestamp.toString())
				.build()
		}
		return retrofit2.Response.success(dayBox, headers)
	}

	private suspend fun forecastModuleMapping(moduleItems: List<ModuleItem>): List<ModuleItem> = withContext(Dispatchers.Default) {
		forecastModuleMappingInBackground(moduleItems)
	}

	private suspend fun highlightHourItems(moduleItems: List<ModuleItem>): List<ModuleItem> = withContext(Dispatchers.Default) {
		highlightHourItemsInBackground(moduleItems)
	}

	private fun ZonedDateTime.roundedDown15Minutes(): ZonedDateTime {
		// Example: minute 37 falls in 30..44 and becomes 30.
		val minutes = when (minute) {
			in 0..14 -> 0
			in 15..29 -> 15
			in 30..44 -> 30
			in 45..59 -> 45
			else -> 0
		}
		return withMinute(minutes)
	}

	private fun loadNewsModule(lastArticle: Article?, moduleItems: java.util.ArrayList<ModuleItem>) {
		// Without an article there is no news module.
		if (lastArticle == null)
			return
		val newsModuleItem = ModuleNews(lastArticle)

		val lastMeteogramPosition =
			moduleItems.indexOfLast { it.type == ModuleItem.Type.METEOGRAM }
		// Inserted at the index of the last meteogram, so it sits right before it.
		// loadSpecialModules has already added a meteogram, so the index found is never -1.
		moduleItems.add(lastMeteogramPosition, newsModuleItem)
	}

	/**
	 * Passes the injected dependencies plus the locationKey from CreationExtras to each new view
	 * model.
	 */
	class LocationFragmentViewModelFactory @Inject constructor(
		private val dbRoomHelper: DBRoomHelper,
		private val preferencesHelper: PreferencesHelper,
		private val currentLocationRepository: CurrentLocationRepository,
		private val analyticsReportUtil: AnalyticsReportUtil,
		private val repository: Repository,
		private val getMostRecentArticleUseCase: GetMostRecentArticleUseCase,
		private val getWarningsUseCase: GetWarningsUseCase,
		private val appAdFreeUtil: AppAdFreeUtil,
		private val inMemoryCacheUtil: InMemoryCacheUtil,
		private val resourceProvider: ResourceProvider,
		private val daltaLixReportingUtil: DaltaLixReportingUtil,
		private val cacheUtil: CacheUtil,
		private val featureFlagUtil: FeatureFlagUtil
	) : ViewModelProvider.Factory {

		@Suppress("UNCHECKED_CAST")
		override fun <T : ViewModel> create(
			modelClass: Class<T>,
			extras: CreationExtras
		): T {
			// Without the key, creation fails with an IllegalArgumentException carrying this hint.
			val locationKey = requireNotNull(extras[KeyLocation]) {
				"Use `getCreationExtras` as extrasProducer to set value for locationKey"
			}
			return LocationFragmentViewModel(
				dbRoomHelper,
				preferencesHelper,
				currentLocationRepository,
				analyticsReportUtil,
				repository,
				getMostRecentArticleUseCase,
				getWarningsUseCase,
				appAdFreeUtil,
				inMemoryCacheUtil,
				resourceProvider,
				daltaLixReportingUtil,
				cacheUtil,
				locationKey,
				featureFlagUtil
			) as T
		}

		companion object {
			/**
			 * Builds the extras the factory needs; pass them as the extras producer.
			 */
			fun getCreationExtras(locationKey: LocationKey): CreationExtras =
				MutableCreationExtras().apply {
					set(KeyLocation, locationKey)
				}
		}

		/**
		 * The key is private, so only getCreationExtras can supply the location.
		 */
		private object KeyLocation : CreationExtras.Key<LocationKey>
	}
}
