/*
 * Declares Retrofit suspend calls that fetch warnings, day boxes, current conditions and
 * yesterday's conditions for one geohash. Each parses into its own model and throws HttpException
 * on a non-2xx status.
 */
package de.elletec.wetter.data.remote.datasource

import de.elletec.wetter.data.remote.model.weather.CurrentConditionApiModel
import de.elletec.wetter.data.remote.model.weather.DayBoxApiModel
import de.elletec.wetter.data.remote.model.weather.WarningsApiModel
import de.elletec.wetter.data.remote.model.weather.YesterdayConditionApiModel

import retrofit2.http.GET
import retrofit2.http.Query

interface WeatherRemoteDataSource {

    @GET("/api/v1/severe-weather-warnings")
    suspend fun getWarnings(
        @Query("filter[geohash]") geoHash: String
    ): WarningsApiModel

    /**
     * Unlike the slash-prefixed paths, this relative path is appended to any path in the base URL
     * instead of being resolved from the host root.
     */
    @GET("api/v1/dayboxes")
    suspend fun getDayBox(
        @Query("filter[geohash]") geohash: String
    ): DayBoxApiModel


    @GET("/api/v1/current-conditions")
    suspend fun getCurrentCondition(
        @Query("filter[geohash]") geoHash: String
    ): CurrentConditionApiModel

    @GET("api/v1/yesterday-conditions")
    suspend fun getYesterdayCondition(
        @Query("filter[geohash]") geoHash: String
    ): YesterdayConditionApiModel
}
