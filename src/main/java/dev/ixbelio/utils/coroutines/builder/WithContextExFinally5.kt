/*
 * Keeps a CoroutineScope, and Finally invokes the given block on it, suspending until the block
 * finishes.
 */
package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

@JvmInline
value class WithContextExFinally5(private val scope: CoroutineScope) {

    suspend fun Finally(onFinally: suspend CoroutineScope.() -> Unit) {
        onFinally.invoke(scope)
    }

}
