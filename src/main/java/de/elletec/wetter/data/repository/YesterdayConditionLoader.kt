/*
 * Reads the cached yesterday condition for one fixed location key from the repository's Room data
 * source and returns its nullable result unchanged.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.model.LocationKey
import de.elletec.wetter.data.local.room.entity.YesterdayConditionRoom

internal class YesterdayConditionLoader(
    private val repository: WeatherRepository,
    private val locationKey: LocationKey
) {
    suspend operator fun invoke(): YesterdayConditionRoom? =
        repository.weatherRoomDataSource.getYesterdayCondition(locationKey)
}
