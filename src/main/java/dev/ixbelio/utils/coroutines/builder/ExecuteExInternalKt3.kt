/*
 * Passes the given throwable to a suspending handler, with this scope as the handler's receiver.
 */
package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.runCatchBlock(
    throwable: Throwable,
    onCatch: suspend CoroutineScope.(Throwable) -> Unit
) {
    onCatch(throwable)
}
