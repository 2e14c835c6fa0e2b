/*
 * Declares Retrofit suspend calls for widget data keyed by geohash: a rain nowcast, a sun profile
 * and a trend forecast, each parsed into its own model.
 */
package de.elletec.wetter.data.remote.datasource

import de.elletec.wetter.data.remote.model.widgets.RainCastApiModel
import de.elletec.wetter.data.remote.model.widgets.SunProfileApiModel
import de.elletec.wetter.data.remote.model.widgets.TrendForecastApiModel

import retrofit2.http.GET
import retrofit2.http.Query

interface WidgetsRemoteDataSource {

    /**
     * A non-2xx reply throws HttpException, since the model and not a Response is returned.
     */
    @GET("/api/v1/rain-now-casts")
    suspend fun getRainCast(
        @Query("filter[geohash]") geoHash: String
    ): RainCastApiModel

    @GET("/api/v1/sun-profiles")
    suspend fun getSunProfile(
        @Query("filter[geohash]") geoHash: String
    ): SunProfileApiModel


    @GET("/api/v1/trends")
    suspend fun getTrendForecast(
        @Query("filter[geohash]") geoHash: String
    ): TrendForecastApiModel


}
