/*
 * Reads the cached day box rows, with their hours, for one location key from the Room data source,
 * as a suspend function object.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.entity.DayBoxWithHoursRoom

class DayBoxListQuery(
	private val repository: WeatherRepository,
	private val locationKey: LocationKey,
) : suspend () -> List<DayBoxWithHoursRoom>? {

	override suspend fun invoke(): List<DayBoxWithHoursRoom>? =
		repository.weatherRoomDataSource.getDayBoxList(locationKey)
}
