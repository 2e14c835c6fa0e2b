package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Internal dispatcher for the onCatch callback in timeout execution.
 *
 * Invokes the onCatch callback with the given scope and the caught exception.
 *
 * @param scope The CoroutineScope used as receiver of the callback.
 * @param err The caught exception.
 * @param onCatch The callback to invoke on error.
 */
internal suspend fun ExecuteExInternalWithTimeoutCatch(
    scope: CoroutineScope,
    err: Throwable,
    onCatch: suspend CoroutineScope.(Throwable) -> Unit
) {
    // The err is passed on as is. Anything onCatch throws goes to the caller, not back into
    // onCatch.
    onCatch(scope, err)
}
