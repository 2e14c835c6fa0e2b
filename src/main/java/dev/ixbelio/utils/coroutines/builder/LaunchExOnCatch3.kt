/*
 * Passes a caught throwable to a suspending handler run on this receiver scope.
 */
package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

internal suspend inline fun CoroutineScope.launchExOnCatch3(
    e: Throwable,
    onCatch: suspend CoroutineScope.(Throwable) -> Unit
) {
    // Inlined, so the handler runs within the caller's coroutine.
    onCatch(e)
}
