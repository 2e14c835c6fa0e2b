/*
 * Returns a lambda that hands onFinally the captured scope rather than the invoking scope.
 */
package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

internal fun runFinally3(
    scope: CoroutineScope,
    onFinally: suspend CoroutineScope.() -> Unit
): suspend CoroutineScope.() -> Unit = {
    onFinally(scope)
}
