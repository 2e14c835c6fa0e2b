package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Invokes the `onFinally` logic of the `ExecuteExInternal` parent in the
 * outer `CoroutineScope`.
 */
internal class FinallyBlock1(
    private val owner: ExecuteExInternal,
    private val outerScope: CoroutineScope
) {
    /**
     * Takes no scope argument, so onFinally always receives the outer scope captured at
     * construction.
     */
    suspend fun run() {
        owner.onFinally(outerScope)
    }
}
