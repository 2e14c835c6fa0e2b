package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Invokes the `onFinally` logic of the `ExecuteExInternal` parent in the
 * outer `CoroutineScope`.
 */
internal class FinallyBlock4(
    private val owner: ExecuteExInternal,
    private val outerScope: CoroutineScope
) {
    /**
     * Runs the `onFinally` logic.
     */
    suspend fun run() {
        // Calls onFinally with the captured outer scope; run itself takes no scope.
        owner.onFinally(outerScope)
    }
}
