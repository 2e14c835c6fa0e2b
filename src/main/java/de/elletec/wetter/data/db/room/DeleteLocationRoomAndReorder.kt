/*
 * Deletes the location with the given key, then hands the remaining locations to updateOrder.
 */
package de.elletec.wetter.data.db.room

suspend fun DBRoomHelper.deleteLocationRoomAndReorder(locationKey: LocationKey) =
    locationRoomDao.run {
        deleteLocationRoom(locationKey)

        updateOrder(getAllLocations())
    }
