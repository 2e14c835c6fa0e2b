/*
 * Backs the settings screen for one vacation widget and saves its choices. It loads saved
 * locations and any stored widget row into a single ViewState, and UI intents edit that state. A
 * place is picked either from the saved locations or from a debounced-by-cancellation location
 * search; the pick is kept as a key plus an optional search result. Saving writes the location
 * first, then the widget row, and only then posts SaveAndQuit with the widget id. Writes share the
 * state through updateViewState, and slow work runs on the injected dispatcher.
 */
package de.elletec.wetter.presentation.widget.remoteviews.vacation.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.datasource.WidgetRoomDataSource
import de.elletec.wetter.data.local.room.entity.VacationType
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.domain.model.locations.LocationSearchResultEntity
import de.elletec.wetter.domain.model.locations.searchResultName
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsFlowUseCase
import de.elletec.wetter.domain.usecase.locations.GetLocationSearchResultListUseCase
import de.elletec.wetter.domain.usecase.locations.SaveFavouriteLocationIfMissingUsingGeoHashUseCase
import de.elletec.wetter.domain.usecase.locations.SaveFixedLocationIfMissingUsingOsmUseCase
import de.elletec.wetter.presentation.shared.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.shared.viewmodel.BaseViewModel.BaseViewEvent
import de.elletec.wetter.presentation.shared.viewmodel.BaseViewModel.BaseViewIntent
import de.elletec.wetter.presentation.shared.viewmodel.BaseViewModel.BaseViewState
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import de.elletec.wetter.presentation.widget.WidgetLocationSearchResult
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The widgetId comes from Factory through CreationExtras and identifies both the stored widget row
 * that is read and the row that is written.
 */
class VacationWidgetSettingsViewModel(
    private val widgetId: Int,
    private val analyticsReporting: AnalyticsReporting,
    private val widgetRoomDataSource: WidgetRoomDataSource,
    getAllLocationsFlowUseCase: GetAllLocationsFlowUseCase,
    private val getLocationSearchResultListUseCase: GetLocationSearchResultListUseCase,
    private val saveFixedLocationIfMissingUsingOsmUseCase: SaveFixedLocationIfMissingUsingOsmUseCase,
    private val saveFavouriteLocationIfMissingUsingGeoHashUseCase: SaveFavouriteLocationIfMissingUsingGeoHashUseCase,
    private val dispatcher: CoroutineDispatcher,
) : BaseViewModel<VacationWidgetSettingsViewModel.ViewState, VacationWidgetSettingsViewModel.ViewIntent, VacationWidgetSettingsViewModel.ViewEvent>() {

    /**
     * Besides building the default state, this starts the asynchronous load that later replaces
     * title, date, type, location and saved locations.
     */
    override fun initViewState() = ViewState().also { initWidgetUI() }

    /**
     * Failed or missing results turn into an empty list, and distinctUntilChanged drops repeats of
     * an equal list; this class only reads its first emission.
     */
    private val locationsFlow = getAllLocationsFlowUseCase()
        .map { it.dataOrNull().orEmpty() }
        .distinctUntilChanged()

    /**
     * Holds the running search so that a newer query can cancel it before stale results overwrite
     * fresher ones.
     */
    private var searchJob: Job? = null

    /**
     * In selectedLocation, the first item is the key to save and the second is a search result
     * only when the place came from a fresh search. saveWidget picks its save path by whether that
     * second item is null.
     */
    data class ViewState(
        val title: String = "",
        val startDate: LocalDate = LocalDate.now(),
        val type: VacationType = VacationType.valuesSorted().first(),
        val selectedLocation: Pair<LocationKey?, LocationSearchResultEntity?> = null to null,
        val locationSearch: String = "",
        val locationSearchResults: List<WidgetLocationSearchResult> = emptyList(),
        val savedLocations: List<WidgetLocationSearchResult> = emptyList(),
    ) : BaseViewState

    /**
     * Each editing intent replaces one field of the state; SaveAndQuit starts the save.
     */
    sealed class ViewIntent : BaseViewIntent {
        data class TitleChanged(val newTitle: String) : ViewIntent()
        data class StartDateChanged(val newStartDate: LocalDate) : ViewIntent()
        data class TypeChanged(val newType: VacationType) : ViewIntent()
        data class LocationSearchChanged(val newLocationSearch: String) : ViewIntent()
        data object SaveAndQuit : ViewIntent()
    }

    /**
     * Posted only after the widget row has been inserted.
     */
    sealed class ViewEvent : BaseViewEvent {
        data class SaveAndQuit(
            val widgetId: Int,
        ) : ViewEvent()
    }

    override fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.LocationSearchChanged -> viewModelScope.launch {
                updateLocationSearch(intent.newLocationSearch)
            }

            is ViewIntent.StartDateChanged -> viewModelScope.launch {
                updateViewState { copy(startDate = intent.newStartDate) }
            }

            is ViewIntent.TypeChanged -> viewModelScope.launch {
                updateViewState { copy(type = intent.newType) }
            }

            is ViewIntent.TitleChanged -> viewModelScope.launch {
                updateViewState { copy(title = intent.newTitle) }
            }

            // No launch here because saveWidget starts its own coroutine on the dispatcher.
            ViewIntent.SaveAndQuit -> saveWidget()
        }
    }

    /**
     * The saved locations are filled in before the stored widget is read, so the list can appear
     * even while that read is still pending.
     */
    private fun initWidgetUI() {
        viewModelScope.launch(dispatcher) {
            // Takes a single snapshot, so locations added later do not show up in this list.
            val locations = locationsFlow.first()
            updateViewState {
                copy(savedLocations = locations.map { location ->
                    val locationName = location.searchResultName
                    // Choosing a saved entry stores its key with a null search result, which leads
                    // saveWidget to the geohash path, and puts its name into the search field.
                    WidgetLocationSearchResult(locationName) {
                        updateViewState {
                            copy(
                                selectedLocation = location.key to null,
                                locationSearch = locationName,
                            )
                        }
                    }
                })
            }

            val vacationWidget = widgetRoomDataSource.getWidgetWithVacation(widgetId = widgetId)
            // With no stored widget, the title becomes empty, the date becomes today, the type
            // becomes the first sorted type and the key becomes null, so saving does nothing until
            // a place is chosen.
            updateViewState {
                copy(
                    title = vacationWidget?.vacation?.widgetName.orEmpty(),
                    startDate = vacationWidget?.vacation?.start ?: LocalDate.now(),
                    type = vacationWidget?.vacation?.type ?: VacationType.valuesSorted().first(),
                    selectedLocation = vacationWidget?.widgetRoom?.locationKey to null,
                )
            }
        }
    }

    /**
     * The field is updated on every keystroke, but a search runs only from three characters on.
     * For example, "Be" clears the results, while "Ber" cancels any earlier search and starts a
     * new one.
     */
    private fun updateLocationSearch(newLocationSearch: String) {
        updateViewState { copy(locationSearch = newLocationSearch) }
        searchJob?.cancel()
        if (newLocationSearch.length >= 3) searchJob = viewModelScope.launch {
            val results =
                getLocationSearchResultListUseCase(newLocationSearch)
                    .firstOrNull()
                    ?.map { result ->
                        WidgetLocationSearchResult(result.title) {
                            // Picking a result keeps the result itself next to its geohash key and
                            // clears the list, so saveWidget takes the OSM path.
                            updateViewState {
                                copy(
                                    selectedLocation = LocationKey.fromDbValue(result.location.geoHash) to result,
                                    locationSearch = result.title,
                                    locationSearchResults = emptyList(),
                                )
                            }
                        }
                    }

            updateViewState { copy(locationSearchResults = results.orEmpty()) }
        }
        else updateViewState { copy(locationSearchResults = emptyList()) }
    }

    /**
     * Reads the current state on each use rather than a copy taken at the start, and returns
     * silently, with no event, when no location key is set.
     */
    private fun saveWidget() = viewModelScope.launch(dispatcher) {
        val locationKey = viewState.value.selectedLocation.first ?: return@launch
        val osmSearchResult = viewState.value.selectedLocation.second
        // A search result means the place may not be stored yet, so it is saved from its OSM type
        // and id before the widget is inserted.
        if (osmSearchResult != null) {
            // A null return ends the save with no insert and no event. Otherwise, inside apply,
            // geoHash belongs to the returned object, and the widget is keyed as a Favorite built
            // from it.
            saveFixedLocationIfMissingUsingOsmUseCase(
                osmType = osmSearchResult.osmType,
                osmId = osmSearchResult.osmId,
                locationKey = locationKey,
                searchResultEntity = osmSearchResult,
                onAddedToDatabase = { analyticsReporting.reportLocationAddedFromWidget() },
            )?.apply {
                widgetRoomDataSource.insertVacationWidget(
                    widgetId = widgetId,
                    locationKey = LocationKey.Favorite(geoHash),
                    widgetName = viewState.value.title,
                    start = viewState.value.startDate,
                    type = viewState.value.type,
                    displayName = osmSearchResult.label.main
                )
            } ?: return@launch

        } else {
            // A saved location, or one from an existing widget, is looked up or stored by its key;
            // its own key and display name then go into the widget row.
            val result = saveFavouriteLocationIfMissingUsingGeoHashUseCase(
                locationKey = locationKey,
                onAddedToDatabase = { analyticsReporting.reportLocationAddedFromWidget() },
            )
            // A failed result skips the insert and returns without posting the SaveAndQuit
            // event.
            if (result is Result.Success) {
                val location = result.data
                widgetRoomDataSource.insertVacationWidget(
                    widgetId = widgetId,
                    locationKey = location.key,
                    widgetName = viewState.value.title,
                    start = viewState.value.startDate,
                    type = viewState.value.type,
                    displayName = location.displayName
                )
            } else {
                return@launch
            }
        }
        // Reached only after one of the two inserts ran, because every failure path above returns
        // first.
        postViewEvent(ViewEvent.SaveAndQuit(widgetId))
    }

    /**
     * Creates the view model with injected dependencies plus a widget id that is passed per
     * instance through CreationExtras.
     */
    class Factory @Inject constructor(
        private val analyticsReporting: AnalyticsReporting,
        private val widgetRoomDataSource: WidgetRoomDataSource,
        private val getAllLocationsFlowUseCase: GetAllLocationsFlowUseCase,
        private val getLocationSearchResultListUseCase: GetLocationSearchResultListUseCase,
        private val saveFavouriteLocationIfMissingUsingGeohashUseCase: SaveFavouriteLocationIfMissingUsingGeoHashUseCase,
        private val saveFixedLocationIfMissingUsingOsmUseCase: SaveFixedLocationIfMissingUsingOsmUseCase,
        private val dispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {

        companion object {

            /**
             * Callers must pass this extras object when they request the view model so that create
             * can find the widget id.
             */
            fun getCreationExtras(
                widgetId: Int,
            ): CreationExtras = MutableCreationExtras().apply {
                set(KeyWidgetId, widgetId)
            }
        }

        /**
         * Private, so only getCreationExtras can supply the widget id.
         */
        private object KeyWidgetId : CreationExtras.Key<Int>

        /**
         * A missing id becomes 0. The result is cast to T without checking modelClass.
         */
        override fun <T : ViewModel> create(
            modelClass: Class<T>,
            extras: CreationExtras,
        ): T = VacationWidgetSettingsViewModel(
            widgetId = extras[KeyWidgetId] ?: 0,
            analyticsReporting = analyticsReporting,
            widgetRoomDataSource = widgetRoomDataSource,
            getAllLocationsFlowUseCase = getAllLocationsFlowUseCase,
            getLocationSearchResultListUseCase = getLocationSearchResultListUseCase,
            saveFixedLocationIfMissingUsingOsmUseCase = saveFixedLocationIfMissingUsingOsmUseCase,
            saveFavouriteLocationIfMissingUsingGeoHashUseCase = saveFavouriteLocationIfMissingUsingGeohashUseCase,
            dispatcher = dispatcher,
        ) as T
    }
}
