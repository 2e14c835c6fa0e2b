package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the owner's onFinally on the captured [scope]; the receiver scope is ignored.
 */
internal class ExecuteExInternalKt13Lambda5(
    private val scope: CoroutineScope,
    private val owner: ExecuteExInternalKt13
) {
    suspend operator fun invoke(receiver: CoroutineScope) {
        // Coroutines launched in onFinally attach to the captured scope's job, not the receiver's.
        owner.onFinally.invoke(scope)
    }
}
