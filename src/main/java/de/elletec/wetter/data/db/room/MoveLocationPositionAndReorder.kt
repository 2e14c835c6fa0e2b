/*
 * Swaps two entries in the fetched location list and saves that list through updateOrder.
 */
package de.elletec.wetter.data.db.room

import java.util.Collections

suspend fun DBRoomHelper.moveLocationPositionAndReorder(fromPosition: Int, toPosition: Int) =
    locationRoomDao.run {
        updateOrder(getAllLocations().apply {
            // Both indexes must be valid list positions, or Collections.swap throws
            // IndexOutOfBoundsException.
            Collections.swap(this, fromPosition, toPosition)
        })
    }
