package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the owner's onFinally on the captured [scope]; the receiver scope is ignored.
 */
internal class ExecuteExInternalKt13Lambda1(
    private val scope: CoroutineScope,
    private val owner: ExecuteExInternalKt13
) {
    suspend operator fun invoke(receiver: CoroutineScope) {
        // Whatever onFinally throws escapes invoke; it is not passed to onCatch here.
        owner.onFinally.invoke(scope)
    }
}
