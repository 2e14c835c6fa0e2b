/*
 * Gets the current condition for one location from the remote data source. The geohash is passed
 * through to5DigitGeoHash before the request is made. An empty geohash gets no request: it is
 * logged, recorded to Crashlytics and answered with null.
 */
package de.elletec.wetter.data.repository

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import de.elletec.wetter.data.helper.to5DigitGeoHash
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.remote.model.weather.CurrentConditionApiModel
import timber.log.Timber

private class CurrentConditionFlowFetch(
    private val geoHash: String,
    private val locationKey: LocationKey,
    private val repository: WeatherRepository,
) {

    suspend operator fun invoke(): CurrentConditionApiModel? {
        // A null result tells the caller that nothing was fetched. The location key is used only
        // to identify the entry in the log and the report.
        if (geoHash.isEmpty()) {
            Timber.e("GeoHash is empty in getCurrentConditionFlow for locationKey: $locationKey")
            Firebase.crashlytics.recordException(Exception("GeoHash is empty in getCurrentConditionFlow for locationKey: $locationKey"))
            return null
        }

        val zoomedGeoHash = geoHash.to5DigitGeoHash()
        return repository.weatherRemoteDataSource.getCurrentCondition(zoomedGeoHash)
    }
}
