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
    // Nothing is caught here, so a failing onFinally propagates unchanged.
    onFinally()
}
