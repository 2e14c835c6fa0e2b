/*
 * Fetches weather data from WeatherApi and keeps a trimmed copy of each day box in an in-memory
 * cache. Every day box call goes through fetchAndBuildEnrichedDayBox, which fetches the current
 * and yesterday conditions alongside the day box and attaches them and the time zone to the body.
 * The two getEnrichedDayBox overloads differ only in cache key and swallow exceptions, while
 * getEnrichedDayBoxResponse lets them propagate and may clear the cache first. Current conditions
 * stream as a retrying Flow, and feedback posts are tried up to three times.
 */
package de.elletec.wetter.data.net

import de.elletec.wetter.data.db.room.LocationKey
import de.elletec.wetter.data.helper.to5DigitGeoHash
import de.elletec.wetter.data.model.entities.CurrentCondition
import de.elletec.wetter.data.model.entities.DayBox
import de.elletec.wetter.data.model.entities.LocationsWrapper
import de.elletec.wetter.data.model.entities.dto.InteractiveMaps
import de.elletec.wetter.data.model.entities.FeedbackBody
import de.elletec.wetter.data.model.entities.FeedbackBodyAttributes
import de.elletec.wetter.data.model.entities.FeedbackBodyData
import de.elletec.wetter.data.repository.RichLocation
import de.elletec.wetter.util.checkCancellation

import implementation.mappedEnums.ForecastFeedbacksReasons

import java.time.Instant
import java.time.ZoneId

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry

import retrofit2.Response

import timber.log.Timber

/**
 * REST repository for weather api.
 */
class RestRepository @Inject constructor(
  internal val weatherApi: WeatherApi,
  private val inMemoryCacheUtil: InMemoryCacheUtil
) : Repository {

  /**
   * retry(3) re-collects at most three times, so up to four requests, each retry logged and
   * delayed by one second.
   */
  override fun getCurrentConditionFlow(geoHash: String): Flow<CurrentCondition> = flow {
    val response = weatherApi.getCurrentConditionFlow(to5DigitGeoHash(geoHash))

    // The device's default zone is used here, whereas day boxes take the caller's zone.
    response.timeZone = ZoneId.systemDefault()
    emit(
      response
    )
  }
    .retry(3) { cause ->
      Timber.e(
        cause,
        "Failed to get current condition for ${geoHash}."
      )

      delay(1000)
      true
    }
    .flowOn(Dispatchers.IO)

  override suspend fun getEnrichedDayBox(richLocation: RichLocation): DayBox? {
    // The cache key is built from LocationKey.Special.Current.dbValue instead of the geohash.
    return getEnrichedDayBoxInternal(richLocation.geoHash, richLocation.timeZone, DAYBOX_KEY + LocationKey.Special.Current.dbValue)
  }

  override suspend fun getEnrichedDayBox(geoHash: String, timeZone: ZoneId): DayBox? {
    return getEnrichedDayBoxInternal(geoHash, timeZone, DAYBOX_KEY + geoHash)
  }

  private suspend fun getEnrichedDayBoxInternal(geoHash: String, timeZone: ZoneId, cacheKey: String): DayBox? {
    return withContext(Dispatchers.IO) {
      // Taken before the request, so a cache item's age counts from the start of the fetch.
      val now = System.currentTimeMillis()
      try {
        val response = fetchAndBuildEnrichedDayBox(geoHash, timeZone)
        val body = response.body()
        if (body == null) {
          return@withContext null
        }
        // Only the first two data entries are cached: a body with seven entries is stored with
        // two, while all seven are returned.
        inMemoryCacheUtil.writeObject(cacheKey, MemoryCacheItem(now, body.copy(data = body.data.take(2))))
        body
      } catch (e: Exception) {
        // Exceptions that checkCancellation lets through end in null, the same result as an empty
        // body.
        checkCancellation(e)
        // ignore
        null
      }
    }
  }

  /**
   * Unlike getEnrichedDayBoxInternal, exceptions reach the caller and a response without a body is
   * returned uncached.
   */
  override suspend fun getEnrichedDayBoxResponse(geoHash: String, timeZone: ZoneId, withoutCache: Boolean): Response<DayBox> {
    val now = System.currentTimeMillis()
    val cacheKey = DAYBOX_KEY + geoHash

    return withContext(Dispatchers.IO) {
      val response = fetchAndBuildEnrichedDayBox(geoHash, timeZone)

      // Clearing happens only when the response came over the network, and before the write below,
      // so the fresh item stays.
      if (response.raw().networkResponse != null) {
        if (withoutCache) {
          inMemoryCacheUtil.removeCacheForGeoHash(geoHash)
        }
      }

      when (val body = response.body()) {
        null -> response
        else -> {
          inMemoryCacheUtil.writeObject(cacheKey, MemoryCacheItem(now, body.copy(data = body.data.take(2))))
          return@withContext response
        }
      }
    }
  }

  private suspend fun fetchAndBuildEnrichedDayBox(geoHash: String, timeZone: ZoneId): Response<DayBox> {
    return coroutineScope {
      // Both async calls start before the day box request, so the three run concurrently;
      // coroutineScope waits for them even on the early return, and any failure cancels the rest.
      val currentIdentifier = async { weatherApi.getCurrentConditionSuspended(to5DigitGeoHash(geoHash)) }
      val yesterdayIdentifier = async { weatherApi.getYesterdayConditionSuspended(to5DigitGeoHash(geoHash)) }
      val result = weatherApi.getDayBoxSuspended(to5DigitGeoHash(geoHash))
      val response = result.body()
        ?: // nothing to do
        return@coroutineScope result
      // The awaited attributes are attached only when the day box has a body.
      val yesterday = yesterdayIdentifier.await()
      response.yesterdayCondition = yesterday.data.attributes
      response.timeZone = timeZone
      for (data in response.data) {
        // Each day entry gets the same zone as the box.
        data.timeZone = timeZone
      }
      val current = currentIdentifier.await()
      response.currentCondition = current.data.attributes
      result
    }
  }

  override suspend fun getInteractiveMaps(date: String, geoHash: String): InteractiveMaps {
    return weatherApi.getInteractiveMaps(date, geoHash)
  }

  override suspend fun getLocationById(id: Long): LocationsWrapper {
    return withContext(Dispatchers.IO) {
      weatherApi.getLocationById(id)
    }
  }

  companion object {
    const val DAYBOX_KEY = "daybox-"
    const val cacheLivePeriodMinutes: Long = 60
    const val X_APP_VERSION = "X-App-Version"
    const val X_DEVICE_TYPE = "X-Device-Type"
    const val X_DEVICE_OS = "X-Device-OS"
    var isDebug = false
  }

  override suspend fun sendForecastFeedback(reasons: Collection<ForecastFeedbacksReasons>,
                                            now: Instant,
                                            geoHash: String,
                                            isFromGps: Boolean,
                                            isPositive: Boolean) {
    withContext(Dispatchers.IO) {
      // An empty reasons collection sends an empty list.
      val feedbackReasons = reasons.map { it.id }.toList()
      // The time is sent as epoch seconds in a string, and the rating is 1 for positive, otherwise
      // 0.
      val feedbackBodyAttributes = FeedbackBodyAttributes(
        reason = feedbackReasons,
        datetime = "${now.epochSecond}",
        geohash = to5DigitGeoHash(geoHash),
        gps = isFromGps,
        rating = if (isPositive) 1 else 0,
        appVersion = "10.4.1"
      )

      val feedbackBodyData = FeedbackBodyData(attributes = feedbackBodyAttributes)
      val body = FeedbackBody(data = feedbackBodyData)

      // up to three attempts, stopping at the first success
      for (i in 0..2) {
        @Suppress("TooGenericExceptionCaught")
        try {
          weatherApi.postForecastFeedback(body)
          break
        } catch (exception: Exception) {
          Timber.e(exception,
            "Posting forecast feedback failed for $geoHash.")
          // After three failed attempts the error is only logged and the function returns
          // normally.
          checkCancellation(exception)
        }
      }
    }
  }
}
