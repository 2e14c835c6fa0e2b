package de.elletec.wetter.presentation.forecast.search.view

import androidx.compose.runtime.Composable
import de.elletec.wetter.presentation.forecast.search.LocationItem
import de.elletec.wetter.presentation.forecast.search.LocationSearchViewModel

/** The current location on top of the list; it is never swiped away or moved. */
@Composable
internal fun CurrentLocationItem(
    viewState: LocationSearchViewModel.ViewState,
    onClick: (LocationItem) -> Unit,
    onDelete: (LocationItem) -> Unit,
) {
    viewState.currentLocation?.let { item ->
        LocationListItem(item = item, inEditMode = viewState.inEditMode, onClick = onClick, onDelete = onDelete)
    }
}
