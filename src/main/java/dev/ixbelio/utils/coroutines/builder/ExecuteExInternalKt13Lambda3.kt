package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the owner's onFinally on the captured [scope]; the receiver scope is ignored.
 */
internal class ExecuteExInternalKt13Lambda3(
    private val scope: CoroutineScope,
    private val owner: ExecuteExInternalKt13
) {
    suspend operator fun invoke(receiver: CoroutineScope) {
        // Each call runs onFinally again; nothing here prevents a second run.
        owner.onFinally.invoke(scope)
    }
}
