/*
 * Drops the cached day box stored under the location's geohash through the view model's cache
 * utility.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.db.room.LocationRoom

internal class LocationCacheClearer(
    private val viewModel: LocationFragmentViewModel,
    private val locationRoom: LocationRoom
) {
    suspend fun clear() {
        viewModel.cacheUtil.clearDaybox(locationRoom.geoHash)
    }
}
