/*
 * Deletes the stored yesterday condition for one fixed location key through the repository's Room
 * data source.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.model.LocationKey

internal class YesterdayConditionDeleter(
    private val repository: WeatherRepository,
    private val locationKey: LocationKey
) {
    suspend operator fun invoke() = repository.weatherRoomDataSource.deleteYesterdayCondition(locationKey)
}
