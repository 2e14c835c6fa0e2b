package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Internal helper to run the 'onFinally' block within a given CoroutineScope.
 *
 * @param onFinally The suspending lambda to be executed.
 */
private suspend fun CoroutineScope.runFinallyBlock(
    onFinally: suspend CoroutineScope.() -> Unit
) {
    // Suspends until onFinally returns; any exception it throws is not swallowed.
    onFinally()
}
