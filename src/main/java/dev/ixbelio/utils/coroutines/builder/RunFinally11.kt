/*
 * Builds a deferred call of onFinally that uses the captured scope as receiver, not the caller's.
 */
package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

internal fun runFinally11(
    scope: CoroutineScope,
    onFinally: suspend CoroutineScope.() -> Unit
): suspend CoroutineScope.() -> Unit = {
    onFinally(scope)
}
