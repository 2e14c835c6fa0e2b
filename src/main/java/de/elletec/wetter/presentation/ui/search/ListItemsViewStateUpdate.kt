/*
 * Replaces the list items and the flags that allow adding a home or work location in a copy of the
 * search view state, and leaves the other fields as they were.
 */
package de.elletec.wetter.presentation.ui.search

import de.elletec.wetter.data.model.entities.SearchAdapterListItem

class ListItemsViewStateUpdate(
    private val listItems: List<SearchAdapterListItem>,
    private val canAddHome: Boolean,
    private val canAddWork: Boolean
) : (LocationSearchViewModel.ViewState) -> LocationSearchViewModel.ViewState {
    override fun invoke(viewState: LocationSearchViewModel.ViewState): LocationSearchViewModel.ViewState {
        return viewState.copy(listItems = listItems, canAddHome = canAddHome, canAddWork = canAddWork)
    }
}
