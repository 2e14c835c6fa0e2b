/*
 * Clears the refreshing flag by copying the view state with refreshInProgress set to false,
 * undoing what the swipe-refresh update sets.
 */
package de.elletec.wetter.presentation.ui.search

internal object RefreshWeatherViewStateUpdate : (LocationSearchViewModel.ViewState) -> LocationSearchViewModel.ViewState {
    override fun invoke(currentViewState: LocationSearchViewModel.ViewState): LocationSearchViewModel.ViewState = currentViewState.copy(
        refreshInProgress = false
    )
}
