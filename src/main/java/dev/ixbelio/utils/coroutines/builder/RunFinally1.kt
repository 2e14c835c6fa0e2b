/*
 * Returns a lambda that runs onFinally on the captured scope, ignoring the invoking receiver.
 */
package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

internal fun runFinally1(
    scope: CoroutineScope,
    onFinally: suspend CoroutineScope.() -> Unit
): suspend CoroutineScope.() -> Unit = {
    onFinally(scope)
}
