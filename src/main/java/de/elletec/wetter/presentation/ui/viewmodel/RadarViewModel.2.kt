/*
 * Runs the radar map screen's state and analytics. initialize picks the focused location from the
 * stored locations, the active-location preference or a deeplink id, then emits either an initial
 * map state or a one-shot camera move. reinitRadarFrames builds time-stepped frames of tile URL
 * templates: 12 quarter-hour frames for NOW, 48 hourly frames for H48. observeCurrentLocation
 * keeps the device location flowing, and renames the focus while the focused location is the
 * current one. Most report methods suspend until a non-null label and at least one RadarState have
 * been emitted, so they depend on initialize and reinitRadarFrames having run.
 */
package de.elletec.wetter.presentation.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.mapbox.mapboxsdk.geometry.LatLng
import de.elletec.wetter.FlavorConstant
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.db.room.LocationType
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.model.entities.FeedbackInfo
import de.elletec.wetter.data.model.entities.LocationLabel
import de.elletec.wetter.data.model.entities.dto.RadarLayerType
import de.elletec.wetter.data.model.entities.dto.RadarType
import de.elletec.wetter.data.model.entities.label
import de.elletec.wetter.data.net.RestRepository
import de.elletec.wetter.data.repository.CurrentLocationRepository
import de.elletec.wetter.data.repository.RichLocation
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.DaltaLixReportingUtil
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlag
import de.elletec.wetter.presentation.utils.featureFlag.FeatureFlagUtil
import de.elletec.wetter.presentation.utils.toStartOfHour
import java.time.ZoneOffset
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Built only through the nested Factory, which passes the same seven injected dependencies
 * straight through.
 */
class RadarViewModel(
    private val dbRoomHelper: DBRoomHelper,
    private val preferencesHelper: PreferencesHelper,
    private val analyticsReportUtil: AnalyticsReportUtil,
    private val daltaLixReportingUtil: DaltaLixReportingUtil,
    private val repository: RestRepository,
    private val currentLocationRepository: CurrentLocationRepository,
    private val featureFlagUtil: FeatureFlagUtil,
) : ViewModel() {

    /**
     * Kept so that repeated observeCurrentLocation calls reuse one running collector and so that
     * pauseObserveCurrentLocation has a job to cancel.
     */
    private var locationObservation: Job? = null
    /**
     * A plain variable written by initialize. observeCurrentLocation reads it to decide whether
     * location updates rename the focus, and reportGA4ScreenView reads it for the location type.
     */
    private var focusedLocation: FocusedLocation? = null

    /**
     * Replay 1 with DROP_OLDEST means emit never suspends, and a late collector or a report's
     * first() always gets the newest RadarState. Before the first emission, first() waits.
     */
    private val _initRadar = MutableSharedFlow<RadarState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val initRadar: Flow<RadarState>
        get() = _initRadar.asSharedFlow()

    /**
     * Has no replay and no buffer, so a camera move emitted while nobody collects is dropped, not
     * queued.
     */
    private val _forceCameraFocus = MutableSharedFlow<LatLng>()
    val forceCameraFocus: SharedFlow<LatLng>
        get() = _forceCameraFocus.asSharedFlow()

    /**
     * Stays null until initialize resolves a focused location. With no stored location and no
     * deeplink, it is never set.
     */
    private val _initialMapState = MutableStateFlow<InitialMapState?>(null)
    val initialMapState: StateFlow<InitialMapState?>
        get() = _initialMapState.asStateFlow()

    private val _currentLocation = MutableStateFlow<RichLocation?>(null)
    val currentLocation: StateFlow<RichLocation?>
        get() = _currentLocation.asStateFlow()

    private val _focusedLocationName: MutableStateFlow<LocationLabel?> = MutableStateFlow(null)
    val focusedLocationName: StateFlow<LocationLabel?>
        get() = _focusedLocationName.asStateFlow()

    /**
     * Read once when the view model is created. Later flag changes are not picked up.
     */
    private val _feedbackInfo = MutableStateFlow(featureFlagUtil.getFeedbackInfo())
    val feedbackInfo: StateFlow<FeedbackInfo>
        get() = _feedbackInfo.asStateFlow()

    /**
     * Read once here, while createUrlForFrame checks the same flag again on every call.
     */
    private val _debugLegendVisible = MutableStateFlow(
        featureFlagUtil.isFeatureEnabled(FeatureFlag.RAIN_DEBUG)
    )
    val debugLegendVisible: StateFlow<Boolean>
        get() = _debugLegendVisible.asStateFlow()

    fun initialize(deeplink: String?) {
        viewModelScope.launch {
            // Cleared first, so coroutines that run while the database lookups suspend see no
            // focus rather than a previous one.
            focusedLocation = null
            val locations = dbRoomHelper.getAllLocations()
            val activeKey = preferencesHelper.activeLocationKey
            // If there is no active key, or the key matches no stored location, the first stored
            // location is used. If nothing is stored, the focus stays null.
            focusedLocation = (
                    if (activeKey == null) locations.firstOrNull()
                    else dbRoomHelper.getLocation(activeKey) ?: locations.firstOrNull()
                    )?.toFocusedLocation()

            // The stored focus gets the initial camera point at once, even if a deeplink overrides
            // it below.
            focusedLocation?.let {
                _initialMapState.emit(
                    InitialMapState(
                        locations = locations,
                        focusedLatLng = it.latLng
                    )
                )
            }

            // open radar from deeplink; the location id is the last "-" separated part
            val locationId = deeplink?.split("-")?.lastOrNull()?.toLongOrNull()
            // The id is taken from the last "-" part. "city-12345" gives 12345, while "city" or
            // "city-12x" give null and keep the stored focus.
            if (locationId == null) {
                focusedLocation?.label?.let {
                    _focusedLocationName.emit(it)
                }
                return@launch
            }

            // if there was no previous focused location: center it as an initial camera point
            val centerOnFirstFocus = focusedLocation == null

            // The deeplinked location replaces the stored focus, so current-location renaming and
            // GA4 reports now follow its type.
            focusedLocation = repository.getLocationById(locationId).toFocusedLocation()
            focusedLocation?.let {
                _focusedLocationName.emit(it.label)

                // When no stored location existed, no initial map state was emitted above, so this
                // one serves as the first. Otherwise the map already has one and only the camera
                // is moved.
                if (centerOnFirstFocus) {
                    _initialMapState.emit(
                        InitialMapState(
                            locations = locations,
                            focusedLatLng = it.latLng
                        )
                    )
                } else {
                    _forceCameraFocus.emit(it.latLng)
                }
            }
        }
    }

    /**
     * Skips start-up while the previous job is active. A cancelled job is inactive, so this
     * restarts after a pause. Only non-null results are collected, and failed results are ignored.
     */
    fun observeCurrentLocation() {
        if (locationObservation?.isActive == true) return
        locationObservation = viewModelScope.launch {
            currentLocationRepository.currentRichLocationFlow.filterNotNull().collectLatest { result ->
                result.onSuccess { location ->
                    _currentLocation.emit(location)
                    // Only a focus of type Current follows device movement. A stored or deeplinked
                    // city keeps its own label.
                    if (focusedLocation?.type == LocationType.Current) {
                        _focusedLocationName.emit(location.label)
                    }
                }
            }
        }
    }

    /**
     * Resuming is the same start-up. The active-job guard stops a duplicate collector.
     */
    fun resumeObserveCurrentLocation() = observeCurrentLocation()

    /**
     * Cancels but keeps the reference. The inactive job then lets the next observe call launch a
     * new one.
     */
    fun pauseObserveCurrentLocation() {
        locationObservation?.cancel()
    }

    fun reportRainRadarControls(action: String) = analyticsReportUtil.reportRainRadarControls(action)

    fun reportRainRadarProgress() = analyticsReportUtil.reportRainRadarProgress()

    /**
     * Emits the new frame list together with its mode, so reports reading radarMode through
     * _initRadar see the latest switch.
     */
    fun reinitRadarFrames(newRadarMode: RadarMode) {
        viewModelScope.launch {
            val maps: List<Frame> = when (newRadarMode) {
                RadarMode.NOW -> createNowFrames()
                RadarMode.H48 -> createDaysFrames()
            }
            _initRadar.emit(RadarState(maps, newRadarMode))
        }
    }

    /**
     * Rounds the current UTC minute down to a quarter hour. At 10:37 that gives 10:30, and the
     * frames start one hour earlier at 09:30.
     */
    private fun createNowFrames(): List<Frame> {
        val now = ZonedDateTime.now(ZoneOffset.UTC).withSecond(0).withNano(0)
        val minute = when (now.minute) {
            in 0..14 -> 0
            in 15..29 -> 15
            in 30..44 -> 30
            in 45..59 -> 45
            else -> 0
        }
        // ZonedDateTime is immutable, so each frame keeps the value it was created with, while
        // also() moves the shared variable 15 minutes on. Twelve steps from 09:30 end at 12:15.
        var startTimestamp = now.withMinute(minute).minusMinutes(60)
        return (0 until 12).map {
            createFrame(startTimestamp).also {
                startTimestamp = startTimestamp.plusMinutes(15)
            }
        }
    }

    /**
     * Makes 48 frames one hour apart, beginning at the now.toStartOfHour() value and adding 0 to
     * 47 hours.
     */
    private fun createDaysFrames(): List<Frame> {
        val now = ZonedDateTime.now(ZoneOffset.UTC)
        val startTimestamp = now.toStartOfHour()
        return (0 until 48).map { offset ->
            createFrame(startTimestamp.plusHours(offset.toLong()))
        }
    }

    /**
     * One frame holds a URL and an analytics key for each RadarLayerType value. The key joins
     * "rainradar", the enum name and the timestamp's text with "|".
     */
    private fun createFrame(startTimestamp: ZonedDateTime): Frame {
        val radarLayersWithUrl = RadarLayerType.values().associate {
            val url = createUrlForFrame(startTimestamp, it)
            val key = "rainradar|${it.name}|${startTimestamp}"
            it to FrameForRadarType(
                url = url,
                analyticKey = key
            )
        }
        return Frame(startTimestamp, radarLayersWithUrl)
    }

    /**
     * The debug flag is checked on every call, so frames built before and after a flag change can
     * use different precipitation layers. Timestamps are converted to UTC before formatting, and
     * {z}/{x}/{y} are left in place as a tile template.
     */
    fun createUrlForFrame(startTimestamp: ZonedDateTime, type: RadarLayerType): String {
        val layer = if (featureFlagUtil.isFeatureEnabled(FeatureFlag.RAIN_DEBUG)) "currentPrecipitationDebug"
        else "currentPrecipitation"
        val stamp = startTimestamp.withZoneSameInstant(ZoneOffset.UTC)
        return when (type) {
            RadarLayerType.RAIN -> {
                "${FlavorConstant.WETTER_API_ENDPOINT}/t/$layer/${stamp.format(formatterRadarTileUrl)}/{z}/{x}/{y}/256.png"
            }
            RadarLayerType.SUN -> {
                // The sun tile always uses 21:00 UTC of the frame's own UTC day. A 10:00 frame and
                // a 23:00 frame on the same day share one sun tile.
                val sunStart = stamp.withHour(21).withMinute(0)
                "${FlavorConstant.WETTER_API_ENDPOINT}/t/sunDuration/${
                    sunStart.format(
                        formatterRadarTileUrl
                    )
                }/{z}/{x}/{y}/256.png"
            }
            RadarLayerType.WIND -> {
                "${FlavorConstant.WETTER_API_ENDPOINT}/t/currentWindSpeed/${stamp.format(formatterRadarTileUrl)}/{z}/{x}/{y}/256.png"
            }
            RadarLayerType.CLOUD -> {
                "${FlavorConstant.WETTER_API_ENDPOINT}/t/clouds/${stamp.format(formatterRadarTileUrl)}/{z}/{x}/{y}/256.png"
            }
            RadarLayerType.LIGHTNING -> {
                "${FlavorConstant.WETTER_API_ENDPOINT}/t/lightning/${stamp.format(formatterRadarTileUrl)}/{z}/{x}/{y}/256.png"
            }
            RadarLayerType.WARNING_WIND -> {
                "${FlavorConstant.WETTER_API_ENDPOINT}/t/windWarning/${stamp.format(formatterRadarTileUrl)}/{z}/{x}/{y}/256.png"
            }
            RadarLayerType.WARNING_THUNDERSTORM -> {
                "${FlavorConstant.WETTER_API_ENDPOINT}/t/thunderStormWarning/${stamp.format(formatterRadarTileUrl)}/{z}/{x}/{y}/256.png"
            }
        }
    }

    /**
     * Like the other reports, this waits for a non-null label and a replayed RadarState. If
     * neither ever arrives, the coroutine waits until viewModelScope is cancelled.
     */
    private fun reportRadarCameraZoomedOut(activeRadarType: RadarType) =
        viewModelScope.launch {
            analyticsReportUtil.reportRadarCameraZoomedOut(
                radarType = activeRadarType,
                label = focusedLocationName.filterNotNull().first(),
                radarMode = _initRadar.first().radarMode,
            )
        }

    private fun reportRadarCameraZoomedIn(activeRadarType: RadarType) =
        viewModelScope.launch {
            analyticsReportUtil.reportRadarCameraZoomedIn(
                radarType = activeRadarType,
                label = focusedLocationName.filterNotNull().first(),
                radarMode = _initRadar.first().radarMode,
            )
        }

    fun reportRadarSliderDragged(activeRadarType: RadarType) =
        viewModelScope.launch {
            analyticsReportUtil.reportRadarSliderDragged(
                radarType = activeRadarType,
                label = focusedLocationName.filterNotNull().first(),
                radarMode = _initRadar.first().radarMode,
            )
        }

    fun reportRadarSliderClick(activeRadarType: RadarType) =
        viewModelScope.launch {
            analyticsReportUtil.reportRadarSliderClick(
                radarType = activeRadarType,
                label = focusedLocationName.filterNotNull().first(),
                radarMode = _initRadar.first().radarMode,
            )
        }

    /**
     * Equal zoom levels report nothing. Only a strict increase or decrease sends an event.
     */
    fun reportRadarZoomChanged(activeRadarType: RadarType, currentZoom: Double, prevZoom: Double) {
        if (currentZoom > prevZoom) {
            reportRadarCameraZoomedIn(activeRadarType)
        }
        if (currentZoom < prevZoom) {
            reportRadarCameraZoomedOut(activeRadarType)
        }
    }

    fun reportStartRadarAnimation(activeRadarType: RadarType) =
        viewModelScope.launch {
            analyticsReportUtil.reportStartRadarAnimation(
                radarType = activeRadarType,
                label = focusedLocationName.filterNotNull().first(),
                radarMode = _initRadar.first().radarMode,
            )
        }

    fun reportPauseRadarAnimation(activeRadarType: RadarType) =
        viewModelScope.launch {
            analyticsReportUtil.reportPauseRadarAnimation(
                radarType = activeRadarType,
                label = focusedLocationName.filterNotNull().first(),
                radarMode = _initRadar.first().radarMode,
            )
        }

    /**
     * Uses the mode passed in by the caller, not the one stored in _initRadar, so the mode that
     * was clicked is the one reported.
     */
    fun reportRadarToggleClick(radarMode: RadarMode, activeRadarType: RadarType) =
        viewModelScope.launch {
            analyticsReportUtil.reportRadarToggleClick(
                focusedLocationName.filterNotNull().first(),
                radarMode = radarMode,
                radarType = activeRadarType
            )
        }

    /**
     * Needs no location label, so it waits only for the first RadarState.
     */
    fun reportRadarTypeChanged(clickedType: RadarType) =
        viewModelScope.launch {
            analyticsReportUtil.reportRadarTypeClicked(
                radarType = clickedType,
                radarMode = _initRadar.first().radarMode,
            )
        }

    /**
     * The label is awaited before the type is read. If focusedLocation is null at that moment, the
     * event is dropped silently.
     */
    fun reportGA4ScreenView(activeRadarType: RadarType) =
        viewModelScope.launch {
            val label = focusedLocationName.filterNotNull().first()
            val type = focusedLocation?.type ?: return@launch
            daltaLixReportingUtil.reportRadarGA4(
                label = label,
                locationType = type,
                radarMode = _initRadar.first().radarMode,
                radarType = activeRadarType,
            )
        }

    /**
     * Holds the same dependencies as the view model so that a ViewModelProvider can build it with
     * them.
     */
    class Factory @Inject constructor(
        private val dbRoomHelper: DBRoomHelper,
        private val preferencesHelper: PreferencesHelper,
        private val analyticsReportUtil: AnalyticsReportUtil,
        private val daltaLixReportingUtil: DaltaLixReportingUtil,
        private val repository: RestRepository,
        private val currentLocationRepository: CurrentLocationRepository,
        private val featureFlagUtil: FeatureFlagUtil,
    ) : ViewModelProvider.Factory {

        /**
         * modelClass is ignored and a RadarViewModel is always returned. Asking for another type
         * fails only where the caller uses the result as that type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RadarViewModel(
                dbRoomHelper = dbRoomHelper,
                preferencesHelper = preferencesHelper,
                analyticsReportUtil = analyticsReportUtil,
                daltaLixReportingUtil = daltaLixReportingUtil,
                repository = repository,
                currentLocationRepository = currentLocationRepository,
                featureFlagUtil = featureFlagUtil,
            ) as T
        }
    }
}
