/*
 * Holds a CoroutineScope so that Finally can run its suspending block with that scope as receiver.
 */
package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

@JvmInline
value class WithContextExFinally4(private val scope: CoroutineScope) {

    suspend fun Finally(onFinally: suspend CoroutineScope.() -> Unit) {
        onFinally.invoke(scope)
    }

}
