/*
 * Reads the cached current condition for the given location key from the Room data source. A null
 * from the source is returned unchanged.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.entity.CurrentConditionRoom

private class LoadCurrentConditionRoom(
    private val repository: WeatherRepository,
    private val locationKey: LocationKey,
) {

    suspend operator fun invoke(): CurrentConditionRoom? {
        return repository.weatherRoomDataSource.getCurrentCondition(locationKey)
    }
}
