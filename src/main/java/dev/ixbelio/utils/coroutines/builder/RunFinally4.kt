/*
 * Wraps onFinally so the receiver it gets is always the scope captured here.
 */
package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

internal fun runFinally4(
    scope: CoroutineScope,
    onFinally: suspend CoroutineScope.() -> Unit
): suspend CoroutineScope.() -> Unit = {
    onFinally(scope)
}
