/*
 * Stores the latest search results on the view model and shows them as suggestions in the view
 * state.
 */
package de.elletec.wetter.presentation.forecast.search

import de.elletec.wetter.domain.model.locations.LocationSearchResultEntity

internal class LocationSearchResultsHandler(
    private val viewModel: LocationSearchViewModel,
) {
    suspend operator fun invoke(
        list: List<LocationSearchResultEntity>?,
    ) {
        // A null result is stored as an empty list, so the suggestions are cleared.
        viewModel.locationSearchEntityList = list ?: emptyList()
        // When searchState is null it stays null, and the suggestions are not shown.
        viewModel._viewState.value = viewModel._viewState.value.copy(
            searchState = viewModel._viewState.value.searchState?.copy(
                suggestions = viewModel.locationSearchEntityList.map { it.mapToUiModel() }
            )
        )
    }
}
