/*
 * Drives a locations screen that lists saved places and can open a search for adding a fixed
 * location. Every UI action enters through sendViewIntent and is routed to a private handler.
 * Handlers update a single immutable ViewState through _viewState and send one-shot navigation
 * events through a channel. Two collectors started in init run for the lifetime of viewModelScope.
 * One feeds the saved-location list and forced refreshes into LocationSearchItemsBuilder, and the
 * other turns typed queries into debounced search suggestions. The Factory must receive creation
 * extras from getCreationExtras, because create reads the open-search flag from them.
 */
package de.elletec.wetter.presentation.forecast.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.data.local.datasource.PreferencesDataSource
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.model.LocationType
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.domain.model.locations.LocationSearchResultEntity
import de.elletec.wetter.domain.usecase.locations.ChangeLocationsPositionUseCase
import de.elletec.wetter.domain.usecase.locations.DeleteLocationUseCase
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsFlowUseCase
import de.elletec.wetter.domain.usecase.locations.GetLocationSearchResultListUseCase
import de.elletec.wetter.domain.usecase.locations.GetSavedLocationUseCase
import de.elletec.wetter.domain.usecase.locations.RestoreLocationUseCase
import de.elletec.wetter.domain.usecase.locations.SaveFixedLocationIfMissingUsingOsmUseCase
import de.elletec.wetter.domain.usecase.weather.GetCurrentConditionUseCase
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.tracking.ScreenViewReporting
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * @param showSearchBar when true, the screen starts with an open search for a favorite location
 */
@Suppress("TooManyFunctions")
class LocationSearchViewModel(
    private val showSearchBar: Boolean,
    private val preferencesDataSource: PreferencesDataSource,
    private val analyticsReporting: AnalyticsReporting,
    private val screenViewReporting: ScreenViewReporting,
    private val deviceStateHelper: DeviceStateHelper,
    private val permissionsDataSource: PermissionsDataSource,
    internal val getCurrentConditionUseCase: GetCurrentConditionUseCase,
    internal val getLocationSearchResultListUseCase: GetLocationSearchResultListUseCase,
    private val getAllLocationsFlowUseCase: GetAllLocationsFlowUseCase,
    private val getSavedLocationUseCase: GetSavedLocationUseCase,
    private val saveFixedLocationIfMissingUsingOsmUseCase: SaveFixedLocationIfMissingUsingOsmUseCase,
    private val deleteLocationUseCase: DeleteLocationUseCase,
    internal val restoreLocationUseCase: RestoreLocationUseCase,
    internal val changeLocationsPositionUseCase: ChangeLocationsPositionUseCase,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    companion object {
        /**
         * Query changes closer together than this are collapsed, e.g. typing "Ber" and then "Berl"
         * 200 ms later searches only "Berl", once no further change arrives for 500 ms.
         */
        private const val SEARCH_DEBOUNCE_TIME_MILLI_SEC = 500L
    }

    /**
     * Handlers replace this snapshot only through copy, so any field a handler does not name keeps
     * its previous value.
     */
    data class ViewState(
        val isLoading: Boolean,
        val currentLocation: LocationItem?,
        val savedLocationItems: List<LocationItem>,
        val searchState: SearchState?,
        val isRefreshing: Boolean,
        val isEditHome: Boolean,
        val isEditWork: Boolean,
        val canEdit: Boolean,
        val inEditMode: Boolean,
        val isGpsSystemDialogShown: Boolean,
        val isLocationPermissionsDialogShown: Boolean,
    )

    /**
     * One-shot navigation requests. needToRefreshLocationScreen keeps its default of false
     * everywhere except the GPS branch of activateGPS.
     */
    sealed class ViewEvent {
        data class ChangeLocationFromDB(val locationKey: LocationKey, val needToRefreshLocationScreen: Boolean = false) : ViewEvent()
    }

    /**
     * Input vocabulary of the screen; sendViewIntent maps each subtype to exactly one handler.
     */
    sealed class ViewIntent {
        data class RefreshWeather(val isPullRefreshShown: Boolean) : ViewIntent()
        data object ToggleEditMode : ViewIntent()
        data class StartLocationSearch(val typeToAdd: LocationType.Fixed) : ViewIntent()
        data class LoadSearchResults(val query: String) : ViewIntent()
        data object AbortSearch : ViewIntent()
        data class DeleteLocation(val item: LocationItem) : ViewIntent()
        data object UndoDelete : ViewIntent()
        data class MoveLocation(val locationType: LocationType, val fromPosition: Int, val toPosition: Int) : ViewIntent()
        data class AddLocation(val searchResult: LocationSearchUiModel) : ViewIntent()
        data class SelectLocation(val locationKey: LocationKey) : ViewIntent()
        data object ActivateGPS : ViewIntent()
        data object OnNavigateUp : ViewIntent()
        data object DismissLocationDialogs : ViewIntent()
    }

    /**
     * A non-null SearchState means the search UI is open. forType decides which kind of
     * LocationKey addLocation builds for the chosen result.
     */
    data class SearchState(val forType: LocationType.Fixed, val suggestions: List<LocationSearchUiModel>)

    /**
     * Holds the restore action for the most recent deletion; each later deletion overwrites it, so
     * only the latest delete can be undone.
     */
    private var undoLastDelete: (() -> Unit)? = null

    /**
     * Default MutableSharedFlow has no replay, so a value emitted while no collector is subscribed
     * is not delivered later.
     */
    internal val _updateCurrentConditionWithForceRefresh = MutableSharedFlow<Boolean>()

    /**
     * Starts in the loading state; when showSearchBar is true the search is already open for a
     * Favorite with no suggestions yet.
     */
    internal val _viewState = MutableStateFlow(
        ViewState(
            isLoading = true,
            currentLocation = null,
            savedLocationItems = emptyList(),
            searchState = if (showSearchBar) SearchState(forType = LocationType.Fixed.Favorite, suggestions = emptyList()) else null,
            isRefreshing = false,
            isEditHome = false,
            isEditWork = false,
            canEdit = false,
            inEditMode = false,
            isGpsSystemDialogShown = false,
            isLocationPermissionsDialogShown = false,
        ),
    )
    val viewState = _viewState.asStateFlow()

    /**
     * With DROP_OLDEST, send never suspends; once 128 events are waiting undelivered, the oldest
     * is discarded. receiveAsFlow hands each event to only one collector.
     */
    private val _viewEvents = Channel<ViewEvent>(capacity = 128, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val viewEvents = _viewEvents.receiveAsFlow()

    /**
     * Because this is a StateFlow, the initial "" is also emitted, so after the debounce the
     * search use case is first called with an empty query.
     */
    private val _searchQuery = MutableStateFlow("")
    /**
     * Raw entities of the latest search result. addLocation needs them because the UI model only
     * carries osmId and osmType back.
     */
    internal var locationSearchEntityList = listOf<LocationSearchResultEntity>()

    /**
     * Stays null until the first emission and whenever the result carries no data, because
     * dataOrNull yields null. The init collector filters those nulls out.
     */
    internal val locationList = getAllLocationsFlowUseCase()
        .map { it.dataOrNull() }
        .flowOn(dispatcher)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    init {
        // react to location list and weather refresh events
        viewModelScope.launch(dispatcher) {
            // collectLatest cancels a still-running builder when a newer list or refresh flag
            // arrives, so only the newest input finishes building items.
            merge(
                LocationListPairFlow(locationList.filterNotNull()),
                LocationWithFlagFlow(_updateCurrentConditionWithForceRefresh, this@LocationSearchViewModel),
            ).collectLatest { LocationSearchItemsBuilder(this@LocationSearchViewModel)(it) }
        }
        // react to changes in the search query
        viewModelScope.launch(dispatcher) {
            // After debounce, distinctUntilChanged drops a query equal to the last one searched.
            // For example, "Berl" → "Ber" → "Berl" within 500 ms causes no new search.
            // transformLatest clears the old suggestions and cancels the previous search when a
            // new query passes.
            _searchQuery
                .debounce(SEARCH_DEBOUNCE_TIME_MILLI_SEC)
                .distinctUntilChanged()
                .transformLatest { query ->
                    _viewState.update { it.copy(searchState = it.searchState?.copy(suggestions = emptyList())) }
                    // Forwards every list the use case emits for this query, including null.
                    emitAll(getLocationSearchResultListUseCase.invoke(query))
                }.collectLatest { list ->
                    locationSearchEntityList = list ?: emptyList()
                    // A null list clears both the entity cache and the suggestions. Because
                    // searchState?.copy leaves a null state null, results arriving after the
                    // search was closed do not reopen it.
                    _viewState.update { it.copy(searchState = it.searchState?.copy(suggestions = list?.map { entity -> entity.mapToUiModel() } ?: emptyList())) }
                }
        }
    }

    /**
     * The when covers every ViewIntent subtype, so a new intent needs a branch here.
     */
    fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.RefreshWeather -> refreshWeather(intent.isPullRefreshShown)
            is ViewIntent.ToggleEditMode -> toggleEditMode()
            is ViewIntent.StartLocationSearch -> startLocationSearch(intent.typeToAdd)
            is ViewIntent.LoadSearchResults -> loadSearchResults(intent.query)
            is ViewIntent.AbortSearch -> abortSearch()
            is ViewIntent.DeleteLocation -> deleteLocation(intent.item)
            is ViewIntent.UndoDelete -> undoDelete()
            is ViewIntent.MoveLocation -> moveLocation(intent.locationType, intent.fromPosition, intent.toPosition)
            is ViewIntent.AddLocation -> addLocation(intent.searchResult)
            is ViewIntent.SelectLocation -> selectLocation(locationKey = intent.locationKey)
            is ViewIntent.OnNavigateUp -> reportNavigateUp()
            is ViewIntent.ActivateGPS -> activateGPS()
            is ViewIntent.DismissLocationDialogs -> dismissLocationDialogs()
        }
    }

    /**
     * Picks the screen name from whether the search is open at call time; the overview is reported
     * only when searchState is null.
     */
    fun reportScreenView() {
        if (viewState.value.searchState != null) {
            screenViewReporting.reportLocationSearch()
            return
        }
        screenViewReporting.reportLocationsOverview()
    }

    /**
     * Returns the launched Job; the refresh itself runs in RefreshWeatherCoroutine on the injected
     * dispatcher.
     */
    private fun refreshWeather(showPullRefresh: Boolean) = viewModelScope.launch(dispatcher) {
        RefreshWeatherCoroutine(showPullRefresh, this@LocationSearchViewModel).run()
    }

    /**
     * The analytics event is chosen from the state before toggling, so entering edit mode reports
     * "enter" and leaving it reports "leave".
     */
    private fun toggleEditMode() {
        val inEditMode = viewState.value.inEditMode
        if (inEditMode) {
            analyticsReporting.reportLocationLeaveEditMode()
        } else {
            analyticsReporting.reportLocationEnterEditMode()
        }
        _viewState.update { it.copy(inEditMode = !inEditMode) }
    }

    /**
     * An edit is reported only when Work or Home is opened while its matching edit flag is set;
     * Favorite never counts as an edit. Opening always replaces any previous search state with
     * empty suggestions.
     */
    private fun startLocationSearch(typeToAdd: LocationType.Fixed) {
        if ((typeToAdd == LocationType.Fixed.Work && viewState.value.isEditWork) ||
            (typeToAdd == LocationType.Fixed.Home && viewState.value.isEditHome)
        ) {
            analyticsReporting.reportLocationEdit(typeToAdd)
        }
        screenViewReporting.reportLocationSearch()
        analyticsReporting.reportLocationSearchOpened(typeToAdd)
        _viewState.update { it.copy(searchState = SearchState(forType = typeToAdd, suggestions = emptyList())) }
    }

    /**
     * Only stores the query; the debounced pipeline started in init performs the actual search.
     */
    private fun loadSearchResults(query: String) = viewModelScope.launch(dispatcher) {
        _searchQuery.value = query
    }

    /**
     * Does nothing if the search is already closed or the chosen result is not in the cached
     * entity list, for example after a newer search replaced it. The key is built from the
     * search's type and the result's geoHash.
     */
    private fun addLocation(locationSearchUiModel: LocationSearchUiModel) = viewModelScope.launch(dispatcher) {
        val searchState = viewState.value.searchState ?: return@launch
        val searchResult = locationSearchEntityList
            .firstOrNull {
                it.osmId == locationSearchUiModel.osmId &&
                    it.osmType == locationSearchUiModel.osmType
            } ?: return@launch
        analyticsReporting.reportLocationAdded(searchState.forType)
        val key = LocationKey.fromType(searchState.forType, searchResult.location.geoHash)
        val locationDataModel = saveFixedLocationIfMissingUsingOsmUseCase.invoke(
            osmType = locationSearchUiModel.osmType,
            osmId = locationSearchUiModel.osmId,
            locationKey = key,
            searchResultEntity = searchResult,
        )
        // Switches to the saved location only when the use case returns a model with a key.
        locationDataModel?.key?.let { selectLocation(it) }
        // The search closes once the save call returns, whether or not a location was returned.
        _viewState.value = _viewState.value.copy(searchState = null)
    }

    /**
     * Stores the key as active before sending the event that carries the same key.
     */
    private fun selectLocation(locationKey: LocationKey) {
        viewModelScope.launch(dispatcher) {
            preferencesDataSource.activeLocationKey = locationKey
            _viewEvents.send(ViewEvent.ChangeLocationFromDB(locationKey))
        }
    }

    /**
     * Reports the abort with the type the search was opened for, and only if a search was open.
     */
    private fun abortSearch() {
        viewState.value.searchState?.forType?.let { forType ->
            analyticsReporting.reportLocationAbortSearch(forType)
        }
        _viewState.update { it.copy(searchState = null) }
        screenViewReporting.reportLocationsOverview()
    }

    /**
     * The list is read before launching, so the coroutine works on the items as they were when the
     * move was requested, not on a later update.
     */
    private fun moveLocation(locationType: LocationType, fromPosition: Int, toPosition: Int) {
        analyticsReporting.reportLocationReordered(locationType)
        val savedLocationItems = viewState.value.savedLocationItems
        viewModelScope.launch(dispatcher) {
            MoveLocationCoroutine(savedLocationItems, fromPosition, toPosition, this@LocationSearchViewModel).run()
        }
    }

    /**
     * Rejects the current-location entry. If the removed item is active, the first other saved
     * item becomes active, e.g. saved [A, B] with A active gives B. If no other item exists, the
     * active key becomes null.
     */
    private fun deleteLocation(removedItem: LocationItem) {
        if (removedItem.locationKey is LocationKey.Special.Current) {
            Timber.w("Shouldn't be able to remove current location!")
            return
        }
        analyticsReporting.reportLocationDeleted(removedItem.locationKey.type)
        if (removedItem.locationKey == preferencesDataSource.activeLocationKey) {
            val newActiveLocationKey = viewState.value.savedLocationItems
                .firstOrNull { it.locationKey != removedItem.locationKey }
                ?.locationKey
            preferencesDataSource.activeLocationKey = newActiveLocationKey
        }
        viewModelScope.launch(dispatcher) {
            // The stored entry is fetched before deleting so the undo action can restore it. If
            // the fetch yields no data, nothing is deleted and no undo is set.
            val deletedEntry = getSavedLocationUseCase.invoke(removedItem.locationKey).dataOrNull() ?: return@launch
            // The position is taken from locationList before the delete. It is null if the list
            // has not loaded and -1 if the key is absent, and RestoreLocationAction receives it
            // unchanged.
            val lastItemIndex = locationList.value?.indexOfFirst { it.key == removedItem.locationKey }
            deleteLocationUseCase.invoke(removedItem.locationKey)
            undoLastDelete = {
                viewModelScope.launch(dispatcher) {
                    RestoreLocationAction(lastItemIndex, this@LocationSearchViewModel, deletedEntry)()
                }
            }
        }
    }

    /**
     * The undo is reported even when there is no stored restore action to run.
     */
    private fun undoDelete() {
        analyticsReporting.reportLocationUndoDelete()
        undoLastDelete?.invoke()
    }

    /**
     * Three outcomes. GPS on with permission closes both dialogs and asks to switch to the current
     * location with a screen refresh. GPS on without permission shows the permission dialog. GPS
     * off shows the GPS system dialog whether or not permission is granted.
     */
    private fun activateGPS() {
        when {
            deviceStateHelper.isGPSOn() && permissionsDataSource.hasLocationPermission() -> {
                _viewState.update {
                    it.copy(
                        isGpsSystemDialogShown = false,
                        isLocationPermissionsDialogShown = false,
                    )
                }
                viewModelScope.launch(dispatcher) {
                    analyticsReporting.reportLocationAdded(LocationType.Current)
                    _viewEvents.send(
                        ViewEvent.ChangeLocationFromDB(
                            locationKey = LocationKey.Special.Current,
                            needToRefreshLocationScreen = true,
                        ),
                    )
                }
            }

            deviceStateHelper.isGPSOn() && !permissionsDataSource.hasLocationPermission() -> {
                _viewState.update {
                    it.copy(
                        isGpsSystemDialogShown = false,
                        isLocationPermissionsDialogShown = true,
                    )
                }
            }

            else -> {
                _viewState.update {
                    it.copy(
                        isGpsSystemDialogShown = true,
                        isLocationPermissionsDialogShown = false,
                    )
                }
            }
        }
    }

    private fun dismissLocationDialogs() {
        _viewState.update {
            it.copy(
                isGpsSystemDialogShown = false,
                isLocationPermissionsDialogShown = false,
            )
        }
    }

    /**
     * Leaving the screen while editing also reports leaving edit mode, but inEditMode itself is
     * not changed.
     */
    private fun reportNavigateUp() {
        analyticsReporting.reportLocationOverviewNavigateUp()
        if (viewState.value.inEditMode) {
            analyticsReporting.reportLocationLeaveEditMode()
        }
    }

    /**
     * Holds the injected dependencies and adds only showSearchBar, which it reads from the
     * creation extras.
     */
    @Suppress("LongParameterList")
    class Factory @Inject constructor(
        private val preferencesDataSource: PreferencesDataSource,
        private val analyticsReporting: AnalyticsReporting,
        private val screenViewReporting: ScreenViewReporting,
        private val deviceStateHelper: DeviceStateHelper,
        private val permissionsDataSource: PermissionsDataSource,
        private val getCurrentConditionUseCase: GetCurrentConditionUseCase,
        private val getLocationSearchResultListUseCase: GetLocationSearchResultListUseCase,
        private val getSavedLocationUseCase: GetSavedLocationUseCase,
        private val getAllLocationsFlowUseCase: GetAllLocationsFlowUseCase,
        private val saveFixedLocationIfMissingUsingOsmUseCase: SaveFixedLocationIfMissingUsingOsmUseCase,
        private val deleteLocationUseCase: DeleteLocationUseCase,
        private val restoreLocationUseCase: RestoreLocationUseCase,
        private val changeLocationsPositionUseCase: ChangeLocationsPositionUseCase,
        private val dispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        companion object {
            /**
             * Callers must pass this as the extras of the ViewModel request; without it create
             * throws.
             */
            fun getCreationExtras(openSearchBar: Boolean): CreationExtras = MutableCreationExtras().apply {
                set(KeyShowSearchBar, openSearchBar)
            }
        }

        /**
         * Private key object, so only getCreationExtras can set the value that create reads.
         */
        private object KeyShowSearchBar : CreationExtras.Key<Boolean>

        /**
         * Always builds a LocationSearchViewModel and casts it to T without checking modelClass.
         * Missing extras raise IllegalArgumentException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            val showSearchBar = extras[KeyShowSearchBar]
                ?: throw IllegalArgumentException("Use `getCreationExtras` as extrasProducer to set value for startAddingFavorite")
            return LocationSearchViewModel(
                showSearchBar = showSearchBar,
                preferencesDataSource = preferencesDataSource,
                analyticsReporting = analyticsReporting,
                screenViewReporting = screenViewReporting,
                deviceStateHelper = deviceStateHelper,
                permissionsDataSource = permissionsDataSource,
                getCurrentConditionUseCase = getCurrentConditionUseCase,
                getLocationSearchResultListUseCase = getLocationSearchResultListUseCase,
                getAllLocationsFlowUseCase = getAllLocationsFlowUseCase,
                getSavedLocationUseCase = getSavedLocationUseCase,
                saveFixedLocationIfMissingUsingOsmUseCase = saveFixedLocationIfMissingUsingOsmUseCase,
                deleteLocationUseCase = deleteLocationUseCase,
                restoreLocationUseCase = restoreLocationUseCase,
                changeLocationsPositionUseCase = changeLocationsPositionUseCase,
                dispatcher = dispatcher,
            ) as T
        }
    }
}
