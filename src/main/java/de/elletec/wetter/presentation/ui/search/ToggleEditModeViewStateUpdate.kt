/*
 * Flips edit mode on each call by copying the view state with inEditMode negated, so two calls in
 * a row restore the original value.
 */
package de.elletec.wetter.presentation.ui.search

internal object ToggleEditModeViewStateUpdate : (LocationSearchViewModel.ViewState) -> LocationSearchViewModel.ViewState {
    override fun invoke(currentViewState: LocationSearchViewModel.ViewState): LocationSearchViewModel.ViewState {
        return currentViewState.copy(
            inEditMode = !currentViewState.inEditMode
        )
    }
}
