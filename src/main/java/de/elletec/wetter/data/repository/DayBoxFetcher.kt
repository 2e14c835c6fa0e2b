/*
 * Fetches DayBox data from the remote source for one location. invoke first rejects an empty
 * geoHash by logging it and reporting it to Crashlytics as a non-fatal exception. Otherwise it
 * passes the hash through to5DigitGeoHash to the repository's weatherRemoteDataSource.
 */
package de.elletec.wetter.data.repository

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import de.elletec.wetter.data.helper.to5DigitGeoHash
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.remote.model.weather.DayBoxApiModel

import timber.log.Timber

/**
 * Remote fetcher for DayBox data.
 *
 * Logs and reports an empty geoHash to Crashlytics and returns null in that case.
 */
internal class DayBoxFetcher(
    private val geoHash: String,
    private val locationKey: LocationKey,
    private val repository: WeatherRepository
) {
    suspend operator fun invoke(): DayBoxApiModel? {
        // An empty hash returns null before it reaches to5DigitGeoHash or the network.
        if (geoHash.isEmpty()) {
            Timber.e("GeoHash is empty in getDayBoxFlow for locationKey: $locationKey")
            Firebase.crashlytics.recordException(
                Exception("GeoHash is empty in getDayBoxFlow for locationKey: $locationKey")
            )
            return null
        }
        return repository.weatherRemoteDataSource.getDayBox(geoHash.to5DigitGeoHash())
    }
}
