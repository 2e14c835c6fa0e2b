/*
 * Maps a drag between two adapter positions onto the stored location order and asks the database
 * helper to move the location.
 */
package de.elletec.wetter.presentation.ui.search

import de.elletec.wetter.data.model.entities.SearchAdapterListItem
import kotlinx.coroutines.CoroutineScope

class LocationMoveTask(
    private val oldItemsList: List<SearchAdapterListItem>,
    private val fromPosition: Int,
    private val toPosition: Int,
    private val viewModel: LocationSearchViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Adapter positions include non-location items; only locations count for the stored order
        val realFromPos =
            oldItemsList.subList(0, fromPosition).count { it is SearchAdapterListItem.Location }
        val realToPos =
            oldItemsList.subList(0, toPosition).count { it is SearchAdapterListItem.Location }

        viewModel.dbRoomHelper.moveLocationPosition(realFromPos, realToPos)
    }

}
