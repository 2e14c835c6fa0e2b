/*
 * Backs the widget settings screen: it loads the saved locations and the widget's stored row to
 * fill a ViewState, and it handles user intents that edit the search text, the selection and the
 * colors. On save it writes the widget row and posts an event naming the widget class to refresh.
 * The selected location travels as a pair of a key and an optional search result, and the second
 * half decides in saveWidget whether the location is stored through OSM data or by geohash. Colors
 * are stored as #AARRGGBB strings and parsed back into Compose colors on load. The Factory
 * supplies the widget id and the configure flag through CreationExtras built by getCreationExtras.
 */
package de.elletec.wetter.presentation.widget.remoteviews.settings

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.widgetFormat
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.datasource.WidgetRoomDataSource
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.model.locations.LocationSearchResultEntity
import de.elletec.wetter.domain.model.locations.searchResultName
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsFlowUseCase
import de.elletec.wetter.domain.usecase.locations.GetLocationSearchResultListUseCase
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase
import de.elletec.wetter.domain.usecase.locations.SaveFavouriteLocationIfMissingUsingGeoHashUseCase
import de.elletec.wetter.domain.usecase.locations.SaveFixedLocationIfMissingUsingOsmUseCase
import de.elletec.wetter.presentation.shared.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.theme.weather_background
import de.elletec.wetter.presentation.theme.weather_black
import de.elletec.wetter.presentation.theme.weather_white
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import de.elletec.wetter.presentation.widget.WidgetLocationSearchResult
import de.elletec.wetter.presentation.widget.remoteviews.rainradar.RainRadarWidget
import de.elletec.wetter.presentation.widget.remoteviews.sunhour.SunHoursWidget
import java.time.Instant
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import unnamed.SharedWetterDe

class WidgetSettingsViewModel(
    private val widgetId: Int,
    private val widgetConfigure: Boolean,
    private val appWidgetManager: AppWidgetManager,
    private val analyticsReporting: AnalyticsReporting,
    private val screenViewReporting: ScreenViewReporting,
    private val widgetRoomDataSource: WidgetRoomDataSource,
    private var permissionsDataSource: PermissionsDataSource,
    private val getAllLocationsFlowUseCase: GetAllLocationsFlowUseCase,
    private val getSavedLocationUseCase: GetSavedLocationUseCase,
    private val getLocationSearchResultListUseCase: GetLocationSearchResultListUseCase,
    private val saveFixedLocationIfMissingUsingOsmUseCase: SaveFixedLocationIfMissingUsingOsmUseCase,
    private val saveFavouriteLocationIfMissingUsingGeoHashUseCase: SaveFavouriteLocationIfMissingUsingGeoHashUseCase,
    private val dispatcher: CoroutineDispatcher,
) : BaseViewModel<WidgetSettingsViewModel.ViewState, WidgetSettingsViewModel.ViewIntent, WidgetSettingsViewModel.ViewEvent>() {
    /**
     * Age in milliseconds (20 minutes = 1,200,000 ms) beyond which getLastUpdatedColor paints the
     * last-update text red.
     */
    private val criticalUpdatePeriod = 20.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
    /**
     * Holds the running search so that updateLocationSearch can cancel it, which keeps an older,
     * slower query from overwriting the results for the newest text.
     */
    private var searchJob: Job? = null

    /**
     * Computed once on first use. It is true only when the id is valid and the installed
     * provider's class name equals RainRadarWidget's canonical name, so a widget with no provider
     * info counts as not radar.
     */
    private val isRadarWidget: Boolean by lazy {
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            val info = appWidgetManager.getAppWidgetInfo(widgetId)
            if (info?.provider?.className == RainRadarWidget::class.java.canonicalName) {
                return@lazy true
            }
        }

        false
    }

    /**
     * Each Result from the use case becomes a list, which is empty when the Result carries no
     * data, and consecutive equal lists are dropped.
     */
    private val locationsFlow: Flow<List<LocationEntity>> =
        LocationsFlowMap(getAllLocationsFlowUseCase()).distinctUntilChanged()

    /**
     * Starts the asynchronous load and returns the default state at once; initUI fills the state
     * in later through updateViewState.
     */
    override fun initViewState(): ViewState {
        initUI()
        return ViewState()
    }

    /**
     * Routes each intent to its handler; the when covers every subtype of the sealed ViewIntent,
     * so a new intent type needs a branch here.
     */
    override fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.UpdateBackground -> updateBackgroundColor(intent.color)
            ViewIntent.ToggleForeground -> toggleForegroundColor()
            is ViewIntent.UpdateWidgetIntent -> updateWidget(intent.andFinish)
            is ViewIntent.PermissionsDialog -> updateViewState {
                this.copy(showBackgroundLocationDialog = intent.show)
            }

            ViewIntent.CheckPermissionsGranted -> checkPermissionsGranted()
            is ViewIntent.LocationSearchChanged -> updateLocationSearch(intent.newLocationSearch)
        }
    }

    /**
     * Runs on the injected dispatcher. It first builds the saved-locations list, and then the
     * stored widget row restores the selection, colors and last update. Only the first emission of
     * each flow is read, so later database changes do not refresh this screen.
     */
    private fun initUI() = viewModelScope.launch(dispatcher) {
        val locations = locationsFlow.first()

        updateViewState { val state = this;
            // Each kept location becomes a tappable entry whose click selects its key with no
            // search result, which makes saveWidget take the geohash branch.
            state.copy(savedLocations = locations.mapNotNull { location ->
                // In the radar widget show only the current location and locations in Germany
                if (!isRadarWidget || location.isCurrentLocation || SharedWetterDe.location.isGermanGeohash(location.geoHash)) {
                    val searchResult = location.searchResultName
                    WidgetLocationSearchResult(searchResult) {
                        updateViewState {
                            this.copy(
                                selectedLocation = location.key to null,
                                locationSearch = searchResult,
                                showUpdateInBackground = showUpdateInBackground(location.key)
                            )
                        }
                    }
                } else {
                    // Locations outside the radar filter are dropped by mapNotNull.
                    null
                }
            })
        }

        // Null for a widget with no stored row yet. The defaults below then apply:
        // weather_background, weather_white, a red last-update color and an empty last-update
        // text.
        val widget = widgetRoomDataSource.getWidgetFlow(widgetId).first()
        val locationKey = widget?.locationKey
        val lastUpdateColor = getLastUpdatedColor(widget?.lastUpdate)
        // Stored colors are strings parsed by toColor, and a string that parseColor cannot read
        // throws IllegalArgumentException here.
        val backgroundColor = widget?.background?.toColor() ?: weather_background
        val foregroundColor = widget?.foreground?.toColor() ?: weather_white

        val colors = ViewState.Colors(
            lastUpdateColor = lastUpdateColor,
            foregroundColor = foregroundColor,
            backgroundColor = backgroundColor
        )

        // Resolves the stored key to a display name; a failed lookup or a missing key leaves the
        // search field empty.
        val savedLocationName =
            if (locationKey != null) getSavedLocationUseCase(locationKey).dataOrNull()
                ?.searchResultName
            else null

        // The stored key is selected with no search result, so saving without a new choice keeps
        // it and goes through the geohash branch. The last-update block is hidden during first
        // configuration, and the colors section is hidden for the radar widget.
        updateViewState {
            this.copy(
                selectedLocation = locationKey to null,
                locationSearch = savedLocationName.orEmpty(),
                lastUpdate = formatLastUpdate(widget?.lastUpdate),
                colors = colors,
                showUpdateInBackground = showUpdateInBackground(locationKey),
                showLastUpdateContainer = !widgetConfigure,
                showColorsSection = !isRadarWidget
            )
        }
    }

    /**
     * Shows the typed text at once, then replaces the result list with the first emission of the
     * search for that text; a null first emission clears the list.
     */
    private fun updateLocationSearch(newLocationSearch: String) {
        updateViewState { this.copy(locationSearch = newLocationSearch) }

        searchJob?.cancel()
        // Unlike initUI, this runs on viewModelScope's own dispatcher rather than the injected
        // one.
        searchJob = viewModelScope.launch {
            val results = getLocationSearchResultListUseCase(newLocationSearch).firstOrNull()

            updateViewState {
                this.copy(
                    locationSearchResults = results?.map { result ->
                        WidgetLocationSearchResult(result.title) {
                            // Picking a result stores the result itself as the second half of the
                            // pair, so saveWidget saves it through its OSM type and id; it also
                            // empties the result list.
                            updateViewState {
                                this.copy(
                                    selectedLocation = LocationKey.fromDbValue(result.location.geoHash) to result,
                                    locationSearch = result.title,
                                    locationSearchResults = emptyList()
                                )
                            }
                        }
                    }.orEmpty()
                )
            }
        }
    }

    /**
     * Picking a background also resets the foreground to its contrast color, which overrides any
     * earlier toggle.
     */
    private fun updateBackgroundColor(backgroundColor: Color) = viewModelScope.launch {
        val foregroundColor = backgroundColor.getContrastColor()
        updateViewState {
            this.copy(
                colors = this.colors.copy(foregroundColor = foregroundColor, backgroundColor = backgroundColor)
            )
        }
    }

    /**
     * Any foreground other than weather_white becomes weather_white; only white flips to black.
     */
    private fun toggleForegroundColor() = viewModelScope.launch {
        updateViewState {
            val newColor = if (this.colors.foregroundColor == weather_white) {
                weather_black
            } else {
                weather_white
            }
            this.copy(colors = this.colors.copy(foregroundColor = newColor))
        }
    }

    /**
     * Saving finishes before the event is posted. The event goes out only when the widget's
     * provider class is listed in widgetClasses. For an unknown or missing provider the settings
     * are still saved, but no update event follows.
     */
    private fun updateWidget(andFinish: Boolean) = viewModelScope.launch {
        saveWidget()
        val provider = appWidgetManager.getAppWidgetInfo(widgetId)?.provider
        val clazz = widgetClasses.firstOrNull { provider?.className == it.canonicalName }
        if (clazz != null) {
            val event = ViewEvent.UpdateWidget(clazz, widgetId, andFinish)
            postViewEvent(event)
        }
    }

    /**
     * Picks black on light colors and white on dark ones using relative luminance in the range
     * 0..1. For example, pure white (1.0) gives black and pure black (0.0) gives white, and
     * exactly 0.5 falls to white.
     */
    private fun Color.getContrastColor(): Color {
        return if (ColorUtils.calculateLuminance(this.toArgb()) > 0.5) {
            weather_black
        } else {
            weather_white
        }
    }

    /**
     * The banner flag follows the permission alone, without the location and SDK checks of
     * showUpdateInBackground, and the dialog is closed.
     */
    private fun checkPermissionsGranted() {
        updateViewState {
            this.copy(
                showUpdateInBackground = !permissionsDataSource.hasLocationBackgroundPermissions(),
                showBackgroundLocationDialog = false
            )
        }
    }

    /**
     * True only when the key is the current location, the background location permission is
     * missing, and the device runs Android 10 (Q) or later.
     */
    private fun showUpdateInBackground(locationKey: LocationKey?) =
        locationKey is LocationKey.Special.Current && !permissionsDataSource.hasLocationBackgroundPermissions() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Stores the location first so that the widget row can point at the key the use case returns,
     * then writes the row with the colors as #AARRGGBB strings.
     */
    private suspend fun saveWidget() {
        val locationKey = viewState.value.selectedLocation.first
        // Disable save widget if no location is selected
        if (locationKey == null) return

        val resultEntity = viewState.value.selectedLocation.second
        // If the location was selected from a search result
        val savedLocationKey = if (resultEntity != null) {
            val type = resultEntity.osmType
            val id = resultEntity.osmId
            // The analytics lambda is handed to the use case, which decides when to call it; a
            // null result falls back to the selected key below.
            saveFixedLocationIfMissingUsingOsmUseCase(
                type,
                id,
                locationKey,
                resultEntity
            ) { analyticsReporting.reportLocationAddedFromWidget() }?.key
        } else {
            // Saved and restored locations arrive here with no search result; a Result without
            // data also falls back to the selected key.
            saveFavouriteLocationIfMissingUsingGeoHashUseCase(
                locationKey
            ) { analyticsReporting.reportLocationAddedFromWidget() }.dataOrNull()?.key
        }

        val colors = viewState.value.colors
        // Example: opaque 0xFF336699 becomes "#FF336699".
        val backgroundColor = colors.backgroundColor.toArgb().toArgbString()
        val foregroundColor = colors.foregroundColor.toArgb().toArgbString()

        // The key returned by the save use case is preferred, and the selected key is used when
        // the use case returns none.
        widgetRoomDataSource.insertWidget(
            widgetId,
            savedLocationKey ?: locationKey,
            backgroundColor,
            foregroundColor
        )
    }

    fun reportWidgetSettings(widgetName: String) =
        analyticsReporting.reportWidgetSettings(widgetName)

    fun reportScreenView() = screenViewReporting.reportWidgetSettings()

    /**
     * Empty when the widget has never updated; otherwise the time is formatted in the device's
     * default zone with widgetFormat.
     */
    private fun formatLastUpdate(lastUpdated: Instant?): String =
        lastUpdated?.atZone(ZoneId.systemDefault())?.formatDateTime(widgetFormat).orEmpty()

    /**
     * White while the last update is at most 20 minutes old, red when it is older or absent.
     * Example: for an update at 10:00, at 10:15 the limit of 10:20 is still ahead, so the text is
     * white; at 10:25 it is red.
     */
    private fun getLastUpdatedColor(lastUpdated: Instant?): Color =
        if (lastUpdated != null && lastUpdated.plusMillis(criticalUpdatePeriod) >= Instant.now()) {
            weather_white
        } else {
            Color.Red
        }

    /**
     * selectedLocation pairs the key to save with the search result it came from. The second half
     * is null for saved or restored locations, and it selects the branch taken in saveWidget.
     */
    data class ViewState(
        val selectedLocation: Pair<LocationKey?, LocationSearchResultEntity?> = null to null,
        val locationSearch: String = "",
        val locationSearchResults: List<WidgetLocationSearchResult> = emptyList(),
        val savedLocations: List<WidgetLocationSearchResult> = emptyList(),
        val lastUpdate: String = "",
        val colors: Colors = Colors(),
        val showUpdateInBackground: Boolean = false,
        val showLastUpdateContainer: Boolean = false,
        val showColorsSection: Boolean = true,
        val showBackgroundLocationDialog: Boolean = false
    ) : BaseViewModel.BaseViewState {
        data class Colors(
            val lastUpdateColor: Color = weather_white,
            val foregroundColor: Color = weather_white,
            val backgroundColor: Color = weather_background
        )
    }

    sealed class ViewIntent : BaseViewModel.BaseViewIntent {
        data class UpdateBackground(val color: Color) : ViewIntent()
        data object ToggleForeground : ViewIntent()
        data class UpdateWidgetIntent(val context: Context, val andFinish: Boolean) : ViewIntent()
        data class PermissionsDialog(val show: Boolean) : ViewIntent()
        data object CheckPermissionsGranted : ViewIntent()
        data class LocationSearchChanged(val newLocationSearch: String) : ViewIntent()
    }

    sealed class ViewEvent : BaseViewModel.BaseViewEvent {
        /**
         * Asks the UI to refresh the widget of class clazz with id widgetId; andQuit carries the
         * intent's andFinish flag.
         */
        data class UpdateWidget(val clazz: Class<*>, val widgetId: Int, val andQuit: Boolean) :
            ViewEvent()
    }

    /**
     * Builds the view model from injected dependencies plus the per-widget id and configure flag,
     * which it reads from CreationExtras.
     */
    class Factory @Inject constructor(
        private val widgetRoomDataSource: WidgetRoomDataSource,
        private val getAllLocationsFlowUseCase: GetAllLocationsFlowUseCase,
        private val getSavedLocationUseCase: GetSavedLocationUseCase,
        private val permissionsDataSource: PermissionsDataSource,
        private val appWidgetManager: AppWidgetManager,
        private val analyticsReporting: AnalyticsReporting,
        private val screenViewReporting: ScreenViewReporting,
        private val saveFavouriteLocationIfMissingUsingGeohashUseCase: SaveFavouriteLocationIfMissingUsingGeoHashUseCase,
        private val getLocationSearchResultListUseCase: GetLocationSearchResultListUseCase,
        private val saveFixedLocationIfMissingUsingOsmUseCase: SaveFixedLocationIfMissingUsingOsmUseCase,
        private val dispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        companion object {
            private object KeyWidgetId : CreationExtras.Key<Int>
            private object KeyWidgetConfigure : CreationExtras.Key<Boolean>

            /**
             * The keys are private, so callers must build their extras here for create to find the
             * id and the flag.
             */
            fun getCreationExtras(widgetId: Int, widgetConfigure: Boolean): CreationExtras =
                MutableCreationExtras().apply {
                    set(KeyWidgetId, widgetId)
                    set(KeyWidgetConfigure, widgetConfigure)
                }
        }

        /**
         * Missing extras give INVALID_APPWIDGET_ID and false, and with that id isRadarWidget is
         * false. The view model is built whatever modelClass asks for, hence the unchecked cast.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            WidgetSettingsViewModel(
                extras[KeyWidgetId] ?: AppWidgetManager.INVALID_APPWIDGET_ID,
                extras[KeyWidgetConfigure] ?: false,
                appWidgetManager,
                analyticsReporting,
                screenViewReporting,
                widgetRoomDataSource,
                permissionsDataSource,
                getAllLocationsFlowUseCase,
                getSavedLocationUseCase,
                getLocationSearchResultListUseCase,
                saveFixedLocationIfMissingUsingOsmUseCase,
                saveFavouriteLocationIfMissingUsingGeohashUseCase,
                dispatcher
            ) as T
    }

    companion object {
        /**
         * Widget providers that updateWidget can notify, matched by canonical name against the
         * provider's class name.
         */
        private val widgetClasses = listOf(SunHoursWidget::class.java, RainRadarWidget::class.java)
    }
}

/**
 * Parses strings such as "#FF336699" in the form toArgbString writes; parseColor throws
 * IllegalArgumentException for formats it cannot read.
 */
private fun String.toColor(): Color {
    return Color(android.graphics.Color.parseColor(this))
}

/**
 * Builds an uppercase #AARRGGBB string from a packed ARGB int, with each channel as two hex
 * digits.
 */
private fun Int.toArgbString(): String {
    return ("#" +
            this.alpha.toStringComponent() +
            this.red.toStringComponent() +
            this.green.toStringComponent() +
            this.blue.toStringComponent()).uppercase()
}

/**
 * Pads a single hex digit to two so that every channel has a fixed width; for example 5 gives "05"
 * and 171 gives "ab". The masks below keep input in 0..255, so the result never exceeds two
 * digits.
 */
private fun Int.toStringComponent(): String {
    val string = this.toString(16)
    return if (string.length == 1) "0$string" else string
}

/**
 * Each getter shifts its channel down to the low byte and masks it with 0xff. The mask also strips
 * the sign bits that shr copies from a negative int, so opaque alpha yields 255 rather than -1.
 */
private val Int.alpha: Int
    get() = this shr 24 and 0xff

private val Int.red: Int
    get() = this shr 16 and 0xff

private val Int.green: Int
    get() = this shr 8 and 0xff

private val Int.blue: Int
    get() = this and 0xff
