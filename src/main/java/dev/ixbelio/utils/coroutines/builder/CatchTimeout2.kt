/*
 * Runs the onCatch handler with scope as receiver and throwable as its argument, suspending until
 * it returns.
 */
package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

internal suspend fun catchTimeout2(
    scope: CoroutineScope,
    throwable: Throwable,
    onCatch: suspend CoroutineScope.(Throwable) -> Unit
) {
    scope.onCatch(throwable)
}
