/*
 * Wraps a CoroutineScope and runs the Finally block with that stored scope as its receiver.
 */
package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

@JvmInline
value class WithContextExFinally2(private val scope: CoroutineScope) {

    suspend fun Finally(onFinally: suspend CoroutineScope.() -> Unit) {
        onFinally.invoke(scope)
    }

}
