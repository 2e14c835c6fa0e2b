/*
 * Hands a throwable to a suspending handler that receives this scope.
 */
package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.runCatchBlock(
    throwable: Throwable,
    onCatch: suspend CoroutineScope.(Throwable) -> Unit
) {
    // Anything the handler throws propagates to the caller.
    onCatch(throwable)
}
