/*
 * Fetches the current condition for a stored location's geo hash and writes its attributes into
 * that location's header in the database.
 */
package de.elletec.wetter.presentation.ui.search

import de.elletec.wetter.data.db.room.LocationRoom
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import timber.log.Timber

internal suspend fun LocationSearchViewModel.refreshLocationWeather(location: LocationRoom) {
    // Errors are only logged, so a failed refresh ends quietly; collect() takes no action and just
    // drives the upstream map that does the database write.
    repository.getCurrentConditionFlow(location.geoHash)
        .map { currentCondition ->
            dbRoomHelper.updateHeaderByGeoHash(
                location.geoHash,
                currentCondition.data.attributes
            )
        }
        .catch { error ->
            Timber.e(error, "Error updating location header for ${location.geoHash}")
        }
        .collect()
}
