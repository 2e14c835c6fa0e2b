/*
 * Turns the stored locations into the list of page keys for a location pager and tells the pager
 * which page to jump to. The first collector builds that key list, putting the device's current
 * location in front when it is allowed, and merges it with a one-shot navigation target into the
 * ViewState. Intents for a widget key or an OSM deeplink save the location if it is missing and
 * set that target. ConfirmShowedPage clears the target again. A second collector refreshes push
 * subscriptions when the first stored location changes, and construction starts a one-time pass
 * that fills in info for saved locations whose url is empty.
 */
package de.elletec.wetter.presentation.forecast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import de.elletec.wetter.data.helper.DeviceStateHelper
import de.elletec.wetter.data.local.datasource.PermissionsDataSource
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.model.OsmType
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.model.dataOrNull
import de.elletec.wetter.domain.model.locations.LocationEntity
import de.elletec.wetter.domain.usecase.locations.GetAllLocationsFlowUseCase
import de.elletec.wetter.domain.usecase.locations.GetLeadingLocationUseCase
import de.elletec.wetter.domain.usecase.locations.SaveFavouriteLocationIfMissingUsingGeoHashUseCase
import de.elletec.wetter.domain.usecase.locations.SaveFixedLocationIfMissingUsingOsmUseCase
import de.elletec.wetter.domain.usecase.locations.UpdateFixedLocationInfoUseCase
import de.elletec.wetter.domain.usecase.pushes.RefreshSubscribedPushesUseCase
import de.elletec.wetter.presentation.forecast.view.backgroundanimation.BackgroundAnimationState
import de.elletec.wetter.presentation.shared.viewmodel.BaseViewModel
import de.elletec.wetter.presentation.tracking.AnalyticsReporting
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * The injected dispatcher runs the info backfill, the deeplink save and the push refresh. All
 * other coroutines run on viewModelScope's own context.
 */
class LocationViewpagerViewModel(
  private val getAllLocationsFlowUseCase: GetAllLocationsFlowUseCase,
  private val getLeadingLocationUseCase: GetLeadingLocationUseCase,
  private val saveFixedLocationIfMissingUsingOsmUseCase: SaveFixedLocationIfMissingUsingOsmUseCase,
  private val updateFixedLocationInfoUseCase: UpdateFixedLocationInfoUseCase,
  private val permissionsDataSource: PermissionsDataSource,
  private val deviceStateHelper: DeviceStateHelper,
  private val analyticsReporting: AnalyticsReporting,
  private val refreshSubscribedPushesUseCase: RefreshSubscribedPushesUseCase,
  private val saveFavouriteLocationIfMissingUsingGeoHashUseCase: SaveFavouriteLocationIfMissingUsingGeoHashUseCase,
  private val dispatcher: CoroutineDispatcher,
) : BaseViewModel<LocationViewpagerViewModel.ViewState, LocationViewpagerViewModel.ViewIntent, LocationViewpagerViewModel.ViewEvent>() {

  /**
   * Holds the page the UI should jump to, and it is copied into every ViewState. Because a
   * StateFlow drops a value equal to the current one, the UI has to clear it with
   * ConfirmShowedPage before asking for the same key a second time.
   */
  private val forceNavigateToPage = MutableStateFlow<LocationKey?>(null)

  /**
   * A failed Result is turned into an empty list, so a load error looks the same as having no
   * saved locations. A list equal to the last one is not emitted again.
   */
  private val locationsInDb: Flow<List<LocationEntity>> =
    getAllLocationsFlowUseCase().map { it.dataOrNull() ?: emptyList() }.distinctUntilChanged()

  sealed class ViewEvent : BaseViewEvent {
    data object NavigateToWidgetSettings : ViewEvent()
    data object NavigateToLocationsOverview : ViewEvent()
  }

  sealed class ViewIntent : BaseViewIntent {
    data class RequestShowPage(val locationKey: LocationKey) : ViewIntent()
    data class ConfirmShowedPage(val locationKey: LocationKey) : ViewIntent()
    data object ShowLocationsOverview : ViewIntent()
    data class AddLocationFromDeeplink(val osmType: String, val osmId: Long) : ViewIntent()
  }

  data class ViewState(
    val locationKeys: List<LocationKey>,
    val forceNavigateToPage: LocationKey?,
  ) : BaseViewState

  /**
   * Kept outside ViewState and starts as null until the UI posts a state.
   */
  private val _backgroundAnimationFlow =
    MutableStateFlow<BackgroundAnimationState?>(value = null)
  val backgroundAnimationFlow: StateFlow<BackgroundAnimationState?> =
    _backgroundAnimationFlow.asStateFlow()

  /**
   * Starts the collectors before it returns this empty state. They then replace it through
   * updateViewState.
   */
  override fun initViewState(): ViewState {
    initFlows()
    return ViewState(
      locationKeys = emptyList(),
      forceNavigateToPage = null,
    )
  }

  override fun sendViewIntent(intent: ViewIntent) {
    when (intent) {
      is ViewIntent.RequestShowPage -> {
        viewModelScope.launch {
          checkAndShowLocation(intent.locationKey)
        }
      }

      is ViewIntent.ConfirmShowedPage -> viewModelScope.launch {
        // always remove the navigate-to-value
        forceNavigateToPage.emit(null)
      }

      is ViewIntent.AddLocationFromDeeplink -> {
        viewModelScope.launch {
          addLocationFromDeeplink(intent.osmType, intent.osmId)
        }
      }

      is ViewIntent.ShowLocationsOverview -> {
        analyticsReporting.reportToLocationListClicked()
        // The analytics call above runs at once on the caller's thread, while the navigation event
        // is posted from a coroutine.
        viewModelScope.launch {
          postViewEvent(ViewEvent.NavigateToLocationsOverview)
        }
      }
    }
  }

  // The current location is shown first when permission is granted and GPS is on
  private fun initFlows() =
    viewModelScope.launch {
      // Permission and GPS are read only when the stored list emits, so switching GPS on its own
      // does not rebuild the keys. With stored [A, B], permission granted and GPS on, the keys
      // become [Current, A, B]. With GPS off they stay [A, B], and a stored Current entry is never
      // added twice.
      launch {
        locationsInDb
          .map {
            val locationKeys = it.map { it.key }

            if (permissionsDataSource.hasLocationPermission() && deviceStateHelper.isGPSOn()
              && locationKeys.none {
                it is LocationKey.Special.Current
              }
            ) {
              listOf(
                LocationKey.Special.Current,
                *locationKeys.toTypedArray(),
              )
            } else {
              locationKeys
            }
          }
          .combine(forceNavigateToPage) { locationKeys, key ->
            ViewState(
              locationKeys = locationKeys,
              forceNavigateToPage = key,
            )
          }
          .distinctUntilChanged()
          .collectLatest { state -> updateViewState { state } }
      }
      // mapNotNull skips an empty list and a list that starts with Current, so only a stored first
      // location can trigger a refresh. Because the whole entity is compared, a change to any
      // field of that first location refreshes again.
      launch {
        locationsInDb
          .mapNotNull { it.firstOrNull()?.takeUnless { it.key is LocationKey.Special.Current } }
          .distinctUntilChanged()
          .collectLatest {
            // subscription may relate to current leading location
            refreshPushSubscription()
          }
      }
    }


  /**
   * Setting a value equal to the current one does not emit again.
   */
  fun postBackgroundAnimationState(event: BackgroundAnimationState?) {
    _backgroundAnimationFlow.value = event
  }

  /**
   * Updates the stored info of saved locations that have no url yet.
   */
  private fun checkNeedToAddTrackingInfoToSavedLocations() {
    // Works on a single snapshot of the stored list, leaves out Current, and calls the update one
    // location at a time for each entry with an empty url.
    viewModelScope.launch(dispatcher) {
      val savedLocations = locationsInDb.first().filterNot { it.key == LocationKey.Special.Current }
      savedLocations.filter { it.url.isEmpty() }.forEach { location ->
        updateFixedLocationInfoUseCase(
          geoHash = location.geoHash,
          displayName = location.displayName,
          displayNameExtra = location.displayNameExtra,
        )
      }
    }
  }

  /**
   * A key other than Current is saved if it is missing, and the widget analytics fire only when a
   * row is really added. On success the page target becomes the key of the returned entity, and on
   * failure the target is left unchanged. Current is only navigated to when a stored entity has
   * that key. The Current page that initFlows puts in front is not stored, so asking for it alone
   * does nothing.
   */
  private suspend fun checkAndShowLocation(locationKey: LocationKey) {
    if (locationKey !is LocationKey.Special.Current) {
      val result = saveFavouriteLocationIfMissingUsingGeoHashUseCase(
        locationKey,
        onAddedToDatabase = { analyticsReporting.reportLocationAddedFromWidget() },
      )
      if (result is Result.Success) {
        forceNavigateToPage.value = result.data.key
      }
    } else {
      val match = locationsInDb.first().firstOrNull { it.key == locationKey }
      if (match != null) {
        forceNavigateToPage.value = match.key
      }
    }
  }

  /**
   * When the use case returns null, the target is set to null, which also throws away any pending
   * navigation.
   */
  private suspend fun addLocationFromDeeplink(osmType: String, osmId: Long) {
    withContext(dispatcher) {
      forceNavigateToPage.value = saveFixedLocationIfMissingUsingOsmUseCase(
        OsmType.fromString(osmType),
        osmId,
        null,
        null,
      )?.key
    }
  }

  /**
   * Nothing is refreshed when there is no leading location or it has no geoHash.
   */
  private suspend fun refreshPushSubscription() {
    withContext(dispatcher) {
      getLeadingLocationUseCase()?.geoHash?.let { myGeoHash ->
        refreshSubscribedPushesUseCase.invoke(myGeoHash)
      }
    }
  }

  /**
   * Reads one snapshot straight from the use case, and a failed Result is reported as an empty
   * list.
   */
  private fun reportSavedLocations() {
    viewModelScope.launch {
      val allLocations = getAllLocationsFlowUseCase().first().dataOrNull().orEmpty()
      analyticsReporting.reportSavedLocations(allLocations)
    }
  }

  /**
   * Takes the same dependencies through injection and passes them on unchanged. create builds a
   * LocationViewpagerViewModel for whatever class is asked for and casts it to T.
   */
  class Factory @Inject constructor(
    private val getAllLocationsFlowUseCase: GetAllLocationsFlowUseCase,
    private val getLeadingLocationUseCase: GetLeadingLocationUseCase,
    private val saveFixedLocationIfMissingUsingOsmUseCase: SaveFixedLocationIfMissingUsingOsmUseCase,
    private val updateFixedLocationInfoUseCase: UpdateFixedLocationInfoUseCase,
    private val permissionsDataSource: PermissionsDataSource,
    private val deviceStateHelper: DeviceStateHelper,
    private val analyticsReporting: AnalyticsReporting,
    private val refreshSubscribedPushesUseCase: RefreshSubscribedPushesUseCase,
    private val saveFavouriteLocationIfMissingUsingGeoHashUseCase: SaveFavouriteLocationIfMissingUsingGeoHashUseCase,
    private val dispatcher: CoroutineDispatcher,
  ) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
      LocationViewpagerViewModel(
        getAllLocationsFlowUseCase = getAllLocationsFlowUseCase,
        getLeadingLocationUseCase = getLeadingLocationUseCase,
        saveFixedLocationIfMissingUsingOsmUseCase = saveFixedLocationIfMissingUsingOsmUseCase,
        updateFixedLocationInfoUseCase = updateFixedLocationInfoUseCase,
        permissionsDataSource = permissionsDataSource,
        deviceStateHelper = deviceStateHelper,
        analyticsReporting = analyticsReporting,
        refreshSubscribedPushesUseCase = refreshSubscribedPushesUseCase,
        saveFavouriteLocationIfMissingUsingGeoHashUseCase = saveFavouriteLocationIfMissingUsingGeoHashUseCase,
        dispatcher = dispatcher,
      ) as T
  }

  /**
   * Placed after all property declarations so that locationsInDb and the other properties are
   * already set when the backfill starts.
   */
  init {
    checkNeedToAddTrackingInfoToSavedLocations()
  }
}
