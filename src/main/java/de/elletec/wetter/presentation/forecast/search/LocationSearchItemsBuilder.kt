/*
 * Rebuilds the location part of the view state from a list and a flag: each location becomes a UI
 * item with its current condition, the current location is split from the others, and the presence
 * of home and work plus whether editing is possible are written into _viewState.
 */
package de.elletec.wetter.presentation.forecast.search

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.domain.model.locations.LocationEntity

internal class LocationSearchItemsBuilder(
    private val viewModel: LocationSearchViewModel,
) {
    suspend operator fun invoke(pair: Pair<List<LocationEntity>?, Boolean>) {
        // A null list ends the call without touching the view state.
        val locationEntityList = pair.first ?: return
        // This flag is passed as forceRefresh to every current-condition lookup below.
        val useIdleUpdateInterval = pair.second
        // Conditions are fetched one location at a time in list order, because map waits for each
        // suspend call before starting the next.
        val locationItems = locationEntityList.map { location ->
            location.mapToUiModel(
                locationListSize = locationEntityList.size,
                currentCondition = viewModel.getCurrentConditionUseCase(
                    geoHash = location.geoHash,
                    locationKey = location.key,
                    timeZone = location.timeZone,
                    forceRefresh = useIdleUpdateInterval
                )
            )
        }
        val hasHome = locationEntityList.any { it.key is LocationKey.Special.Home }
        val hasWork = locationEntityList.any { it.key is LocationKey.Special.Work }
        val currentLocation = locationItems.firstOrNull { it.locationKey.isCurrent }
        val allOtherLocations = locationItems.filter { !it.locationKey.isCurrent }
        // For example, current plus one other gives true, no current and two others gives true,
        // and no current and one other gives false, as does current alone.
        val showSortButton = (currentLocation != null && allOtherLocations.isNotEmpty()) || (currentLocation == null && allOtherLocations.size > 1)

        // The state is read only after all lookups have finished, so the copy starts from the
        // latest value rather than from one taken before the suspensions.
        val viewState = viewModel._viewState.value
        // The first and fifth view state flags are reset to false
        viewModel._viewState.value = viewState.copy(
            false,
            currentLocation,
            allOtherLocations,
            viewState.searchState,
            false,
            isEditHome = hasHome,
            isEditWork = hasWork,
            canEdit = showSortButton
        )
    }
}
