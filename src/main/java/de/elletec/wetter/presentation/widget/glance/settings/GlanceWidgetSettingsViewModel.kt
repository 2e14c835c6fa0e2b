/*
 * Backs the settings screen of a Glance home-screen widget. It holds a ViewState with the chosen
 * location, search text and results, colors and permission flags, and changes that state only
 * through updateViewState, driven by the ViewIntents that sendViewIntent routes. A location search
 * cancels the previous one, so only the latest query's results reach the state. Each result
 * carries a click handler that writes the selection back into the state. Saving runs in a detached
 * coroutine and, when asked to finish, posts a QuitActivity event. The nested Factory builds the
 * ViewModel from injected use cases plus the widget id, type and add-or-edit flag passed as
 * CreationExtras.
 */
package de.elletec.wetter.presentation.widget.glance.settings

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import de.elletec.wetter.core.util.formatDateTime
import de.elletec.wetter.core.util.widgetFormat
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.model.locations.LocationSearchResultEntity
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsFlowUseCase
import de.elletec.wetter.domain.usecase.locations.GetLocationSearchResultListUseCase
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase
import de.elletec.wetter.domain.usecase.locations.SaveFavouriteLocationIfMissingUsingGeoHashUseCase
import de.elletec.wetter.domain.usecase.locations.SaveFixedLocationIfMissingUsingOsmUseCase
import de.elletec.wetter.domain.usecase.news.GetMostRecentArticleUseCase
import de.elletec.wetter.domain.usecase.weather.GetCurrentConditionUseCase
import de.elletec.wetter.domain.usecase.weather.GetExtendedDayBoxUseCase
import de.elletec.wetter.domain.usecase.weather.GetYesterdayConditionUseCase
import de.elletec.wetter.domain.usecase.widgets.GetRainCastUseCase
import de.elletec.wetter.presentation.shared.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.shared.viewmodel.BaseViewModel.BaseViewEvent
import de.elletec.wetter.presentation.shared.viewmodel.BaseViewModel.BaseViewIntent
import de.elletec.wetter.presentation.shared.viewmodel.BaseViewModel.BaseViewState
import de.elletec.wetter.presentation.theme.weather_background
import de.elletec.wetter.presentation.theme.weather_black
import de.elletec.wetter.presentation.theme.weather_white
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import de.elletec.wetter.presentation.widget.WidgetLocationSearchResult
import de.elletec.wetter.presentation.widget.glance.GlanceWidgetType
import de.elletec.wetter.presentation.widget.glance.currentweather.GlanceCurrentWeatherWidget
import de.elletec.wetter.presentation.widget.glance.forecast.GlanceForecastWidget
import de.elletec.wetter.presentation.widget.glance.rainforecast.GlanceRainForecastWidget
import java.time.Instant
import java.time.ZoneId
import javax.inject.Inject
import kotlin.Pair
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Factory.create fills widgetId, widgetConfigure and widgetType from CreationExtras and falls back
 * to 0, false and UNDEFINED when a key is absent.
 */
class GlanceWidgetSettingsViewModel(
    internal val widgetId: Int,
    internal val widgetConfigure: Boolean, // true if it's called when ADDING a widget, false when editing it
    internal val widgetType: GlanceWidgetType,
    internal val analyticsReporting: AnalyticsReporting,
    private val screenViewReporting: ScreenViewReporting,
    private var permissionsDataSource: PermissionsDataSource,
    private val getAllLocationsFlowUseCase: GetAllLocationsFlowUseCase,
    internal val getSavedLocationUseCase: GetSavedLocationUseCase,
    internal val getExtendedDayBoxUseCase: GetExtendedDayBoxUseCase,
    internal val getCurrentConditionUseCase: GetCurrentConditionUseCase,
    internal val getYesterdayConditionUseCase: GetYesterdayConditionUseCase,
    internal val getMostRecentArticleUseCase: GetMostRecentArticleUseCase,
    internal val getRainCastUseCase: GetRainCastUseCase,
    internal val saveFixedLocationIfMissingUsingOsmUseCase: SaveFixedLocationIfMissingUsingOsmUseCase,
    private val getLocationSearchResultListUseCase: GetLocationSearchResultListUseCase,
    internal val saveFavouriteLocationIfMissingUsingGeoHashUseCase: SaveFavouriteLocationIfMissingUsingGeoHashUseCase,
    private val dispatcher: CoroutineDispatcher,
) : BaseViewModel<GlanceWidgetSettingsViewModel.ViewState, GlanceWidgetSettingsViewModel.ViewIntent, GlanceWidgetSettingsViewModel.ViewEvent>() {

    /**
     * 20 minutes is 1,200,000 ms; getLastUpdatedColor treats an update older than this as stale.
     */
    private val criticalUpdatePeriod = 20.minutes.inWholeMilliseconds
    /**
     * Holds the running search so that the next query can cancel it; it is null before the first
     * search.
     */
    private var searchJob: Job? = null
    /**
     * Logs uncaught failures of the coroutines launched with it (initUI and saveGlanceState)
     * instead of letting them crash the process; the other viewModelScope launches here do not use
     * it.
     */
    private val handler = CoroutineExceptionHandler { _, throwable -> Log.e("XXX", throwable.stackTraceToString()) }

    /**
     * A failed Result becomes an empty list, so collectors always receive a list;
     * distinctUntilChanged drops equal repeats, so an error after an already empty list emits
     * nothing new.
     */
    internal val locationsFlow: Flow<List<LocationEntity>> =
        getAllLocationsFlowUseCase().map { if (it is Result.Success) it.data else emptyList() }.distinctUntilChanged()

    /**
     * Starts with every ViewState default: no location, empty search text, default colors and all
     * flags false.
     */
    override fun initViewState(): ViewState = ViewState()

    /**
     * Returns the Job; it runs initUiCoroutine on the injected dispatcher, and failures go to the
     * logging handler.
     */
    fun initUI(context: Context) = viewModelScope.launch(dispatcher + handler) {
        initUiCoroutine(context)
    }

    /**
     * The when covers every subtype of the sealed ViewIntent, so adding a new intent fails to
     * compile until it is handled here.
     */
    override fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.UpdateBackground -> updateBackgroundColor(intent.color)
            // ToggleForeground and CheckPermissionsGranted are objects, so they are matched by
            // equality, without is.
            ViewIntent.ToggleForeground -> toggleForegroundColor()
            is ViewIntent.UpdateWidgetIntent -> updateWidget(intent.context, intent.andFinish)
            is ViewIntent.PermissionsDialog -> updateViewState { val oldState = this; oldState.copy(showBackgroundLocationDialog = intent.show) }
            ViewIntent.CheckPermissionsGranted -> checkPermissionsGranted()
            is ViewIntent.LocationSearchChanged -> updateLocationSearch(intent.newLocationSearch)
        }
    }

    /**
     * Any foreground that is not exactly white becomes white, so after updateBackgroundColor has
     * chosen black, one toggle brings back white.
     */
    private fun toggleForegroundColor() = viewModelScope.launch {
        updateViewState { val oldState = this;
            val newColor = if (oldState.colors.foregroundColor == weather_white) weather_black else weather_white
            oldState.copy(colors = oldState.colors.copy(foregroundColor = newColor))
        }
    }

    /**
     * Picking a background also resets the foreground to a contrasting color, which overrides any
     * earlier toggle.
     */
    private fun updateBackgroundColor(backgroundColor: Color) = viewModelScope.launch {
        val newColor = getContrastColor(backgroundColor)
        updateViewState { val oldState = this;
            oldState.copy(colors = oldState.colors.copy(foregroundColor = newColor, backgroundColor = backgroundColor))
        }
    }

    /**
     * saveGlanceState only launches its work and returns, so QuitActivity is posted before the
     * save finishes; the save keeps running in GlobalScope after the screen closes.
     */
    private fun updateWidget(context: Context, andFinish: Boolean) = viewModelScope.launch {
        saveGlanceState(context, andFinish)
        if (andFinish) postViewEvent(ViewEvent.QuitActivity(widgetId))
    }

    /**
     * Calculate the luminance of the background color and return a contrasting color
     */
    private fun getContrastColor(color: Color): Color =
        if (ColorUtils.calculateLuminance(color.toArgb()) > 0.5) weather_black else weather_white

    /**
     * Forwards to screen-view tracking whether the widget is being added or edited, unlike
     * reportWidgetSettings.
     */
    fun reportScreenView() {
        screenViewReporting.reportWidgetSettings()
    }

    /**
     * The parameter shadows the constructor's widgetType, so the caller's value is reported.
     * Adding a widget reports an add, and editing reports a settings event, each with the type's
     * value.
     */
    internal fun reportWidgetSettings(widgetType: GlanceWidgetType) {
        if (widgetConfigure) {
            analyticsReporting.reportWidgetAdd(widgetType.value)
        } else {
            analyticsReporting.reportWidgetSettings(widgetType.value)
        }
    }

    /**
     * Shows the background-update option whenever background location permission is missing;
     * unlike showUpdateInBackground, it ignores the selected location and the SDK level.
     */
    private fun checkPermissionsGranted() {
        updateViewState { val state = this;
            state.copy(
                showUpdateInBackground = !permissionsDataSource.hasLocationBackgroundPermissions(),
            )
        }
    }

    /**
     * The text is stored at once so that the field follows typing; the results arrive later from
     * the coroutine below.
     */
    private fun updateLocationSearch(newLocationSearch: String) {
        updateViewState { val viewState = this;
            viewState.copy(locationSearch = newLocationSearch)
        }
        // Cancelling the previous job stops a slower, older query from overwriting the results of
        // this newer one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            val locationFlowList =
                getLocationSearchResultListUseCase(newLocationSearch).firstOrNull()
            val locationSearchList = locationFlowList?.map { entity ->
                val locationKey = LocationKey.fromDbValue(entity.location.geoHash)
                // A click stores the key and entity as the selection, replaces the search text
                // with the title, clears the result list and recomputes the background flag for
                // that key.
                val clickHandler = {
                    updateViewState { val state = this;
                        state.copy(
                            selectedLocation = Pair(locationKey, entity),
                            locationSearch = entity.title,
                            locationSearchResults = emptyList(),
                            showUpdateInBackground = showUpdateInBackground(locationKey),
                        )
                    }
                }
                WidgetLocationSearchResult(entity.title, clickHandler)
            }
            updateViewState { val viewState = this;
                viewState.copy(locationSearchResults = locationSearchList ?: emptyList())
            }
        }
    }

    /**
     * GlobalScope is not tied to viewModelScope, so the save is not cancelled when the ViewModel
     * is cleared after QuitActivity; failures are only logged by the handler.
     */
    private fun saveGlanceState(context: Context, andFinish: Boolean) {
        GlobalScope.launch(dispatcher + handler) {
            runSaveGlanceState(context, andFinish)
        }
    }

    /**
     * The instant is moved into the device's default time zone before formatting with
     * widgetFormat; null yields an empty string.
     */
    internal fun formatLastUpdate(lastUpdated: Instant?): String {
        val zonedDateTime = lastUpdated?.atZone(ZoneId.systemDefault())
        return zonedDateTime?.formatDateTime(widgetFormat) ?: ""
    }

    /**
     * True only when the current-location key is selected, background location permission is
     * missing and the device runs API 29 (Q) or newer; any other key, including null, gives false.
     */
    internal fun showUpdateInBackground(locationKey: LocationKey?): Boolean =
        locationKey is LocationKey.Special.Current && !permissionsDataSource.hasLocationBackgroundPermissions() &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Last update at 10:00 gives a limit of 10:20. At 10:15 the limit is still ahead, so the text
     * is white; at 10:25 it is red. Exactly at 10:20 it stays white, and null is always red.
     */
    internal fun getLastUpdatedColor(lastUpdate: Instant?): Color {
        val diff = lastUpdate?.plusMillis(criticalUpdatePeriod)
        val now = Instant.now()
        return if (diff != null && diff >= now) weather_white else Color.Red
    }

    /**
     * It is suspend because getGlanceIds suspends. The receivers are checked in order (rain,
     * current weather, forecast), the first that owns the id decides, and an id owned by none
     * gives UNDEFINED.
     */
    internal suspend fun GlanceAppWidgetManager.getWidgetType(glanceId: GlanceId): GlanceWidgetType {
        return if (getGlanceIds(GlanceRainForecastWidget::class.java).contains(glanceId)) {
            GlanceWidgetType.RAIN_FORECAST
        } else if (getGlanceIds(GlanceCurrentWeatherWidget::class.java).contains(glanceId)) {
            GlanceWidgetType.CURRENT_WEATHER
        } else if (getGlanceIds(GlanceForecastWidget::class.java).contains(glanceId)) {
            GlanceWidgetType.FORECAST
        } else {
            GlanceWidgetType.UNDEFINED
        }
    }

    /**
     * selectedLocation stays as two nulls until a search result is clicked; lastUpdate holds text
     * already formatted for display.
     */
    data class ViewState(
        val selectedLocation: Pair<LocationKey?, LocationSearchResultEntity?> = Pair(null, null),
        val locationSearch: String = "",
        val locationSearchResults: List<WidgetLocationSearchResult> = emptyList(),
        val savedLocations: List<WidgetLocationSearchResult> = emptyList(),
        val lastUpdate: String = "",
        val colors: Colors = Colors(),
        val showUpdateInBackground: Boolean = false,
        val showLastUpdateContainer: Boolean = false,
        val showBackgroundLocationDialog: Boolean = false,
    ) : BaseViewState {
        /**
         * Defaults are white text on weather_background; lastUpdateColor is set apart from the
         * foreground.
         */
        data class Colors(
            val lastUpdateColor: Color = weather_white,
            val foregroundColor: Color = weather_white,
            val backgroundColor: Color = weather_background, // default color
        )
    }

    /**
     * Every user action reaches the ViewModel as one of these types through sendViewIntent.
     */
    sealed class ViewIntent : BaseViewIntent {
        data class LocationSearchChanged(val newLocationSearch: String) : ViewIntent()
        /**
         * The Context travels with the intent into the GlobalScope save coroutine; andFinish also
         * decides whether QuitActivity is posted.
         */
        data class UpdateWidgetIntent(val context: Context, val andFinish: Boolean) : ViewIntent()
        data class PermissionsDialog(val show: Boolean) : ViewIntent()
        data class UpdateBackground(val color: Color) : ViewIntent()
        data object ToggleForeground : ViewIntent()
        data object CheckPermissionsGranted : ViewIntent()
    }

    /**
     * The only event; updateWidget posts it, carrying this ViewModel's widgetId, when andFinish is
     * true.
     */
    sealed class ViewEvent : BaseViewEvent {
        data class QuitActivity(val widgetId: Int) : ViewEvent()
    }

    /**
     * Holds the shared injected dependencies, while each widget's id, type and add-or-edit flag
     * come per instance through CreationExtras.
     */
    class Factory @Inject constructor(
        private val getAllLocationsFlowUseCase: GetAllLocationsFlowUseCase,
        private val getSavedLocationUseCase: GetSavedLocationUseCase,
        private val permissionsDataSource: PermissionsDataSource,
        private val analyticsReporting: AnalyticsReporting,
        private val screenViewReporting: ScreenViewReporting,
        private val getExtendedDayBoxUseCase: GetExtendedDayBoxUseCase,
        private val getCurrentConditionUseCase: GetCurrentConditionUseCase,
        private val getYesterdayConditionUseCase: GetYesterdayConditionUseCase,
        private val getMostRecentArticleUseCase: GetMostRecentArticleUseCase,
        private val getRainCastUseCase: GetRainCastUseCase,
        private val saveFixedLocationIfMissingUsingOsmUseCase: SaveFixedLocationIfMissingUsingOsmUseCase,
        private val getLocationSearchResultListUseCase: GetLocationSearchResultListUseCase,
        private val saveFavouriteLocationIfMissingUsingGeohashUseCase: SaveFavouriteLocationIfMissingUsingGeoHashUseCase,
        private val dispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {

        /**
         * The cast is unchecked because modelClass is ignored: this always builds a
         * GlanceWidgetSettingsViewModel, whatever class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // Extras missing from the bundle fall back to widget id 0, edit mode (false) and
            // UNDEFINED.
            return GlanceWidgetSettingsViewModel(
                widgetId = extras[KeyWidgetId] ?: 0,
                widgetConfigure = extras[KeyWidgetConfigure] ?: false,
                widgetType = extras[KeyWidgetType] ?: GlanceWidgetType.UNDEFINED,
                analyticsReporting = analyticsReporting,
                screenViewReporting = screenViewReporting,
                permissionsDataSource = permissionsDataSource,
                getAllLocationsFlowUseCase = getAllLocationsFlowUseCase,
                getSavedLocationUseCase = getSavedLocationUseCase,
                getExtendedDayBoxUseCase = getExtendedDayBoxUseCase,
                getCurrentConditionUseCase = getCurrentConditionUseCase,
                getYesterdayConditionUseCase = getYesterdayConditionUseCase,
                getMostRecentArticleUseCase = getMostRecentArticleUseCase,
                getRainCastUseCase = getRainCastUseCase,
                saveFixedLocationIfMissingUsingOsmUseCase = saveFixedLocationIfMissingUsingOsmUseCase,
                getLocationSearchResultListUseCase = getLocationSearchResultListUseCase,
                saveFavouriteLocationIfMissingUsingGeoHashUseCase = saveFavouriteLocationIfMissingUsingGeohashUseCase,
                dispatcher = dispatcher,
            ) as T
        }

        /**
         * The keys are private, so only getCreationExtras can store values that create will find.
         */
        private object KeyWidgetConfigure : CreationExtras.Key<Boolean>
        private object KeyWidgetId : CreationExtras.Key<Int>
        private object KeyWidgetType : CreationExtras.Key<GlanceWidgetType>

        companion object {
            /**
             * Builds the extras that create reads; pass the result to the ViewModelProvider
             * together with this Factory.
             */
            fun getCreationExtras(widgetId: Int, widgetType: GlanceWidgetType, widgetConfigure: Boolean): CreationExtras {
                val extras = MutableCreationExtras()
                extras[KeyWidgetId] = widgetId
                extras[KeyWidgetType] = widgetType
                extras[KeyWidgetConfigure] = widgetConfigure
                return extras
            }
        }
    }
}
