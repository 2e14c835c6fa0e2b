/*
 * Stores a fetched current condition in the Room cache for one location; nothing is written if the
 * API model is null or its Room mapping yields null.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.entity.mapToRoom
import de.elletec.wetter.data.remote.model.weather.CurrentConditionApiModel

class UpsertCurrentCondition(
	private val locationKey: LocationKey,
	private val repository: WeatherRepository,
) {
	suspend operator fun invoke(apiModel: CurrentConditionApiModel?) {
		apiModel?.let {
			val room = apiModel.mapToRoom(locationKey)
			room?.let {
				repository.weatherRoomDataSource.upsertCurrentCondition(it)
			}
		}
	}
}
