/*
 * Suspends until onFinally finishes running on scope; any exception it throws reaches the caller
 * unchanged.
 */
package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Calls [onFinally] with given [scope].
 */
internal suspend fun finallyTimeout2(
    scope: CoroutineScope,
    onFinally: suspend CoroutineScope.() -> Unit
) {
    scope.onFinally()
}
