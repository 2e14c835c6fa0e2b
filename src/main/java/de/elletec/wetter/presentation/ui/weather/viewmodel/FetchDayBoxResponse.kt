/*
 * Runs the view model's loadDayBoxResponse inside a 15000 ms coroutine timeout, passing geoHash,
 * location and cache flag through unchanged.
 */
package de.elletec.wetter.presentation.ui.weather.viewmodel

import de.elletec.wetter.data.db.room.LocationRoom
import de.elletec.wetter.data.model.entities.DayBox
import kotlinx.coroutines.withTimeout
import retrofit2.Response

/**
 * Loads the dayBox response for the given location, cancelled after 15 seconds.
 */
internal suspend fun LocationFragmentViewModel.fetchDayBoxResponse(
    geoHash: String,
    locationRoom: LocationRoom,
    withoutCache: Boolean
): Response<DayBox> = withTimeout(15000) {
    // On overrun, withTimeout cancels this call and throws TimeoutCancellationException instead of
    // returning a Response.
    loadDayBoxResponse(
        locationRoom = locationRoom,
        geoHash = geoHash,
        withoutCache = withoutCache
    )
}
