/*
 * Backs the vacation widget setup screen by merging four sources into one ViewState: the stored
 * widget record, the user's unsaved edits, the search text and its location results. Intents only
 * write into two state flows, widgetChanges for edits and queryFlow for search text. initFlows,
 * started from initViewState, combines those flows with the database flow and republishes the
 * state on each change. Picking a prediction stores the place as a pending edit. The save callback
 * writes location and widget on IO, then posts an event so the screen refreshes the widget and
 * quits.
 */
package de.elletec.wetter.presentation.widget.remoteviews.vacation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import de.elletec.wetter.data.db.room.DBRoomHelper
import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.db.room.LocationType
import de.elletec.wetter.data.db.room.VacationType
import de.elletec.wetter.data.model.entities.PlaceSearchResult
import de.elletec.wetter.data.net.Repository
import de.elletec.wetter.presentation.shared.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.utils.KotlinUtils
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class VacationWidgetViewModel(
    private val dbRoomHelper: DBRoomHelper,
    private val restRepository: Repository,
    private val widgetId: Int
) : BaseViewModel<VacationWidgetViewModel.ViewState, VacationWidgetViewModel.ViewIntent, VacationWidgetViewModel.ViewEvent>() {

    data class QueryPrediction(
        val title: String,
        val onItemClick: () -> Unit
    )

    data class ViewState(
        val title: String,
        val startDate: LocalDate,
        val type: VacationType,
        val query: String,
        val queryPredictions: List<QueryPrediction>,
        val onSaveAndFinishRequested: (() -> Unit)?
    ) : BaseViewState

    class Factory @Inject constructor(
        private val dbRoomHelper: DBRoomHelper,
        private val restRepository: Repository
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // With no KeyWidgetId in the extras the id falls back to 0, so callers pass
            // getCreationExtras(widgetId) to reach the right widget row.
            val widgetId = extras[KeyWidgetId] ?: 0
            return VacationWidgetViewModel(
                dbRoomHelper = dbRoomHelper,
                restRepository = restRepository,
                widgetId = widgetId
            ) as T
        }

        private object KeyWidgetId : CreationExtras.Key<Int>

        companion object {
            fun getCreationExtras(widgetId: Int): CreationExtras = MutableCreationExtras().apply { set(KeyWidgetId, widgetId) }
        }
    }

    sealed class ViewIntent : BaseViewIntent {
        data class TitleChanged(val newTitle: String) : ViewIntent()
        data class StartDateChanged(val newStartDate: LocalDate) : ViewIntent()
        data class TypeChanged(val newType: VacationType) : ViewIntent()
        data class QueryChanged(val newQuery: String) : ViewIntent()
        data object ClearSearchResult : ViewIntent()
    }

    sealed class ViewEvent : BaseViewEvent {
        data class UpdateWidgetAndQuit(val widgetId: Int): ViewEvent()
    }

    /**
     * Holds only edits made on this screen; a null field means not edited, so initFlows falls back
     * to the stored vacation value for it.
     */
    private val widgetChanges = MutableStateFlow(WidgetChanges())
    /**
     * wantsResults is false for text set by clearing or by picking a prediction, which must not
     * start a new search.
     */
    private val queryFlow = MutableStateFlow(QueryIntent("", false))
    // Searches only start once at least 3 characters were typed; cleared queries always pass
    private val queryResultsFlow = queryFlow
        .filter { !it.wantsResults || it.queryText.length >= 3 }
        .flatMapConcat {
            // Worked case: typing "Ro" is filtered out and the old predictions stay, "Rom" runs a
            // search, and clearing emits an empty list. flatMapConcat collects search flows one
            // after another, and catch only logs, so a failed search emits nothing and combine
            // keeps the previous results.
            if (!it.wantsResults) flowOf(emptyList())
            else restRepository.searchLocationsFlow(it.queryText)
                .catch { Timber.e(it, "Locations search failed") }
                .map { it.data }
        }

    override fun initViewState(): ViewState {
        // The returned state is a placeholder until combine emits, which needs every source to
        // emit once. queryResultsFlow does so at start, because the initial query has wantsResults
        // false and maps to an empty list.
        initFlows()
        return ViewState(
            title = "",
            startDate = LocalDate.now(),
            type = VacationType.valuesSorted().first(),
            query = "",
            queryPredictions = emptyList(),
            onSaveAndFinishRequested = null
        )
    }

    override fun sendViewIntent(intent: ViewIntent) {
        if (intent is ViewIntent.TitleChanged) {
            viewModelScope.launch {
                widgetChanges.update { it.copy(title = intent.newTitle) }
            }
        } else if (intent is ViewIntent.StartDateChanged) {
            viewModelScope.launch {
                widgetChanges.update { it.copy(startDate = intent.newStartDate) }
            }
        } else if (intent is ViewIntent.TypeChanged) {
            viewModelScope.launch {
                widgetChanges.update { it.copy(type = intent.newType) }
            }
        } else if (intent is ViewIntent.QueryChanged) {
            viewModelScope.launch {
                queryFlow.emit(QueryIntent(intent.newQuery, true))
            }
        } else if (intent is ViewIntent.ClearSearchResult) {
            viewModelScope.launch {
                queryFlow.emit(QueryIntent("", false))
            }
        }
    }

    private fun initFlows() = viewModelScope.launch {
        combine(
            dbRoomHelper.getWidgetWithVacationFlow(widgetId).distinctUntilChanged(),
            widgetChanges,
            queryFlow,
            queryResultsFlow
        ) { vacation, changes, query, searchResults ->
            val title = changes.title ?: vacation?.vacation?.widgetName ?: ""
            // Each field resolves as local edit, then stored vacation, then a default: today for
            // the date, the first sorted type for the kind.
            val startDate = changes.startDate ?: vacation?.vacation?.start ?: LocalDate.now()
            val type = changes.type ?: vacation?.vacation?.type ?: VacationType.valuesSorted().first()
            val queryPredictions = searchResults
                .map { attributes ->
                    val title = attributes.attributes.title
                    // A click rewrites the query to the chosen title with wantsResults false,
                    // which empties the prediction list. It also records the place's attributes as
                    // the pending location for saving.
                    VacationWidgetViewModel.QueryPrediction(
                        title = title,
                        onItemClick = {
                            queryFlow.update { QueryIntent(title, wantsResults = false) }
                            widgetChanges.update { it.copy(searchResult = attributes.attributes) }
                        }
                    )
                }
            // Saving is offered only when a new place was picked or the stored widget already has
            // a location key; otherwise the state carries null and no save action exists.
            val onSaveAndFinishRequested: (() -> Unit)? = if (changes.searchResult != null || vacation?.widgetRoom?.locationKey != null) {
                {
                    // The values are captured from this emission, so the callback saves what the
                    // screen showed. A null searchResult here means the stored location is kept
                    // and no new place is fetched.
                    saveWidget(title, startDate, type, changes.searchResult)
                }
            } else {
                null
            }
            ViewState(
                title = title,
                startDate = startDate,
                type = type,
                query = query.queryText,
                queryPredictions = queryPredictions,
                onSaveAndFinishRequested = onSaveAndFinishRequested
            )
        }
            .collectLatest { newViewState ->
                updateViewState { newViewState }
            }
    }

    private fun saveWidget(
        title: String,
        startDate: LocalDate,
        type: VacationType,
        attributes: PlaceSearchResult.PlaceSearchResultData.Attributes?
    ) = viewModelScope.launch(Dispatchers.IO) {
        // For a newly picked place, one current-conditions value is read via first() to seed the
        // favorite's temperature and symbol. When the response lacks them, the fallbacks "0.0" and
        // "1" are used.
        val locationKey = attributes?.let { attributes ->
            val forecastStart = restRepository.getCurrentConditionFlow(attributes.location.geoHash).first()
            val temperatureStr = forecastStart.data.attributes.temperature?.let(KotlinUtils::roundToString) ?: "0.0"
            val weatherSymbolStr = forecastStart.data.attributes.weatherSymbol ?: "1"
            val countryId = attributes.label.additional ?: ""
            val geoHash = attributes.location.geoHash
            dbRoomHelper.upsertFixedLocation(
                locationType = LocationType.Fixed.Favorite,
                locationId = geoHash,
                lat = attributes.location.lat.toDouble(),
                lon = attributes.location.lon.toDouble(),
                name = attributes.label.main,
                temp = temperatureStr,
                sym = weatherSymbolStr,
                timezone = forecastStart.timeZone,
                countryId = countryId
            )
            // The geohash serves both as the favorite's locationId and as the key that links the
            // widget to it.
            LocationKey.Favorite(geoHash)
        }
        // Null when no new place was picked, in which case locationKey is null too.
        val locationName = attributes?.label?.main
        dbRoomHelper.upsertVacationWidget(
            widgetId = widgetId,
            locationKey = locationKey,
            title = title,
            start = startDate,
            type = type,
            _locationName = locationName
        )
        // Posted only after both upserts have run, so the widget is refreshed from saved data.
        postViewEvent(ViewEvent.UpdateWidgetAndQuit(widgetId))
    }
}

/**
 * Search text plus whether it should trigger a location search.
 */
private data class QueryIntent(
    val queryText: String,
    val wantsResults: Boolean,
)

/**
 * Pending, unsaved edits; every field stays null until the user changes it, which lets stored
 * values show through.
 */
private data class WidgetChanges(
    val title: String? = null,
    val startDate: LocalDate? = null,
    val type: VacationType? = null,
    val searchResult: PlaceSearchResult.PlaceSearchResultData.Attributes? = null
)
