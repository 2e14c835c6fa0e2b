/*
 * Deletes the current-location row, then hands the remaining locations to updateOrder.
 */
package de.elletec.wetter.data.db.room

suspend fun DBRoomHelper.deleteCurrentLocationRoomAndReorder() =
    locationRoomDao.run {
        deleteLocationRoom(LocationKey.Special.Current)

        updateOrder(getAllLocations())
    }
