/*
 * Delegates to the repository's onInvalidateCurrentCondition with the stored location key and time
 * zone. Constructing it has no effect until it is invoked.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.local.model.LocationKey
import java.time.ZoneId

private class InvalidateCurrentCondition(
    private val repository: WeatherRepository,
    private val locationKey: LocationKey,
    private val timeZone: ZoneId,
) {

    suspend operator fun invoke() {
        repository.onInvalidateCurrentCondition(
            locationKey = locationKey,
            timeZone = timeZone,
        )
    }
}
