/*
 * Stores a fetched current condition in the Room data source after mapping it to a row tied to the
 * location key.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.entity.mapToRoom
import de.elletec.wetter.data.remote.model.weather.CurrentConditionApiModel

private class SaveCurrentConditionApiModel(
    private val locationKey: LocationKey,
    private val repository: WeatherRepository,
) {

    suspend operator fun invoke(currentConditionApi: CurrentConditionApiModel?) {
        // If the API model is null, or mapToRoom returns null, the upsert is skipped and nothing
        // is written.
        currentConditionApi?.mapToRoom(locationKey)?.also {
            repository.weatherRoomDataSource.upsertCurrentCondition(
                currentConditionRoom = it,
            )
        }
    }
}
