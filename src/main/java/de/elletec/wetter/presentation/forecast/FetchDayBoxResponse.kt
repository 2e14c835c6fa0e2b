/*
 * Loads the day box for a location through loadDayBox, and throws a TimeoutCancellationException
 * if the call takes longer than 15 seconds.
 */
package de.elletec.wetter.presentation.forecast

import de.elletec.wetter.data.db.room.LocationRoom
import de.elletec.wetter.data.model.entities.DayBox
import kotlinx.coroutines.withTimeout
import retrofit2.Response

private suspend fun LocationFragmentViewModel.fetchDayBoxResponse(
    geoHash: String,
    locationRoom: LocationRoom,
    withoutCache: Boolean
): Response<DayBox> = withTimeout(15_000L) {
    loadDayBox(geoHash, locationRoom, withoutCache)
}
