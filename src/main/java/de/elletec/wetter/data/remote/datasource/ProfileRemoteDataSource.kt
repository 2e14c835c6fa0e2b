/*
 * Declares one Retrofit suspend call per activity or environment profile, each a GET filtered only
 * by geohash and parsed into its own API model. No call depends on another, so callers may fetch
 * any subset in any order. None returns a Response wrapper, so a non-2xx status reaches the caller
 * as a thrown HttpException.
 */
package de.elletec.wetter.data.remote.datasource

import de.elletec.wetter.data.remote.model.profiles.AirQualityProfileApiModel
import de.elletec.wetter.data.remote.model.profiles.BBQProfileApiModel
import de.elletec.wetter.data.remote.model.profiles.GardenProfileApiModel
import de.elletec.wetter.data.remote.model.profiles.HealthProfileApiModel
import de.elletec.wetter.data.remote.model.profiles.HikingProfileApiModel
import de.elletec.wetter.data.remote.model.profiles.PollenProfileApiModel
import de.elletec.wetter.data.remote.model.profiles.SnowProfileApiModel
import de.elletec.wetter.data.remote.model.profiles.SwimmingProfileApiModel

import retrofit2.http.GET
import retrofit2.http.Query

interface ProfileRemoteDataSource {

    /**
     * The geohash string is sent as given, with no precision or format check here.
     */
    @GET("/api/v1/garden-profiles")
    suspend fun getGardenProfile(
        @Query("filter[geohash]") geoHash: String
    ): GardenProfileApiModel


    /**
     * This path lacks the -profiles suffix its neighbours use, yet it still parses into a profile
     * model.
     */
    @GET("/api/v1/air-qualities")
    suspend fun getAirQualityProfile(
        @Query("filter[geohash]") geoHash: String
    ): AirQualityProfileApiModel


    @GET("/api/v1/pollen-profiles")
    suspend fun getPollenProfile(
        @Query("filter[geohash]") geoHash: String
    ): PollenProfileApiModel

    @GET("/api/v1/snow-profiles")
    suspend fun getSnowProfile(
        @Query("filter[geohash]") geoHash: String
    ): SnowProfileApiModel


    @GET("/api/v1/swimming-profiles")
    suspend fun getSwimmingProfile(
        @Query("filter[geohash]") geoHash: String
    ): SwimmingProfileApiModel


    @GET("/api/v1/bbq-profiles")
    suspend fun getBBQProfile(
        @Query("filter[geohash]") geoHash: String
    ): BBQProfileApiModel


    @GET("/api/v1/health-profiles")
    suspend fun getHealthProfile(
        @Query("filter[geohash]") geoHash: String
    ): HealthProfileApiModel


    @GET("/api/v1/hiking-profiles")
    suspend fun getHikingProfile(
        @Query("filter[geohash]") geoHash: String
    ): HikingProfileApiModel
}
