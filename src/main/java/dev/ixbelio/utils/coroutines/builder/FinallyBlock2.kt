package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Invokes the `onFinally` logic of the `ExecuteExInternal` parent in the
 * outer `CoroutineScope`.
 */
internal class FinallyBlock2(
    private val owner: ExecuteExInternal,
    private val outerScope: CoroutineScope
) {
    /**
     * Runs the `onFinally` logic.
     */
    suspend fun run() {
        // Always passes the outer scope captured at construction, whatever coroutine calls run.
        owner.onFinally(outerScope)
    }
}
