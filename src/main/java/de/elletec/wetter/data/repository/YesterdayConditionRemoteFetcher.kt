/*
 * Fetches yesterday's conditions from the remote source for one location, with the same guard as
 * DayBoxFetcher: an empty geoHash is logged, reported to Crashlytics, and yields null.
 */
package de.elletec.wetter.data.repository

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import de.elletec.wetter.data.helper.to5DigitGeoHash
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.remote.model.weather.YesterdayConditionApiModel

import timber.log.Timber

internal class YesterdayConditionRemoteFetcher(
    private val geoHash: String,
    private val locationKey: LocationKey,
    private val repository: WeatherRepository
) {
    suspend operator fun invoke(): YesterdayConditionApiModel? {
        if (geoHash.isEmpty()) {
            Timber.e("GeoHash is empty in getYesterdayCondition for locationKey: $locationKey")
            Firebase.crashlytics.recordException(
                Exception("GeoHash is empty in getYesterdayCondition for locationKey: $locationKey")
            )
            return null
        }
        // Only a non-empty hash gets here. It goes through to5DigitGeoHash before the request, and
        // the geoHash field itself is left as given.
        return repository.weatherRemoteDataSource.getYesterdayCondition(geoHash.to5DigitGeoHash())
    }
}
