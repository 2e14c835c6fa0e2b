/*
 * Restores the given location in the database by launching the restore in the view model's
 * coroutine scope, so the call returns at once.
 */
package de.elletec.wetter.presentation.ui.search

import androidx.lifecycle.viewModelScope
import de.elletec.wetter.data.db.room.LocationRoom
import kotlinx.coroutines.launch

class LocationRestoreAction(
    private val viewModel: LocationSearchViewModel,
    private val room: LocationRoom
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.dbRoomHelper.restoreLocation(room)
        }
    }
}
