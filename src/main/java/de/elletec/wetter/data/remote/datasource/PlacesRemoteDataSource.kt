/*
 * Declares Retrofit suspend calls for finding places: free-text search, a lookup of an old
 * location by numeric id, and place lookups by geohash or by OSM type and id. The search and
 * geohash lookups send client=android by default.
 */
package de.elletec.wetter.data.remote.datasource

import de.elletec.wetter.data.remote.model.places.OldLocationApiModel
import de.elletec.wetter.data.remote.model.places.PlaceApiModel
import de.elletec.wetter.data.remote.model.places.PlaceSearchResultsApiModel

import retrofit2.http.GET
import retrofit2.http.Query

interface PlacesRemoteDataSource {

    @GET("/api/v1/place-searches")
    suspend fun getPlaceSearchResults(
        @Query("term") query: String,
        @Query("client") client: String = "android"
    ): PlaceSearchResultsApiModel

    @GET("/api/v1/locations")
    suspend fun getOldLocationById(
        @Query("filter[id]") id: Long
    ): OldLocationApiModel

    /**
     * Retrofit drops a null query value, so a null geoHash sends only the type and client filters.
     */
    @GET("/api/v1/places")
    suspend fun getPlace(
        @Query("filter[geohash]") geoHash: String?,
        @Query("filter[type]") type: String,
        @Query("client") client: String = "android"
    ): PlaceApiModel

    @GET("/api/v1/places")
    suspend fun getOsmPlaces(
        @Query("filter[osm_type]") type: String?,
        @Query("filter[osm_id]") id: Long
    ): PlaceApiModel
}
