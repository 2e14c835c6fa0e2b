/*
 * Retrofit interface for the weather backend, where each suspend method performs one HTTP request
 * and the body is converted into the declared return type.
 */
package de.elletec.wetter.data.net

import de.elletec.wetter.data.model.entities.CurrentCondition
import de.elletec.wetter.data.model.entities.DayBox
import de.elletec.wetter.data.model.entities.FeedbackBody
import de.elletec.wetter.data.model.entities.LocationsWrapper
import de.elletec.wetter.data.model.entities.YesterdayCondition
import de.elletec.wetter.data.model.entities.dto.InteractiveMaps
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WeatherApi {

  /**
   * Both current-condition methods call the same endpoint with the same geohash filter, differing
   * only in name.
   */
  @GET("/api/v1/current-conditions")
  suspend fun getCurrentConditionFlow(@Query("filter[geohash]") geoHash: String): CurrentCondition

  @GET("/api/v1/current-conditions")
  suspend fun getCurrentConditionSuspended(
    @Query("filter[geohash]") geoHash: String
  ): CurrentCondition

  @Headers("Content-Type: application/vnd.api+json")
  @POST("/api/v1/feedbacks")
  suspend fun postForecastFeedback(@Body feedbackBody: FeedbackBody): ResponseBody

  /**
   * Without a leading slash this path resolves relative to the base URL's path, unlike the
   * slash-prefixed paths here.
   */
  @GET("api/v1/yesterday-conditions")
  suspend fun getYesterdayConditionSuspended(
    @Query("filter[geohash]") geoHash: String
  ): YesterdayCondition

  /**
   * Returning Response means non-2xx replies arrive as a value instead of throwing.
   */
  @GET("api/v1/dayboxes")
  suspend fun getDayBoxSuspended(
    @Query("filter[geohash]") geohash: String,
  ): Response<DayBox>

  @GET("/api/v1/locations")
  suspend fun getLocationById(@Query("filter[id]") id: Long): LocationsWrapper

  /**
   * Both values share one segment joined by a hyphen: date D and geohash u33d yield D-u33d.
   */
  @GET("/api/v1/interactive-maps/{date}-{geohash}")
  suspend fun getInteractiveMaps(@Path("date") date: String, @Path("geohash") geoHash: String): InteractiveMaps
}
