/*
 * Fetches the day box forecast from the remote data source for the geohash shortened to five
 * characters, returning null when the geohash is empty.
 */
package de.elletec.wetter.data.repository

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import de.elletec.wetter.data.helper.to5DigitGeoHash
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.remote.model.weather.DayBoxApiModel
import timber.log.Timber

class FetchDayBox(
	private val geoHash: String,
	private val locationKey: LocationKey,
	private val repository: WeatherRepository,
) : suspend () -> DayBoxApiModel? {

	override suspend fun invoke(): DayBoxApiModel? {
		// An empty geohash is logged through Timber and Crashlytics together with the location
		// key, and null is returned without a request.
		if (geoHash.isEmpty()) {
			Timber.e("GeoHash is empty in getDayBox for locationKey: $locationKey")
			Firebase.crashlytics.recordException(
				Exception("GeoHash is empty in getDayBox for locationKey: $locationKey"),
			)
			return null
		}
		return repository.weatherRemoteDataSource.getDayBox(geoHash.to5DigitGeoHash())
	}
}
