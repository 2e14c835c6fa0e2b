package de.elletec.wetter.data.helper

import de.elletec.wetter.core.util.extensions.checkCancellation
import de.elletec.wetter.data.model.Result
import de.elletec.wetter.data.remote.model.getRemoteDataError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

private const val API_TIMEOUT_IN_MILLIS = 3_000L

fun <D, R, N> manageCacheFlowResult(
    flow: Flow<Result<D>>,
    getCachedData: suspend () -> R?,
    shouldInvalidate: (R?) -> Boolean,
    shouldRefresh: (R) -> Boolean,
    fetchFromNetwork: suspend () -> N,
    upsertInCache: suspend (N) -> Unit,
    onInvalidate: suspend () -> Unit,
    forceRefresh: Boolean = false,
): Flow<Result<D>> = flow.onStart {
    val cachedData = getCachedData()
    when {
        // Invalidation is checked before refresh; if this fetch fails, the cache is cleared and an
        // error is emitted before any upstream value.
        shouldInvalidate(cachedData) -> fetchDataFromNetwork(
            fetchFromNetwork = fetchFromNetwork,
            upsertInCache = upsertInCache,
            onInvalidate = {
                onInvalidate()
                emit(Result.Error(it.getRemoteDataError()))
            },
        )

        // A failed refresh here only logs, so the flow still emits the existing cached data.
        cachedData == null || forceRefresh || shouldRefresh(cachedData) -> fetchDataFromNetwork(
            fetchFromNetwork = fetchFromNetwork,
            upsertInCache = upsertInCache,
        )

        // valid cached data found and no refresh is needed, the flow emits it
    }
}

suspend fun <D, R, N> manageCacheSuspendMethod(
    getCachedData: suspend () -> R?,
    shouldInvalidate: (R?) -> Boolean,
    shouldRefresh: (R) -> Boolean,
    fetchFromNetwork: suspend () -> N,
    upsertInCache: suspend (N) -> Unit,
    onInvalidate: suspend () -> Unit,
    forceRefresh: Boolean = false,
    mapRoomToDataModel: (R?) -> D,
): D {
    // A failing cache read is logged and treated as no cached data, which leads to a network
    // fetch.
    suspend fun getCachedDataFromRoom(errorMessage: String): R? = try {
        getCachedData()
    } catch (e: Exception) {
        Timber.e(e, errorMessage)
        null
    }

    val cachedData = getCachedDataFromRoom("Failed to get cached data from room.")
    if (shouldInvalidate(cachedData)) {
        fetchDataFromNetwork(
            fetchFromNetwork = fetchFromNetwork,
            upsertInCache = upsertInCache,
            onInvalidate = {
                onInvalidate()
            },
        )
        // The cache is read again because it now holds either fresh data or nothing after a failed
        // invalidating fetch.
        return mapRoomToDataModel(getCachedDataFromRoom("Failed to get cached data after invalidate from room."))
    }

    if (cachedData == null || forceRefresh || shouldRefresh(cachedData)) {
        fetchDataFromNetwork(
            fetchFromNetwork = fetchFromNetwork,
            upsertInCache = upsertInCache,
        )
        val latestData = getCachedDataFromRoom("Failed to get cached data after refresh from room.")
        return mapRoomToDataModel(latestData)
    }

    return mapRoomToDataModel(cachedData)
}

private suspend fun <N> fetchDataFromNetwork(
    fetchFromNetwork: suspend () -> N,
    upsertInCache: suspend (N) -> Unit,
    onInvalidate: (suspend (Exception) -> Unit)? = null,
) {
    try {
        withTimeoutOrNull(API_TIMEOUT_IN_MILLIS) { fetchFromNetwork() }
            ?.let { upsertInCache(it) } ?: run {
            onApiError(onInvalidate, ApiTimeoutException())
        }
    } catch (e: Exception) {
        // Runs before the error handler, so cancellation is checked first.
        e.checkCancellation()
        onApiError(onInvalidate, e)
    }
}

private suspend fun onApiError(
    onInvalidate: (suspend (Exception) -> Unit)? = null,
    exception: Exception,
) {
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
