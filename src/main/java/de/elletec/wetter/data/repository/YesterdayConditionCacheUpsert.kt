/*
 * Binds a location key and a geoHash so that one call can write a YesterdayConditionApiModel to
 * the cache, delegating to the repository's upsertYesterdayConditionInCache.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.remote.model.weather.YesterdayConditionApiModel

internal class YesterdayConditionCacheUpsert(
    private val repository: WeatherRepository,
    private val locationKey: LocationKey,
    private val geoHash: String
) {
    suspend operator fun invoke(model: YesterdayConditionApiModel) =
        repository.upsertYesterdayConditionInCache(
            yesterdayConditionApiModel = model,
            locationKey = locationKey,
            geoHash = geoHash
        )
}
