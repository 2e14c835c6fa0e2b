package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Internal handler for the onFinally callback.
 *
 * Invokes [onFinally] with [scope] as its receiver.
 *
 * ## Parameters
 *
 * @param scope The coroutine scope used as receiver of the callback
 * @param onFinally Callback to invoke
 */
suspend fun ExecuteExInternal7Finally3(
    scope: CoroutineScope,
    onFinally: suspend CoroutineScope.() -> Unit
) {
    // Nothing here catches, so any exception from the callback, including cancellation, reaches
    // the caller unchanged.
    onFinally(scope)
}
