/*
 * Wraps the remote places source so that callers get nullable results instead of exceptions. The
 * two suspend lookups run their request on the IO dispatcher and turn any failure into a logged
 * null. The search returns a cold Flow that fetches on IO, passes through retryWithDelay and a
 * one-second debounce, and falls back to null on error.
 */
package de.elletec.wetter.data.repository

import de.elletec.wetter.data.remote.datasource.PlacesRemoteDataSource
import de.elletec.wetter.data.remote.model.places.PlaceApiModel
import de.elletec.wetter.data.remote.model.places.PlaceSearchResultsApiModel
import de.elletec.wetter.data.remote.model.places.PlaceTypeForApi
import de.elletec.wetter.util.checkCancellation
import de.elletec.wetter.util.retryWithDelay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds

class PlacesRepository @Inject constructor(
    private val placesRemoteDataSource: PlacesRemoteDataSource,
) {
    /**
     * Get the place for the given geoHash.
     */
    suspend fun getPlace(geoHash: String?): PlaceApiModel? = withContext(Dispatchers.IO) {
        try {
            // The type is fixed to the CITY value, so only the geohash varies between calls.
            placesRemoteDataSource.getPlace(
                geoHash = geoHash,
                type = PlaceTypeForApi.CITY.value,
            )
        } catch (e: Exception) {
            Timber.e(e, "Failed to get place for $geoHash.")
            // Catching Exception also traps coroutine cancellation, so the exception is handed to
            // checkCancellation before null is returned.
            e.checkCancellation()
            null
        }
    }

    /**
     * Get the OSM place for the given type and OSM ID.
     */
    suspend fun getOsmPlace(type: String?, id: Long): PlaceApiModel? =
        withContext(Dispatchers.IO) {
            try {
                placesRemoteDataSource.getOsmPlaces(
                    type = type,
                    id = id,
                )
            } catch (e: Exception) {
                Timber.e(e, "Failed to get OSM place for type: $type, id: $id.")
                e.checkCancellation()
                null
            }
        }

    /**
     * Get the place search results for the given query.
     */
    fun getPlaceSearchResults(
        query: String,
    ): Flow<PlaceSearchResultsApiModel?> = flow<PlaceSearchResultsApiModel?> {
        // The flow is cold: each collection issues one request and emits its single result.
        emit(placesRemoteDataSource.getPlaceSearchResults(query))
    }.flowOn(Dispatchers.IO)
        .retryWithDelay()
        .debounce(
            timeout = 1.seconds,
        )
        .catch { e ->
            Timber.e(e, "Failed to search locations for query: $query.")
            // The catch sits last, so failures from the request, the retries or the debounce reach
            // the collector as one null value.
            emit(null)
        }
}
