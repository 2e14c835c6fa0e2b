/*
 * Wraps onFinally so that each call runs it against the captured scope, whichever scope invokes
 * it.
 */
package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

internal fun runFinally10(
    scope: CoroutineScope,
    onFinally: suspend CoroutineScope.() -> Unit
): suspend CoroutineScope.() -> Unit = {
    onFinally(scope)
}
