package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Executes the asynchronous operation with finally execution support.
 *
 * This function runs inside a coroutine scope and executes the logic
 * that was specified for the finally block.
 *
 * @receiver The [CoroutineScope] within which the execution occurs.
 * @param scope The [CoroutineScope] that is passed as receiver to [onFinally].
 * @param onFinally A suspendable lambda representing the logic to be executed
 *  in the finally block, which typically handles cleanup or
 *  other final operations. The lambda is invoked with [scope]
 *  as its receiver.
 */
suspend fun CoroutineScope.asyncExFinally2(
    scope: CoroutineScope,
    onFinally: suspend CoroutineScope.() -> Unit,
) {
    // The lambda's receiver is scope, not this function's receiver, so launch or async inside it
    // starts children of scope. The call returns only after onFinally returns.
    onFinally(scope)
}
