/*
 * Requests the Retrofit response for an enriched day box from the repository; the geohash comes
 * from its own argument, while the location supplies only its time zone.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.db.room.LocationRoom
import de.elletec.wetter.data.model.entities.DayBox
import retrofit2.Response

internal class RoomDayBoxResponseLoader(
    private val viewModel: LocationFragmentViewModel,
    private val geoHash: String,
    private val locationRoom: LocationRoom,
    private val withoutCache: Boolean
) {
    suspend fun load(): Response<DayBox> {
        return viewModel.repository.getEnrichedDayBoxResponse(
            geoHash, locationRoom.timeZone , withoutCache
        )
    }
}
