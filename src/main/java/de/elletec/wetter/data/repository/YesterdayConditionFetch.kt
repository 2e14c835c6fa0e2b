/*
 * Loads yesterday's condition for a location through the repository's remote data source, and
 * refuses empty geohashes.
 */
package de.elletec.wetter.data.repository

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import de.elletec.wetter.data.helper.to5DigitGeoHash
import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.remote.model.weather.YesterdayConditionApiModel

import timber.log.Timber

internal suspend fun WeatherRepository.fetchYesterdayCondition(
    geoHash: String,
    locationKey: LocationKey
): YesterdayConditionApiModel? {
    // An empty geohash is logged and reported to Crashlytics as a non-fatal exception, and null is
    // returned without a remote call.
    if (geoHash.isEmpty()) {
        Timber.e("GeoHash is empty in getYesterdayConditionFlow for locationKey: $locationKey")
        Firebase.crashlytics.recordException(Exception("GeoHash is empty in getYesterdayConditionFlow for locationKey: $locationKey"))
        return null
    }
    return weatherRemoteDataSource.getYesterdayCondition(geoHash.to5DigitGeoHash())
}
