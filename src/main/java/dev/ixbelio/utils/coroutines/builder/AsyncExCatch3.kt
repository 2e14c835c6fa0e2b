package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Executes the asynchronous operation with error catching support.
 *
 * This function runs inside a coroutine scope and passes a caught
 * exception to the given handler within the context of the current
 * coroutine scope.
 *
 * @receiver The [CoroutineScope] within which the execution occurs.
 * @param exception The caught [Throwable] that is passed to [onCatch].
 * @param onCatch A suspendable lambda representing the logic to be executed
 *  for the caught exception. The lambda is executed
 *  within the context of the given coroutine scope and has access
 *  to the caught exception.
 */
suspend fun CoroutineScope.asyncExCatch3(
    exception: Throwable,
    onCatch: suspend CoroutineScope.(Throwable) -> Unit
) {
    // The receiver is this function's own scope, so the handler runs in the caller's context.
    // Anything the handler throws goes straight to the caller.
    onCatch(exception)
}
