package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Internal dispatcher for the onFinally callback in timeout execution.
 *
 * Invokes the onFinally callback within the timeout scope.
 *
 * @param scope The CoroutineScope of the timeout.
 * @param onFinally The callback to invoke finally.
 */
internal suspend fun ExecuteExInternalWithTimeoutFinally(
    scope: CoroutineScope,
    onFinally: suspend CoroutineScope.() -> Unit
) {
    // Nothing here catches, so any exception from the callback, including cancellation, reaches
    // the caller unchanged.
    onFinally(scope)
}
