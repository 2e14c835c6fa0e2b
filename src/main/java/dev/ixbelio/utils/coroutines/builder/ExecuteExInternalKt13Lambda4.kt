package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the owner's onFinally on the captured [scope]; the receiver scope is ignored.
 */
internal class ExecuteExInternalKt13Lambda4(
    private val scope: CoroutineScope,
    private val owner: ExecuteExInternalKt13
) {
    suspend operator fun invoke(receiver: CoroutineScope) {
        // Suspends until onFinally returns, so the caller resumes only after it finishes.
        owner.onFinally.invoke(scope)
    }
}
