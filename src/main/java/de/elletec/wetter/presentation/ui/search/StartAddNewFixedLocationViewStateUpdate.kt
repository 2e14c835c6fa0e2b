/*
 * Starts adding a fixed location by giving the view state a new add-in-progress state that holds
 * the requested fixed type and an empty list, replacing any earlier one.
 */
package de.elletec.wetter.presentation.ui.search

import de.elletec.wetter.data.db.room.LocationType

internal class StartAddNewFixedLocationViewStateUpdate(private val typeToAdd: LocationType.Fixed) : (LocationSearchViewModel.ViewState) -> LocationSearchViewModel.ViewState {
    override fun invoke(currentViewState: LocationSearchViewModel.ViewState): LocationSearchViewModel.ViewState = currentViewState.copy(
        addInProgressState = LocationSearchViewModel.AddInProgressState(typeToAdd, emptyList())
    )
}
