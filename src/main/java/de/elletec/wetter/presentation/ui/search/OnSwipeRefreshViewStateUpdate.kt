/*
 * Marks the view state as refreshing by copying it with refreshInProgress set to true, leaving
 * every other field unchanged.
 */
package de.elletec.wetter.presentation.ui.search

internal object OnSwipeRefreshViewStateUpdate : (LocationSearchViewModel.ViewState) -> LocationSearchViewModel.ViewState {
    override fun invoke(currentViewState: LocationSearchViewModel.ViewState): LocationSearchViewModel.ViewState = currentViewState.copy(
        refreshInProgress = true
    )
}
