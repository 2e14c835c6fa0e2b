/*
 * Runs a suspending block with this scope as its receiver.
 */
package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.runFinallyBlock(
    onFinally: suspend CoroutineScope.() -> Unit
) {
    // Anything the block throws propagates to the caller.
    onFinally()
}
