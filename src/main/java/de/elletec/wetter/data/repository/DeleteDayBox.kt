/*
 * Deletes the cached day box rows for one location key, as a suspend function object.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.model.LocationKey

class DeleteDayBox(
	private val repository: WeatherRepository,
	private val locationKey: LocationKey,
) : suspend () -> Unit {

	override suspend fun invoke() {
		repository.weatherRoomDataSource.deleteDayBox(locationKey)
	}
}
