/*
 * Subscribes a geohash to push messages for a purpose via GET, with premium defaulting to true.
 * Because it returns a Response, HTTP error statuses are not thrown.
 */
package de.elletec.wetter.data.remote.datasource

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface PushRemoteDataSource {

    @GET("/api/v1/subscribed-places")
    suspend fun subscribePush(
        @Query("filter[geohash]") geoHash: String,
        @Query("filter[premium]") isPremium: Boolean = true,
        @Query("filter[purpose]") purpose: String
    ): Response<Any>
}
