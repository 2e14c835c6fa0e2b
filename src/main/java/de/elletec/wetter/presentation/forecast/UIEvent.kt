/*
 * Closed set of one-off UI events; only RefreshWear carries data, a LocationRoom.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.db.room.LocationRoom

sealed class UIEvent {
    data object HideSwipeRefresh : UIEvent()
    data object ScrollBottomRecyclerView : UIEvent()
    data class RefreshWear(val locationRoom: LocationRoom) : UIEvent()
}
