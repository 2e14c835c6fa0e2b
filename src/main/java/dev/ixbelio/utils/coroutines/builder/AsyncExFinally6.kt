package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Runs [onFinally] with the outer [scope] as receiver instead of the current one.
 */
suspend fun CoroutineScope.asyncExFinally6(
    scope: CoroutineScope,
    onFinally: suspend CoroutineScope.() -> Unit,
) {
    // Coroutines launched inside onFinally become children of scope.
    onFinally(scope)
}
