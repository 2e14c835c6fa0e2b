/*
 * Clears the add-in-progress state in a copy of the search view state and keeps every other field.
 */
package de.elletec.wetter.presentation.ui.search

class AbortSearchStateUpdate : (LocationSearchViewModel.ViewState) -> LocationSearchViewModel.ViewState {
    override fun invoke(viewState: LocationSearchViewModel.ViewState): LocationSearchViewModel.ViewState {
        return viewState.copy(addInProgressState = null)
    }
}
