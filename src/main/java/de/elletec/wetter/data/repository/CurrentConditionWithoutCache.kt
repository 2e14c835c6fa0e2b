/*
 * Fetches the current condition directly from the remote data source, bypassing the cache, and
 * returns null instead of throwing, except on cancellation.
 */
package de.elletec.wetter.data.repository

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import de.elletec.wetter.data.helper.to5DigitGeoHash
import de.elletec.wetter.data.remote.model.weather.CurrentConditionApiModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class CurrentConditionWithoutCache(
	private val geoHash: String,
	private val repository: WeatherRepository,
) {
	suspend operator fun invoke(scope: CoroutineScope): CurrentConditionApiModel? {
		return try {
			// An empty geohash is logged and reported to Crashlytics as a non-fatal exception, and
			// null is returned without any network call.
			if (geoHash.isEmpty()) {
				Timber.e("GeoHash is empty in getCurrentConditionWithoutCache")
				Firebase.crashlytics.recordException(
					Exception("GeoHash is empty in getCurrentConditionWithoutCache"),
				)
				return null
			}
			repository.weatherRemoteDataSource.getCurrentCondition(geoHash.to5DigitGeoHash())
		} catch (e: CancellationException) {
			throw e
		} catch (e: Exception) {
			Timber.e(e, "Failed to get current condition for $geoHash")
			null
		}
	}
}
