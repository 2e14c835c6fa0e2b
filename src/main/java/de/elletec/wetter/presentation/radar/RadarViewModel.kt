/*
 * Backs the radar screen: it loads the saved locations and picks which one the map focuses on,
 * builds the time-stamped tile frames for the chosen radar type, and produces weather markers for
 * saved locations and nearby map features. All results go into one ViewState that the UI reads
 * through viewState; each slice (radar state, locations, markers) is replaced with copy() and
 * starts as Loading. Location loading runs once through initializeLocations and again on every
 * current-location emission while observeCurrentLocation is running. Marker generation reuses
 * recent results from an in-memory cache of up to 50 markers. The report functions read the
 * current ViewState and forward it to analytics.
 */
package de.elletec.wetter.presentation.radar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.toStartOfHour
import de.elletec.wetter.core.util.urlFormat
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.data.model.isError
import de.elletec.wetter.domain.model.error.DomainError
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsUseCase
import de.elletec.wetter.domain.usecase.locations.GetCurrentLocationUseCase
import de.elletec.wetter.domain.usecase.locations.GetOldLocationUseCase
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase
import de.elletec.wetter.domain.usecase.locations.SaveFavouriteLocationIfMissingUsingGeoHashUseCase
import de.elletec.wetter.domain.usecase.weather.GetDayBoxFlowUseCase
import de.elletec.wetter.domain.usecase.weather.GetDayBoxWithoutCacheUseCase
import de.elletec.wetter.presentation.error.UiState
import de.elletec.wetter.presentation.error.dataOrNull
import de.elletec.wetter.presentation.error.toErrorMessage
import de.elletec.wetter.presentation.radar.model.CurrentRadarPlayType
import de.elletec.wetter.presentation.radar.model.FrameForRadarType
import de.elletec.wetter.presentation.radar.model.HourlyRadarPlayType
import de.elletec.wetter.presentation.radar.model.RadarFrame
import de.elletec.wetter.presentation.radar.model.RadarLayerType
import de.elletec.wetter.presentation.radar.model.RadarLocation
import de.elletec.wetter.presentation.radar.model.RadarLocations
import de.elletec.wetter.presentation.radar.model.RadarMapMarker
import de.elletec.wetter.presentation.radar.model.RadarPlayType
import de.elletec.wetter.presentation.radar.model.RadarState
import de.elletec.wetter.presentation.radar.model.RadarType
import de.elletec.wetter.presentation.radar.model.getFocusedLocation
import de.elletec.wetter.presentation.radar.model.getFocusedLocationName
import de.elletec.wetter.presentation.radar.model.isCurrent
import de.elletec.wetter.presentation.radar.model.isHourly
import de.elletec.wetter.presentation.radar.model.mapRadarMapMarker
import de.elletec.wetter.presentation.radar.model.toRadarLocation
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlag
import de.elletec.wetter.presentation.shared.featureflag.FeatureFlagUtils
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import de.elletec.wetter.util.CoordinatesUtils
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlin.collections.ArrayDeque
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.maplibre.android.geometry.LatLng
import org.maplibre.geojson.Feature
import org.maplibre.geojson.Point

/**
 * Holds no data of its own beyond the view state, the observation job and the marker cache; all
 * lookups go through the injected use cases and preferences.
 */
class RadarViewModel(
    private val featureFlagUtils: FeatureFlagUtils,
    internal val analyticsReporting: AnalyticsReporting,
    private val screenViewReporting: ScreenViewReporting,
    private val preferencesDataSource: PreferencesDataSource,
    private val getAllLocationsUseCase: GetAllLocationsUseCase,
    private val getSavedLocationUseCase: GetSavedLocationUseCase,
    private val getOldLocationUseCase: GetOldLocationUseCase,
    private val getCurrentLocationUseCase: GetCurrentLocationUseCase,
    private val saveFavouriteLocationIfMissingUsingGeoHashUseCase: SaveFavouriteLocationIfMissingUsingGeoHashUseCase,
    private val getDayBoxFlowUseCase: GetDayBoxFlowUseCase,
    private val getDayBoxWithoutCacheUseCase: GetDayBoxWithoutCacheUseCase,
) : ViewModel() {
    /**
     * Job of the current-location collector; observeCurrentLocation checks it so only one
     * collector runs, and pauseObserveCurrentLocation cancels it.
     */
    private var locationObservation: Job? = null

    /**
     * Mutable source of truth; every writer replaces the whole ViewState with a copy that changes
     * one slice, so writers must keep copying from the latest value.
     */
    internal val _viewState = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()

    /**
     * Discards any uncaught exception from coroutines launched with it, so a failing use case
     * leaves the view state as it was instead of ending the scope.
     */
    private val handler = CoroutineExceptionHandler { _, _ -> }

    /**
     * Marker cache, ordered oldest first. At most one entry per geoHash and at most
     * MAX_NUMBER_OF_CACHED_LOCATIONS entries, with the oldest evicted first.
     */
    private val _cachedMapMarkers = ArrayDeque<RadarMapMarker>()

    /**
     * Picks how to focus the map. A deeplink with a numeric id wins, then a widget location, then
     * the active location. An empty location list or a failed load sets radarLocations to Error
     * instead.
     */
    fun initializeLocations(
        deeplink: String?,
        widgetLocation: String?,
    ) {
        viewModelScope.launch(handler) {
            when (val result = getAllLocationsUseCase()) {
                is Result.Success -> {
                    if (result.data.isNotEmpty()) {
                        // If the deeplink has no "-digits" part, or the digits overflow a Long,
                        // toLongOrNull or the regex yields null and the elvis falls back to the
                        // active location. Example: "...-berlin-12345" gives 12345.
                        if (!deeplink.isNullOrEmpty()) {
                            // The location id is the number of the last "-<digits>" part of the deeplink
                            Regex("-[0-9]+")
                                .findAll(deeplink)
                                .lastOrNull()
                                ?.value
                                ?.substring(1)
                                ?.toLongOrNull()
                                ?.let { locationId ->
                                    initialiseMapFromDeepLink(result.data, locationId)
                                } ?: initialiseMapFromActiveLocation(result.data)
                        } else if (!widgetLocation.isNullOrEmpty()) {
                            // widgetLocation is a LocationKey in its stored string form, decoded
                            // inside initialiseMapFromWidgetLocation.
                            initialiseMapFromWidgetLocation(result.data, widgetLocation)
                        } else {
                            initialiseMapFromActiveLocation(result.data)
                        }
                    } else {
                        // Only reached when the load succeeded but returned no locations.
                        _viewState.value =
                            _viewState.value.copy(
                                radarLocations = UiState.Error(DomainError.EMPTY_LOCATION_LIST.toErrorMessage()),
                            )
                    }
                }

                is Result.Error -> {
                    _viewState.value =
                        _viewState.value.copy(
                            radarLocations = UiState.Error(result.error.toErrorMessage()),
                        )
                }
            }
        }
    }

    /**
     * Marks as initially focused every location whose geoHash matches the saved active location.
     * Also the fallback for the deeplink and widget paths.
     */
    private suspend fun initialiseMapFromActiveLocation(allLocations: List<LocationEntity>) {
        val activeLocationKey = preferencesDataSource.activeLocationKey
        // Without an active key, or when the lookup fails, activeLocation is null, so every
        // comparison below is against a null geoHash.
        val activeLocation = activeLocationKey?.let { key -> getSavedLocationUseCase(key).dataOrNull() }

        // Order of allLocations is kept. Several entries sharing the active geoHash would all be
        // flagged as focused.
        val radarLocations =
            allLocations.map { location ->
                location.toRadarLocation(
                    initiallyFocused = location.geoHash == activeLocation?.geoHash,
                )
            }
        _viewState.value =
            viewState.value.copy(
                radarLocations = UiState.Success(RadarLocations(radarLocations)),
            )
    }

    /**
     * Focuses the location resolved from the deeplink id. It is added to the list if no saved
     * location has the same geoHash, so the map can still show it.
     */
    private suspend fun initialiseMapFromDeepLink(
        allLocations: List<LocationEntity>,
        locationIdFromDeeplink: Long,
    ) {
        // The location is created already focused, which matters only when it is appended below.
        val locationFromDeeplink =
            getOldLocationUseCase(locationIdFromDeeplink)?.toRadarLocation(initiallyFocused = true)

        if (locationFromDeeplink != null) {
            // When the deeplink location is already saved, the saved entry is focused and no
            // duplicate is added.
            val radarLocations =
                if (allLocations.any { it.geoHash == locationFromDeeplink.geoHash }) {
                    allLocations.map { location ->
                        location.toRadarLocation(
                            initiallyFocused = location.geoHash == locationFromDeeplink.geoHash,
                        )
                    }
                } else {
                    // Appended last, after every saved location has been set to unfocused.
                    allLocations.map { it.toRadarLocation(initiallyFocused = false) } +
                        locationFromDeeplink
                }

            _viewState.value =
                viewState.value.copy(
                    radarLocations = UiState.Success(RadarLocations(radarLocations)),
                )
        } else {
            // An unknown id falls back to the active location.
            initialiseMapFromActiveLocation(allLocations)
        }
    }

    /**
     * Makes sure the widget's location exists as a favourite, then focuses the entry in
     * allLocations with the same geoHash.
     */
    private suspend fun initialiseMapFromWidgetLocation(
        allLocations: List<LocationEntity>,
        dbValue: String,
    ) {
        // Decodes the stored string form back into a LocationKey.
        val locationFromWidget = LocationKey.fromDbValue(dbValue)
        // The callback runs only when the use case actually inserts a new row, so the analytics
        // event is not sent for locations that already exist.
        val savedLocationResult =
            saveFavouriteLocationIfMissingUsingGeoHashUseCase(
                locationKey = locationFromWidget,
                onAddedToDatabase = { analyticsReporting.reportLocationAddedFromWidget() },
            )
        // The focus list is built from allLocations as passed in, matched against the saved
        // location's geoHash.
        if (savedLocationResult is Result.Success) {
            val savedLocation = savedLocationResult.data
            val radarLocations =
                allLocations.map { location ->
                    location.toRadarLocation(
                        initiallyFocused = location.geoHash == savedLocation.geoHash,
                    )
                }

            _viewState.value = viewState.value.copy(radarLocations = UiState.Success(RadarLocations(radarLocations)))
        } else {
            initialiseMapFromActiveLocation(allLocations)
        }
    }

    /**
     * Puts the location slice back to Loading so the UI waits for the next initialisation.
     */
    fun resetRadarLocations() {
        _viewState.value =
            viewState.value.copy(
                radarLocations = UiState.Loading,
            )
    }

    /**
     * Re-runs active-location focusing each time the current location emits.
     */
    fun observeCurrentLocation() {
        // Makes repeated calls a no-op while a collector is running. After a pause the cancelled
        // job is inactive, so calling again starts a new collector.
        if (locationObservation?.isActive == true) return
        locationObservation =
            viewModelScope.launch(handler) {
                // collectLatest cancels the reload still in progress for an older emission when a
                // newer one arrives.
                getCurrentLocationUseCase()
                    .collectLatest {
                        // A failed location load is ignored for that emission, so the previous
                        // radarLocations stays.
                        getAllLocationsUseCase().dataOrNull()?.let { allLocations ->
                            initialiseMapFromActiveLocation(allLocations)
                        }
                    }
            }
    }

    /**
     * Cancels the collector but keeps the reference; isActive is then false, so
     * observeCurrentLocation can restart it.
     */
    fun pauseObserveCurrentLocation() {
        locationObservation?.cancel()
    }

    /**
     * Synchronously switches to radarType, or keeps the current type when null, and rebuilds the
     * frames for it. Returns the new RadarState so callers can use it at once.
     */
    fun updateRadarType(radarType: RadarType? = null): RadarState {
        val currentRadarState = viewState.value.radarState

        // Only the radar type is replaced; the play type and other RadarState fields carry over.
        val finalRadarType = radarType?.let { currentRadarState.copy(radarType = it) } ?: currentRadarState

        // Frames use radarPlayType, not toggledRadarPlayType, so the two can lead to different
        // frame sets.
        val updatedFrames = createFrames(currentRadarType = finalRadarType.radarType, radarPlayType = finalRadarType.radarPlayType)

        val newRadarState =
            finalRadarType.copy(
                radarFrames = updatedFrames,
            )

        _viewState.value = viewState.value.copy(radarState = newRadarState)
        return newRadarState
    }

    /**
     * Rebuilds the frames for the toggled play type and stores both in one atomic update. The
     * radar type comes from the state at the moment the update runs.
     */
    fun updateToggledRadarPlayType(toggledRadarPlayType: RadarPlayType = RadarPlayType.NOW) {
        viewModelScope.launch(handler) {
            // update() retries the lambda if another writer changed the state meanwhile, so
            // createFrames may run more than once.
            _viewState.update { prevState ->
                val frames = createFrames(prevState.radarState.radarType, toggledRadarPlayType)
                prevState.copy(radarState = prevState.radarState.copy(radarFrames = frames, toggledRadarPlayType = toggledRadarPlayType))
            }
        }
    }

    /**
     * Chooses the frame set. Hourly or now frames are used only when the radar type defines that
     * play configuration; otherwise a single frame at the current minute is used.
     */
    private fun createFrames(
        currentRadarType: RadarType,
        radarPlayType: RadarPlayType,
    ): List<RadarFrame> {
        val hourlyRadarPlayType = currentRadarType.hourlyRadarPlayType
        val currentRadarPlayType = currentRadarType.currentRadarPlayType
        // Example: an hourly play type on a radar type whose hourlyRadarPlayType is null falls
        // through to the single-frame branch.
        return when {
            radarPlayType.isHourly() && hourlyRadarPlayType != null -> {
                createHourlyFrames(hourlyRadarPlayType, currentRadarType.layers)
            }

            radarPlayType.isCurrent() && currentRadarPlayType != null -> {
                createNowFrames(currentRadarPlayType, currentRadarType.layers)
            }

            else -> {
                createSingleFrame(currentRadarType.layers)
            }
        }
    }

    /**
     * One frame at the current local minute, with seconds and nanos cleared.
     */
    private fun createSingleFrame(radarLayers: List<RadarLayerType>): List<RadarFrame> {
        val now = ZonedDateTime.now(ZoneId.systemDefault()).withSecond(0).withNano(0)
        return listOf(createFrame(now, radarLayers))
    }

    /**
     * Builds maxFrames frames spaced timeIntervalMinutes apart. The series starts startFrame
     * intervals before the current interval boundary. Example: at 14:37 with interval 15,
     * startFrame 4, maxFrames 8, the boundary is 14:30 and the frames run from 13:30 to 15:15.
     */
    private fun createNowFrames(
        currentRadarPlayType: CurrentRadarPlayType,
        radarLayers: List<RadarLayerType>,
    ): List<RadarFrame> {
        val startTime = ZonedDateTime.now(ZoneId.systemDefault()).withSecond(0).withNano(0)
        // Integer division floors the minute to a multiple of the interval: 37 / 15 = 2, times 15
        // gives 30.
        val currentQuarterHour =
            startTime.withMinute(
                if (currentRadarPlayType.timeIntervalMinutes == 0) {
                    0
                } else {
                    (startTime.minute / currentRadarPlayType.timeIntervalMinutes) * currentRadarPlayType.timeIntervalMinutes
                },
            )

        // With an interval of 0 the boundary is the full hour and no offset is applied, so every
        // frame gets the same timestamp.
        var current = currentQuarterHour.minusMinutes((currentRadarPlayType.startFrame * currentRadarPlayType.timeIntervalMinutes).toLong())
        val frames = mutableListOf<RadarFrame>()

        // A maxFrames of 0 or less returns an empty list.
        repeat(currentRadarPlayType.maxFrames) {
            frames.add(createFrame(current, radarLayers))
            current = current.plusMinutes(currentRadarPlayType.timeIntervalMinutes.toLong())
        }

        return frames
    }

    /**
     * maxHours frames at one-hour steps, starting at the value toStartOfHour returns for the
     * current local time.
     */
    private fun createHourlyFrames(
        hourlyRadarPlayType: HourlyRadarPlayType,
        radarLayers: List<RadarLayerType>,
    ): List<RadarFrame> {
        val startTime = ZonedDateTime.now(ZoneId.systemDefault())
        val startOfHour = startTime.toStartOfHour()

        return buildList {
            // index 0 is the start itself; index n is n hours later.
            repeat(hourlyRadarPlayType.maxHours) { index ->
                val frameTime = startOfHour.plusHours(index.toLong())
                add(createFrame(frameTime, radarLayers))
            }
        }
    }

    private fun createFrame(
        start: ZonedDateTime,
        radarLayers: List<RadarLayerType>,
    ): RadarFrame {
        // One entry per layer. A layer listed twice ends up as a single map key. The layerId joins
        // the layer name and the full zoned timestamp, so ids differ across layers and times.
        return RadarFrame(
            timestamp = start,
            byRadarLayerType =
                radarLayers.associateWith { layerType ->
                    FrameForRadarType(
                        url = createUrlForFrame(start, layerType),
                        layerId = "rainradar|${layerType.name}|$start",
                    )
                },
        )
    }

    /**
     * Builds a tile URL template for one layer and time. {z}/{x}/{y} are left in for the map tile
     * source to fill in per tile.
     */
    fun createUrlForFrame(
        startTimestamp: ZonedDateTime,
        type: RadarLayerType,
    ): String {
        // The RAIN_DEBUG flag only changes the path segment of the rain layer.
        val rainFlag =
            if (featureFlagUtils.isFeatureEnabled(FeatureFlag.RAIN_DEBUG)) {
                "currentPrecipitationDebug"
            } else {
                "currentPrecipitation"
            }
        // Converted to UTC first, so the formatted time in the URL does not depend on the device
        // time zone.
        val timestamp = startTimestamp.withZoneSameInstant(ZoneOffset.UTC)

        return when (type) {
            RadarLayerType.RAIN -> "${FlavorConstant.WETTER_API_ENDPOINT}/t/$rainFlag/${timestamp.formatDateTime(urlFormat)}/{z}/{x}/{y}/256.png"

            RadarLayerType.CLOUD -> "${FlavorConstant.WETTER_API_ENDPOINT}/t/clouds/${timestamp.formatDateTime(urlFormat)}/{z}/{x}/{y}/256.png"

            RadarLayerType.LIGHTNING ->
                "${FlavorConstant.WETTER_API_ENDPOINT}/t/lightning/${timestamp.formatDateTime(urlFormat)}/{z}/{x}/{y}/256.png"

            RadarLayerType.WIND ->
                "${FlavorConstant.WETTER_API_ENDPOINT}/t/currentWindSpeed/${timestamp.formatDateTime(urlFormat)}/{z}/{x}/{y}/256.png"

            // The sun layer ignores the frame's time of day: it always requests 21:00 UTC on the
            // frame's UTC date.
            RadarLayerType.SUN -> {
                val urlTimestamp = timestamp.withHour(21).withMinute(0)
                "${FlavorConstant.WETTER_API_ENDPOINT}/t/sunDuration/${urlTimestamp.formatDateTime(urlFormat)}/{z}/{x}/{y}/256.png"
            }

            RadarLayerType.WARNING_WIND ->
                "${FlavorConstant.WETTER_API_ENDPOINT}/t/windWarning/${timestamp.formatDateTime(urlFormat)}/{z}/{x}/{y}/256.png"

            RadarLayerType.WARNING_THUNDERSTORM ->
                "${FlavorConstant.WETTER_API_ENDPOINT}/t/thunderStormWarning/${timestamp.formatDateTime(urlFormat)}/{z}/{x}/{y}/256.png"
        }
    }

    /**
     * Publishes markers for the saved locations plus up to 15 (zoom above 6) or 30 top-ranked map
     * features that do not overlap a saved location. Feature markers come from the cache when
     * possible.
     */
    fun generateMapMarker(
        radarLocations: List<RadarLocation>,
        features: List<Feature>,
        zoom: Double,
    ) {
        viewModelScope.launch {
            // Saved-location markers are fetched first. They are both part of the result and the
            // filter against which feature markers are checked.
            val savedLocationsResult = getMapMarkerForSavedLocations(radarLocations)
            // Sorted by ascending "rank"; features without a rank compare as null and so come
            // first.
            val sorted =
                features
                    .sortedBy { feature -> feature.properties()?.get("rank")?.asInt }

            // Example: zoom 7.5 keeps the first 15 sorted features, zoom 6.0 keeps 30.
            val numberOfMapMarkersToShow = if (zoom > 6) 15 else 30
            val mapMarkerNotNearSavedLocations =
                sorted
                    .take(numberOfMapMarkersToShow)
                    .map { feature ->
                        val coordinates = feature.geometry() as? Point
                        // A feature without "name_de" gets an empty name.
                        val locationName = feature.properties()?.get("name_de")?.asString ?: ""
                        val latitude = coordinates?.latitude()
                        val longitude = coordinates?.longitude()
                        // Features whose geometry is not a Point produce null and are dropped by
                        // filterNotNull.
                        if (latitude != null && longitude != null) {
                            val geoHash = CoordinatesUtils.getGeoHashFromCoordinates(latitude, longitude)
                            // The cache is keyed by the geoHash computed from the feature's
                            // coordinates, so nearby features that hash alike share one entry.
                            val existingMapMarker = _cachedMapMarkers.find { it.geoHash == geoHash }
                            // Cached markers are reused until they are older than FIFTEEN_MIN_IN_SECONDS
                            if (existingMapMarker == null || existingMapMarker.lastUpdated < Instant.now().minusSeconds(FIFTEEN_MIN_IN_SECONDS)) {
                                getDayBoxWithoutCacheUseCase(
                                    geoHash = geoHash,
                                    timeZone = ZoneId.systemDefault(),
                                ).let { result ->
                                    when (result) {
                                        is Result.Success ->
                                            Result.Success(
                                                result.data.mapRadarMapMarker(
                                                    geoHash = geoHash,
                                                    latLng = LatLng(latitude, longitude),
                                                    locationName = locationName,
                                                ),
                                            )

                                        is Result.Error -> Result.Error(result.error)
                                    }
                                }.also {
                                    // Only successful fetches are cached; an error leaves any
                                    // stale entry in place.
                                    if (it is Result.Success) {
                                        // Removing the old entry first keeps one entry per geoHash
                                        // and moves a refreshed marker to the newest end.
                                        _cachedMapMarkers.removeAll { marker -> marker.geoHash == geoHash }
                                        // Example: with 50 entries, the oldest is dropped before
                                        // adding, so the size stays at 50.
                                        if (_cachedMapMarkers.size >= MAX_NUMBER_OF_CACHED_LOCATIONS) {
                                            _cachedMapMarkers.removeFirst()
                                        }
                                        _cachedMapMarkers.addLast(it.data)
                                    }
                                }
                            } else {
                                // A fresh cache hit is reused without a network call.
                                Result.Success(data = existingMapMarker)
                            }
                        } else {
                            null
                        }
                    }.filterNotNull()
                    .filter {
                        // Keeps only successful feature markers whose geoHash differs from every
                        // saved marker and whose name is not contained in any saved marker's name.
                        // An empty name is contained in every string, so an unnamed feature is
                        // dropped whenever a saved marker succeeded.
                        it is Result.Success &&
                            savedLocationsResult.none { savedLocationResult ->
                                savedLocationResult.dataOrNull()?.geoHash == it.data.geoHash
                            } &&
                            savedLocationsResult.none { savedLocationResult ->
                                savedLocationResult.dataOrNull()?.locationName?.contains(it.data.locationName) ?: false
                            }
                    }

            // Saved markers come first. Failed feature markers were already removed above, so only
            // saved-location errors can remain here.
            val mapMarkers = savedLocationsResult + mapMarkerNotNearSavedLocations
            // Success if at least one marker loaded; failed entries are left out of the list.
            if (mapMarkers.any { !it.isError() }) {
                _viewState.value =
                    viewState.value.copy(
                        radarMapMarker =
                            UiState.Success(
                                mapMarkers.mapNotNull { it.dataOrNull() },
                            ),
                    )
            } else {
                // Also reached when there are no saved locations and no usable features, since
                // any() on an empty list is false.
                _viewState.value =
                    viewState.value.copy(
                        radarMapMarker = UiState.Error(DomainError.NO_RADAR_MAP_MARKERS.toErrorMessage()),
                    )
            }
        }
    }

    /**
     * Resets the marker slice to Loading, for example before new markers are generated.
     */
    fun clearMapMarker() {
        _viewState.value =
            viewState.value.copy(
                radarMapMarker = UiState.Loading,
            )
    }

    /**
     * One day-box lookup per saved location, run in order. Each takes only the first emission of
     * the flow. The marker label is the main and extra label joined by a space.
     */
    private suspend fun getMapMarkerForSavedLocations(radarLocations: List<RadarLocation>): List<Result<RadarMapMarker>> =
        radarLocations
            .map { location ->
                val dayBoxResult =
                    getDayBoxFlowUseCase(
                        geoHash = location.geoHash,
                        timeZone = ZoneId.systemDefault(),
                        locationKey =
                            LocationKey.fromType(
                                locationType = location.type,
                                geoHash = location.geoHash,
                            ),
                    ).first()
                // Errors keep their domain error, so generateMapMarker can tell failed saved
                // locations apart.
                val mapMarker =
                    dayBoxResult
                        .let {
                            when (it) {
                                is Result.Success ->
                                    Result.Success(
                                        it.data.mapRadarMapMarker(
                                            geoHash = location.geoHash,
                                            latLng = LatLng(location.latLng.latitude, location.latLng.longitude),
                                            locationName = "${location.label.main} ${location.label.extra}",
                                            locationType = location.type,
                                        ),
                                    )

                                is Result.Error -> Result.Error(it.error)
                            }
                        }
                mapMarker
            }

    /**
     * Like the other report functions, it reads the view state when the coroutine runs, not when
     * it is called. The location label is null while locations are not loaded.
     */
    fun reportRadarSliderDragged() =
        viewModelScope.launch(handler) {
            analyticsReporting.reportRadarSliderDragged(
                activeRadarType = viewState.value.radarState.radarType,
                locationLabel = viewState.value.radarLocations.dataOrNull()?.getFocusedLocationName(),
                radarPlayType = viewState.value.radarState.radarPlayType,
            )
        }

    fun reportRadarSliderClick() =
        viewModelScope.launch(handler) {
            analyticsReporting.reportRadarSliderClick(
                activeRadarType = viewState.value.radarState.radarType,
                locationLabel = viewState.value.radarLocations.dataOrNull()?.getFocusedLocationName(),
                radarPlayType = viewState.value.radarState.radarPlayType,
            )
        }

    fun reportStartRadarAnimation() =
        viewModelScope.launch(handler) {
            analyticsReporting.reportStartRadarAnimation(
                activeRadarType = viewState.value.radarState.radarType,
                locationLabel = viewState.value.radarLocations.dataOrNull()?.getFocusedLocationName(),
                radarPlayType = viewState.value.radarState.radarPlayType,
            )
        }

    fun reportPauseRadarAnimation() =
        viewModelScope.launch(handler) {
            analyticsReporting.reportPauseRadarAnimation(
                activeRadarType = viewState.value.radarState.radarType,
                locationLabel = viewState.value.radarLocations.dataOrNull()?.getFocusedLocationName(),
                radarPlayType = viewState.value.radarState.radarPlayType,
            )
        }

    /**
     * Reports the play type the user toggled to, which can differ from the stored radarPlayType.
     */
    fun reportRadarToggleClick(toggledRadarPlayType: RadarPlayType) =
        viewModelScope.launch(handler) {
            analyticsReporting.reportRadarToggleClick(
                locationLabel = viewState.value.radarLocations.dataOrNull()?.getFocusedLocationName(),
                radarPlayType = toggledRadarPlayType,
                activeRadarType = viewState.value.radarState.radarType,
            )
        }

    /**
     * Sends the clicked type and play type as passed in, with no location label.
     */
    fun reportRadarTypeChanged(
        clickedType: RadarType,
        radarPlayType: RadarPlayType,
    ) = viewModelScope.launch(handler) {
        analyticsReporting.reportRadarTypeClicked(
            clickedType = clickedType,
            radarPlayType = radarPlayType,
        )
    }

    /**
     * Always sends the same ad type and position.
     */
    fun reportAdViewed() =
        viewModelScope.launch(handler) {
            analyticsReporting.reportAdViewed(adType = "Banner", adPosition = 1)
        }

    /**
     * Default arguments are taken from the view state at call time; the focused location is read
     * later, inside the coroutine.
     */
    fun reportScreenView(
        activeRadarType: RadarType = viewState.value.radarState.radarType,
        radarPlayType: RadarPlayType = viewState.value.radarState.radarPlayType,
    ) = viewModelScope.launch(handler) {
        // Label and type are both null while locations are Loading or Error.
        val activeLocation = viewState.value.radarLocations.dataOrNull()?.getFocusedLocation()

        screenViewReporting.reportRadar(
            locationLabel = activeLocation?.label,
            locationType = activeLocation?.type,
            activeRadarType = activeRadarType,
            radarPlayType = radarPlayType,
        )
    }

    /**
     * Three slices updated on their own. Locations and markers start as Loading, and the radar
     * state starts as the default RadarState.
     */
    data class ViewState(
        val radarState: RadarState = RadarState(),
        val radarLocations: UiState<RadarLocations> = UiState.Loading,
        val radarMapMarker: UiState<List<RadarMapMarker>> = UiState.Loading,
    )

    /**
     * Builds RadarViewModel from injected dependencies, passing each one through unchanged.
     */
    class Factory
        @Inject
        constructor(
            private val featureFlagUtils: FeatureFlagUtils,
            private val analyticsReporting: AnalyticsReporting,
            private val screenViewReporting: ScreenViewReporting,
            private val preferencesDataSource: PreferencesDataSource,
            private val getAllLocationsUseCase: GetAllLocationsUseCase,
            private val getSavedLocationUseCase: GetSavedLocationUseCase,
            private val getOldLocationUseCase: GetOldLocationUseCase,
            private val getCurrentLocationUseCase: GetCurrentLocationUseCase,
            private val saveFavouriteLocationIfMissingUsingGeoHashUseCase: SaveFavouriteLocationIfMissingUsingGeoHashUseCase,
            private val getDayBoxFlowUseCase: GetDayBoxFlowUseCase,
            private val getDayBoxWithoutCacheUseCase: GetDayBoxWithoutCacheUseCase,
        ) : ViewModelProvider.Factory {
            // Returns a RadarViewModel whatever modelClass is asked for, cast to T.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return RadarViewModel(
                    featureFlagUtils,
                    analyticsReporting,
                    screenViewReporting,
                    preferencesDataSource,
                    getAllLocationsUseCase,
                    getSavedLocationUseCase,
                    getOldLocationUseCase,
                    getCurrentLocationUseCase,
                    saveFavouriteLocationIfMissingUsingGeoHashUseCase,
                    getDayBoxFlowUseCase,
                    getDayBoxWithoutCacheUseCase,
                ) as T
            }
        }

    companion object {
        /**
         * 1800 seconds: a cached marker is fetched again once its lastUpdated is more than 30
         * minutes old.
         */
        private const val FIFTEEN_MIN_IN_SECONDS = 1800L
        /**
         * Upper bound on _cachedMapMarkers; reaching it evicts the oldest entry before a new one
         * is added.
         */
        private const val MAX_NUMBER_OF_CACHED_LOCATIONS = 50
    }
}
