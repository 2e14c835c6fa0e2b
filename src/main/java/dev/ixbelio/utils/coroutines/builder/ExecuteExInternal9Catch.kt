package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Internal handler for the onCatch callback.
 *
 * Invokes [onCatch] with [scope] as its receiver and the caught [throwable].
 *
 * ## Parameters
 *
 * @param scope The coroutine scope used as receiver of the callback
 * @param throwable The caught exception
 * @param onCatch Callback that receives the thrown exception
 */
internal suspend fun ExecuteExInternal9Catch(
    scope: CoroutineScope,
    throwable: Throwable,
    onCatch: suspend CoroutineScope.(Throwable) -> Unit
) {
    // The throwable is passed on as is. Anything onCatch throws goes to the caller, not back into
    // onCatch.
    onCatch(scope, throwable)
}
