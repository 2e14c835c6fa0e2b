package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Invokes the `onFinally` logic of the `ExecuteExInternal` parent in the
 * outer `CoroutineScope`.
 */
internal class FinallyBlock3(
    private val owner: ExecuteExInternal,
    private val outerScope: CoroutineScope
) {
    /**
     * Runs the `onFinally` logic.
     */
    suspend fun run() {
        // The scope comes from construction, so onFinally sees the launch scope, not the caller's.
        owner.onFinally(outerScope)
    }
}
