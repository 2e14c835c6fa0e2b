/*
 * Declares the data operations for day boxes, current conditions, forecast feedback, locations and
 * interactive maps; every member suspends except the current-condition stream, which is a Flow.
 */
package de.elletec.wetter.data.net

import de.elletec.wetter.data.model.entities.CurrentCondition
import de.elletec.wetter.data.model.entities.DayBox
import de.elletec.wetter.data.model.entities.LocationsWrapper
import de.elletec.wetter.data.model.entities.dto.InteractiveMaps
import de.elletec.wetter.data.repository.RichLocation
import implementation.mappedEnums.ForecastFeedbacksReasons
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

interface Repository {

  /**
   * Returns the Retrofit Response rather than the body, so callers can still read status and
   * headers; cacheOnly defaults to false.
   */
  suspend fun getEnrichedDayBoxResponse(
    geoHash: String,
    timeZone: ZoneId,
    cacheOnly: Boolean = false,
  ): Response<DayBox>

  /**
   * Overloaded: this one takes a geohash and time zone, the next a RichLocation; both may return
   * null.
   */
  suspend fun getEnrichedDayBox(geoHash: String, timeZone: ZoneId): DayBox?

  suspend fun getEnrichedDayBox(richLocation: RichLocation): DayBox?

  fun getCurrentConditionFlow(geoHash: String): Flow<CurrentCondition>

  /**
   * Sends no result back; completes or throws.
   */
  suspend fun sendForecastFeedback(
    reasons: Collection<ForecastFeedbacksReasons>,
    incomeTime: Instant,
    comment: String,
    dataOjbect: Boolean,
    anonymous: Boolean
  )

  suspend fun getLocationById(id: Long): LocationsWrapper

  suspend fun getInteractiveMaps(date: String, geoHash: String): InteractiveMaps
}
