/*
 * Reinserts a location at its stored order by shifting later locations up one, then upserting it.
 */
package de.elletec.wetter.data.db.room

import kotlin.collections.asReversed

/**
 * Insert Location at its original order position
 */
suspend fun DBRoomHelper.restoreLocationAndReorder(locationRoom: LocationRoom) = locationRoomDao.run {
    getAllLocations().asReversed().forEach {
        // With stored orders 0, 1, 2 and a restored order of 1, the rows at 1 and 2 become 2 and
        // 3.
        if (it.order >= locationRoom.order) {
            updateOrderFor(it.key, it.order + 1)
        }
    }

    upsertLocationRoom(locationRoom)
}
