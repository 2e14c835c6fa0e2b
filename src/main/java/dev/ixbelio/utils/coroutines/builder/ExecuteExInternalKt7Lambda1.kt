/*
 * Invokes a suspending block, passing this scope as its receiver.
 */
package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.runFinallyBlock(
    onFinally: suspend CoroutineScope.() -> Unit
) {
    onFinally()
}
