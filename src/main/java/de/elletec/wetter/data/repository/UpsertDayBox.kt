/*
 * Passes a fetched day box, which may be null, to the repository's cache upsert together with the
 * location key, geohash and time zone, as a suspend function object.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.remote.model.weather.DayBoxApiModel
import java.time.ZoneId

class UpsertDayBox(
	private val repository: WeatherRepository,
	private val locationKey: LocationKey,
	private val geoHash: String,
	private val timeZone: ZoneId,
) : suspend (DayBoxApiModel?) -> Unit {

	override suspend fun invoke(apiModel: DayBoxApiModel?) {
		repository.upsertDayBoxInCache(
			dayBoxApiModel = apiModel,
			locationKey = locationKey,
			geoHash = geoHash,
			timeZone = timeZone,
		)
	}
}
