/*
 * Wraps data reads with a cache policy, either as a flow or as a one-shot suspend call. Both paths
 * read the cache first, then pick one of three cases: invalidate, refresh, or keep the cached
 * value. The invalidate and refresh cases fetch from remote with a 3-second limit and write the
 * result back through the caller's update callback. On failure, the refresh case only logs. The
 * invalidate case also runs the invalidation callback, and the flow variant additionally emits an
 * error.
 */
package de.elletec.wetter.data.helper

import de.elletec.wetter.core.util.extensions.checkCancellation
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.remote.model.getRemoteDataError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

private const val API_TIMEOUT_IN_MILLIS = 3_000L

/**
 * The onStart block runs before the upstream flow is collected, so any fetch and cache write
 * finishes or fails before the first upstream value.
 */
fun <D, R, N> Flow<Result<D>>.manageCacheFlowResult(
    readCachedData: suspend () -> R?,
    shouldInvalidateCachedData: (R?) -> Boolean,
    shouldRefreshCachedData: (R) -> Boolean,
    fetchDataFromRemote: suspend () -> N,
    updateCachedData: suspend (N) -> Unit,
    onInvalidateCachedData: suspend () -> Unit,
    forceRefresh: Boolean = false,
): Flow<Result<D>> = onStart {
    val cachedData = readCachedData()
    when {
        // The invalidation check runs first and also receives a null cache. If the fetch fails,
        // the cache callback runs and an error Result is emitted ahead of upstream values.
        shouldInvalidateCachedData(cachedData) -> fetchDataFromNetwork(
            fetchFromNetwork = fetchDataFromRemote,
            upsertInCache = updateCachedData,
            onInvalidate = {
                onInvalidateCachedData()
                emit(Result.Error(it.getRemoteDataError()))
            },
        )

        // An empty cache always triggers a fetch. If that fetch fails, the error is only logged
        // and the upstream flow is still collected.
        cachedData == null || forceRefresh || shouldRefreshCachedData(cachedData) -> fetchDataFromNetwork(
            fetchFromNetwork = fetchDataFromRemote,
            upsertInCache = updateCachedData,
        )

        // valid cached data found and no refresh is needed, the flow emits it
    }
}

suspend fun <D, R, N> manageCacheSuspendMethod(
    getDataFromCache: suspend () -> R?,
    shouldInvalidateCache: (R?) -> Boolean,
    shouldRefreshCache: (R) -> Boolean,
    fetchDataFromRemote: suspend () -> N,
    insertDataToCache: suspend (N) -> Unit,
    onInvalidCache: suspend () -> Unit,
    forceRefresh: Boolean = false,
    transformData: (R?) -> D,
): D {
    // A failing cache read is logged and treated as null, so the caller gets a fetch attempt
    // instead of an exception.
    suspend fun getCachedDataFromRoom(errorMessage: String): R? = try {
        getDataFromCache()
    } catch (e: Exception) {
        Timber.e(e, errorMessage)
        null
    }

    val cachedData = getCachedDataFromRoom("Failed to get cached data from room.")
    if (shouldInvalidateCache(cachedData)) {
        fetchDataFromNetwork(
            fetchFromNetwork = fetchDataFromRemote,
            upsertInCache = insertDataToCache,
            onInvalidate = {
                onInvalidCache()
            },
        )
        // The cache is re-read so the result reflects the freshly written data, or null after
        // onInvalidCache, so transformData must handle null.
        return transformData(getCachedDataFromRoom("Failed to get cached data after invalidate from room."))
    }

    if (cachedData == null || forceRefresh || shouldRefreshCache(cachedData)) {
        fetchDataFromNetwork(
            fetchFromNetwork = fetchDataFromRemote,
            upsertInCache = insertDataToCache,
        )
        val latestData = getCachedDataFromRoom("Failed to get cached data after refresh from room.")
        return transformData(latestData)
    }

    return transformData(cachedData)
}

private suspend fun <N> fetchDataFromNetwork(
    fetchFromNetwork: suspend () -> N,
    upsertInCache: suspend (N) -> Unit,
    onInvalidate: (suspend (Exception) -> Unit)? = null,
) {
    try {
        // A null here means the 3000 ms limit passed, or that fetchFromNetwork itself returned
        // null; both cases go down the timeout path.
        withTimeoutOrNull(API_TIMEOUT_IN_MILLIS) { fetchFromNetwork() }
            ?.let { upsertInCache(it) } ?: run {
            onApiError(onInvalidate, ApiTimeoutException())
        }
    } catch (e: Exception) {
        e.checkCancellation()
        onApiError(onInvalidate, e)
    }
}

private suspend fun onApiError(
    onInvalidate: (suspend (Exception) -> Unit)? = null,
    exception: Exception,
) {
    // Passing onInvalidate decides whether a failed refresh drops the cached value or keeps
    // serving it.
    when {
        onInvalidate != null -> {
            Timber.e(exception, "Failed to refresh data, deleting cached value.")
            onInvalidate(exception)
        }

        else -> {
            Timber.e(exception, "Failed to refresh data, still using cached value.")
        }
    }
}
