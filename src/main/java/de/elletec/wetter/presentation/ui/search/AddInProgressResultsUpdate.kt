/*
 * Stores each search result's attributes in the add-in-progress state of a copy of the view state.
 */
package de.elletec.wetter.presentation.ui.search

import de.elletec.wetter.data.model.entities.PlaceSearchResult

class AddInProgressResultsUpdate(
    private val placeSearchResult: PlaceSearchResult
) : (LocationSearchViewModel.ViewState) -> LocationSearchViewModel.ViewState {
    override fun invoke(viewState: LocationSearchViewModel.ViewState): LocationSearchViewModel.ViewState {
        // If no add is in progress, the state stays null and the results are dropped.
        return viewState.copy(
            addInProgressState = viewState.addInProgressState
                ?.copy(results = placeSearchResult.data.map { it.attributes })
        )
    }
}
