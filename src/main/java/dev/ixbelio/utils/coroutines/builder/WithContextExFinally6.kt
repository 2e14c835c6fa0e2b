/*
 * Stores a scope for Finally's block to use as receiver, unlike WithContextExCatch3, which uses
 * the calling scope.
 */
package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

@JvmInline
value class WithContextExFinally6(private val scope: CoroutineScope) {

    suspend fun Finally(onFinally: suspend CoroutineScope.() -> Unit) {
        onFinally.invoke(scope)
    }

}
