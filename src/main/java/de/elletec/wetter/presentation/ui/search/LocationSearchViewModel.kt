/*
 * Backs the screen that lists saved locations: it mirrors the database's location list into
 * ViewState and turns view intents into database writes, network refreshes, preference changes and
 * analytics reports. Each intent enters through sendViewIntent and goes to one private handler,
 * while one-shot results (an undo offer, a location switch) leave as ViewEvents through
 * postViewEvent. Adding a location takes two steps. A start intent sets addInProgressState with
 * the target type, searches fill its suggestions, and picking a suggestion reads that type back
 * before storing the place. The Factory can only build the model when the startAddingFavorite flag
 * is passed through getCreationExtras.
 */
package de.elletec.wetter.presentation.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.db.room.LocationType
import de.elletec.wetter.data.db.room.LocationType.Current
import de.elletec.wetter.data.db.room.LocationType.Fixed
import de.elletec.wetter.data.db.room.LocationType.Fixed.Favorite
import de.elletec.wetter.data.db.room.type
import de.elletec.wetter.data.helper.PreferencesHelper
import de.elletec.wetter.data.model.entities.PlaceSearchResult
import de.elletec.wetter.data.model.entities.SearchAdapterListItem
import de.elletec.wetter.data.net.RestRepository
import de.elletec.wetter.presentation.ui.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.ui.viewmodel.BaseViewModel.BaseViewEvent
import de.elletec.wetter.presentation.ui.viewmodel.BaseViewModel.BaseViewIntent
import de.elletec.wetter.presentation.ui.viewmodel.BaseViewModel.BaseViewState
import de.elletec.wetter.presentation.utils.AnalyticsReportUtil
import de.elletec.wetter.presentation.utils.DaltaLixReportingUtil
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * startAddingFavorite only decides whether the first ViewState opens a Favorite search right away.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class LocationSearchViewModel(
    private val repository: RestRepository,
    private val dbRoomHelper: DBRoomHelper,
    private val preferencesHelper: PreferencesHelper,
    private val analyticsReportUtil: AnalyticsReportUtil,
    private val daltaLixReportingUtil: DaltaLixReportingUtil,
    private val startAddingFavorite: Boolean,
) : BaseViewModel<LocationSearchViewModel.ViewState, LocationSearchViewModel.ViewIntent, LocationSearchViewModel.ViewEvent>() {

    /**
     * Dependencies are injected, but the per-screen startAddingFavorite flag comes from
     * CreationExtras when create runs.
     */
    class Factory @Inject constructor(
        private val repository: RestRepository,
        private val dbRoomHelper: DBRoomHelper,
        private val preferencesHelper: PreferencesHelper,
        private val analyticsReportUtil: AnalyticsReportUtil,
        private val daltaLixReportingUtil: DaltaLixReportingUtil
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // A missing key throws IllegalArgumentException, so the caller must supply
            // getCreationExtras(...) as the extras producer.
            val startAddingFavorite = extras[KeyStartAddingFavorite]
                ?: throw IllegalArgumentException("Use `getCreationExtras` as extrasProducer to set value for startAddingFavorite")

            // A LocationSearchViewModel is returned whatever modelClass asks for, through an
            // unchecked cast to T.
            return LocationSearchViewModel(
                repository,
                dbRoomHelper,
                preferencesHelper,
                analyticsReportUtil,
                daltaLixReportingUtil,
                startAddingFavorite
            ) as T
        }

        /**
         * The key is private, so getCreationExtras is the only way to set the flag.
         */
        private object KeyStartAddingFavorite : CreationExtras.Key<Boolean>

        companion object {
            fun getCreationExtras(startAddingFavorite: Boolean): CreationExtras {
                return MutableCreationExtras().apply {
                    set(KeyStartAddingFavorite, startAddingFavorite)
                }
            }
        }
    }

    /**
     * Non-null while a search for a Fixed type is open: forType decides what type the chosen
     * result is stored as, and suggestions holds the latest search results, starting empty.
     */
    data class AddInProgressState(
        val forType: Fixed,
        val suggestions: List<PlaceSearchResult.PlaceSearchResultData.Attributes>
    )

    /**
     * This describe the State of this Screen. Do not add anything else here that is not really
     * describing state of this screen.
     *
     * @param locations The items to display in RecyclerView
     * @param showSwipeRefresh true while showing loading indicator in [SwipeRefreshLayout]
     */
    data class ViewState(
        val locations: List<SearchAdapterListItem>,
        val showSwipeRefresh: Boolean,
        val addInProgressState: AddInProgressState?,
        val canAddHome: Boolean,
        val canAddWork: Boolean,
        val inEditMode: Boolean
    ) : BaseViewState

    /**
     * This describe the Intents that lead to possible ViewState changes.
     *
     * @param RefreshWeather to request current weather data for all items
     * @param SwipeRefresh to request current weather data for all items and show loading indicator
     */
    sealed class ViewIntent : BaseViewIntent {
        object RefreshWeather : ViewIntent()

        object SwipeRefresh : ViewIntent()
        /**
         * Re-inserts the last location removed through HandleItemRemoved; if nothing was removed
         * yet, it only reports analytics.
         */
        object RequestUndoDelete : ViewIntent()
        object ToggleEditMode : ViewIntent()

        data class StartAddNewFixedLocation(val typeToAdd: Fixed) : ViewIntent()

        object AbortAdd : ViewIntent()
        data class HandleItemRemoved(val item: SearchAdapterListItem.Location) : ViewIntent()
        /**
         * Only Home and Work start a search; other editable types are just reported.
         */
        data class StartEditSpecialLocation(val type: LocationType.Editable) : ViewIntent()

        object OnNavigateUp : ViewIntent()
        /**
         * Only reports analytics; the new order is already saved by HandleItemMoved.
         */
        data class OnItemDropped(val item: SearchAdapterListItem.Location) : ViewIntent()

        /**
         * Both positions index the locations list of the current ViewState.
         */
        data class HandleItemMoved(
            val fromPosition: Int,
            val toPosition: Int
        ) : ViewIntent()


        /**
         * Each new query cancels the coroutine of the previous one.
         */
        data class LoadSearchLocation(val query: String) : ViewIntent()

        data class AddSearchedLocationData(
            val searchModel: PlaceSearchResult.PlaceSearchResultData.Attributes
        ) : ViewIntent()

        data class ChangeLocation(val locationKey: LocationKey) : ViewIntent()
    }

    /**
     * This describe the Events that only "fire once" and not change the state permanent.
     *
     * @param ChangeLocationFromDB change to a position after searching
     */
    sealed class ViewEvent : BaseViewEvent {
        /**
         * Posted only after the location row has been deleted from the database.
         */
        object OfferUndoDelete : ViewEvent()

        data class ChangeLocationFromDB(val locationKey: LocationKey) : ViewEvent()
    }

    /**
     * Closure that re-inserts the last deleted row; each successful delete replaces it.
     */
    private var undoLastDelete: (() -> Unit)? = null

    /**
     * The latest search coroutine, kept so the next query can cancel it.
     */
    private var searchJob: Job? = null

    /**
     * Starts collecting the database flow before returning the initial state, so later emissions
     * are applied on top of it. For example, a list holding Home and one favorite gives canAddHome
     * false and canAddWork true.
     */
    override fun initViewState(): ViewState {
        viewModelScope.launch {
            dbRoomHelper
                .getAllLocationsFlow()
                .collectLatest { locations ->
                    updateViewState { state ->
                        state.copy(
                            locations = locations.map { SearchAdapterListItem.Location(it) },
                            canAddHome = locations.none { it.key.type is LocationType.Fixed.Home },
                            canAddWork = locations.none { it.key.type is LocationType.Fixed.Work },
                        )
                    }
                }
        }

        // canAddHome and canAddWork stay false until the first database emission arrives.
        return ViewState(
            locations = listOf(),
            showSwipeRefresh = false,
            addInProgressState = if (startAddingFavorite) AddInProgressState(Favorite, listOf()) else null,
            canAddHome = false,
            canAddWork = false,
            inEditMode = false,
        )
    }

    /**
     * Each intent maps to exactly one handler; a new ViewIntent subtype needs its own branch here.
     */
    override fun sendViewIntent(intent: ViewIntent) {
        when (intent) {
            is ViewIntent.RefreshWeather -> refreshWeather()
            is ViewIntent.SwipeRefresh -> onSwipeRefresh()
            is ViewIntent.RequestUndoDelete -> handleRequestUndoDelete()
            is ViewIntent.ToggleEditMode -> toggleEditMode()
            is ViewIntent.StartAddNewFixedLocation -> startAddNewFixedLocation(intent.typeToAdd)
            is ViewIntent.LoadSearchLocation -> loadSearchLocation(intent.query)
            is ViewIntent.AbortAdd -> abortSearch()
            is ViewIntent.HandleItemRemoved -> handleLocationRemoved(intent.item)
            is ViewIntent.HandleItemMoved -> handleItemMoved(intent.fromPosition, intent.toPosition)
            is ViewIntent.AddSearchedLocationData -> addSearchedLocationData(intent.searchModel)
            is ViewIntent.ChangeLocation -> changeLocation(intent.locationKey)
            is ViewIntent.StartEditSpecialLocation -> startEditLocation(intent.type)
            is ViewIntent.OnItemDropped -> reportItemDropped(intent.item)
            is ViewIntent.OnNavigateUp -> reportNavigateUp()
        }
    }

    /**
     * Launches one child coroutine per stored location so refreshes run side by side.
     */
    private fun refreshWeather() = viewModelScope.launch {
        val jobs = dbRoomHelper.getAllLocations().map { room ->
            launch { repository.refreshCurrentCondition(room) }
        }
        // Waits for every refresh so the loading indicator is cleared only after all have
        // returned.
        jobs.joinAll()
        updateViewState { it.copy(showSwipeRefresh = false) }
    }

    private fun onSwipeRefresh() {
        // Set before the refresh so the indicator stays visible until refreshWeather clears it.
        updateViewState { it.copy(showSwipeRefresh = true) }
        refreshWeather()
    }

    private fun toggleEditMode() {
        // The report depends on the mode before the toggle below flips it.
        if (viewState.value.inEditMode) {
            analyticsReportUtil.reportLocationLeaveEditMode()
        } else {
            analyticsReportUtil.reportLocationEnterEditMode()
        }
        updateViewState { it.copy(inEditMode = !it.inEditMode) }
    }

    private fun startEditLocation(type: LocationType.Editable) {
        analyticsReportUtil.reportLocationEdit(type)
        when (type) {
            // Home and Work are both edited by searching a new location
            is LocationType.Fixed.Home, is LocationType.Fixed.Work -> startAddNewFixedLocation(type as Fixed)
            else -> Unit
        }
    }

    /**
     * Opens the search for typeToAdd and resets suggestions to empty, even if a search was already
     * open.
     */
    private fun startAddNewFixedLocation(typeToAdd: Fixed) {
        daltaLixReportingUtil.reportAllLocationsSearch()
        daltaLixReportingUtil.reportSearchLocationGA4()
        analyticsReportUtil.reportLocationSearchOpened(typeToAdd)
        updateViewState { it.copy(addInProgressState = AddInProgressState(typeToAdd, listOf())) }
    }

    private fun loadSearchLocation(query: String) =
        viewModelScope.launch {
            val suggestions = repository.searchPlaces(query).data.map { it.attributes }
            // If the search was aborted in the meantime, addInProgressState is null and the
            // results are dropped.
            updateViewState { state ->
                state.copy(addInProgressState = state.addInProgressState?.copy(suggestions = suggestions))
            }
        }.also {
            // Runs right after the launch, so the previous query's job is cancelled and the new
            // one is tracked.
            searchJob?.cancel()
            searchJob = it
        }

    private fun addSearchedLocationData(searchModel: PlaceSearchResult.PlaceSearchResultData.Attributes) =
        viewModelScope.launch {
            analyticsReportUtil.reportAddLocation(searchModel.label.main)

            // The type is read when a result is picked; null means AbortAdd came first, so nothing
            // is stored.
            val addType = viewState.value.addInProgressState?.forType
            if (addType == null) {
                Timber.e("Search already aborted, not adding selected item")
                return@launch
            }

            analyticsReportUtil.reportLocationAdded(addType)

            // Only favorites are matched by geoHash: an existing one is selected as is, with no
            // network call.
            if (addType == Favorite) {
                val existingFavorite = dbRoomHelper.getLocation(LocationKey.Favorite(searchModel.location.geoHash))
                if (existingFavorite != null) {
                    // If the selected location is already present in db in favorite, use this one instead of refreshing it from API
                    changeLocation(existingFavorite.key)
                    return@launch
                }
            }

            val geoHash = searchModel.location.geoHash
            // retry(3) re-collects up to three times after a failure, four attempts in all. If
            // every attempt fails, catch logs the error and the flow ends without adding or
            // switching. Each emitted condition stores the row through addLocation and selects the
            // returned key.
            repository.getCurrentConditionFlow(geoHash)
                .retry(3)
                .catch { Timber.e(it) }
                .collectLatest { currentCondition ->
                    val locationKey = dbRoomHelper.addLocation(addType, searchModel, geoHash, currentCondition)
                    changeLocation(locationKey)
                }
        }

    /**
     * Stores the key as the active location, then tells the view to switch; used both for
     * ChangeLocation intents and after an add.
     */
    private fun changeLocation(locationKey: LocationKey) {
        viewModelScope.launch {
            preferencesHelper.activeLocationKey = locationKey
            postViewEvent(ViewEvent.ChangeLocationFromDB(locationKey))
        }
    }

    /**
     * The abort is reported only if a search was open, but the search state is cleared either way.
     */
    private fun abortSearch() {
        viewState.value.addInProgressState?.forType?.let {
            analyticsReportUtil.reportLocationAbortSearch(it)
        }
        updateViewState { it.copy(addInProgressState = null) }

        daltaLixReportingUtil.reportLocationsOverviewGA4()
    }

    /**
     * Called by the view; the second report depends on whether a search is currently open.
     */
    fun reportScreenView() {
        daltaLixReportingUtil.reportAllLocationsScreen()
        if (viewState.value.addInProgressState != null) {
            daltaLixReportingUtil.reportSearchLocationGA4()
        } else {
            daltaLixReportingUtil.reportLocationsOverviewGA4()
        }
    }

    private fun handleItemMoved(
        fromPosition: Int,
        toPosition: Int
    ) {
        // The list is taken from the state before the coroutine starts, and the indices refer to
        // it. For example, [A, B, C] moved from 0 to 2 gives removeAt(0)=A, then [B, C] becomes
        // [B, C, A]. Items that are not Location entries are left out of the saved key order.
        val locations = viewState.value.locations
        viewModelScope.launch {
            val orderedKeys = locations.toMutableList()
                .apply { add(toPosition, removeAt(fromPosition)) }
                .mapNotNull { (it as? SearchAdapterListItem.Location)?.locationKey }
            dbRoomHelper.updateLocationOrder(orderedKeys)
        }
    }

    private fun reportItemDropped(item: SearchAdapterListItem.Location) {
        analyticsReportUtil.reportLocationFinishMove(
            item.locationKey.type
        )
    }

    private fun handleLocationRemoved(removedItem: SearchAdapterListItem.Location) {
        // The current location is never removed; the intent is only logged.
        if (removedItem.locationKey is LocationKey.Special.Current) {
            Timber.w("Shouldn't be able to remove current location!")
            return
        }

        analyticsReportUtil.reportRemoveLocation(removedItem.displayName)
        analyticsReportUtil.reportLocationDeleted(removedItem.locationKey.type)

        // When the active location is removed, the first other displayed location becomes active,
        // or null if none is left. For example, with [Current, A] and A active, removing A makes
        // Current active.
        if (removedItem.locationKey == preferencesHelper.activeLocationKey) {
            val otherLocationKey = viewState.value.locations
                .map { it as? SearchAdapterListItem.Location }
                .mapNotNull { it?.locationKey }
                .firstOrNull { it != removedItem.locationKey }
            preferencesHelper.activeLocationKey = otherLocationKey
        }

        // keep the removed location so the delete can be undone
        viewModelScope.launch {
            // The row is loaded before deleting so undo can put it back; if it is missing, nothing
            // is deleted and no undo is offered.
            val oldLocationRoom = dbRoomHelper.getLocation(removedItem.locationKey) ?: return@launch

            dbRoomHelper.deleteLocationRoom(removedItem.locationKey)

            // The closure captures the loaded row, so undo restores exactly the data that was
            // deleted.
            undoLastDelete = {
                viewModelScope.launch { dbRoomHelper.insertLocationRoom(oldLocationRoom) }
            }

            postViewEvent(ViewEvent.OfferUndoDelete)
        }
    }

    /**
     * Analytics are reported even when there is nothing to undo.
     */
    private fun handleRequestUndoDelete() {
        analyticsReportUtil.reportLocationUndoDelete()
        undoLastDelete?.invoke()
    }

    /**
     * Called by the view; turning on GPS from the list counts as adding the Current location.
     */
    fun reportGPSEnabledInListClicked() {
        analyticsReportUtil.reportGPSEnabledInListClicked()
        analyticsReportUtil.reportLocationAdded(Current)
    }

    /**
     * Leaving the screen while in edit mode also reports leaving edit mode.
     */
    private fun reportNavigateUp() {
        analyticsReportUtil.reportLocationOverviewNavigateUp()
        if (viewState.value.inEditMode) {
            analyticsReportUtil.reportLocationLeaveEditMode()
        }
    }
}
