package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the owner's onCatch with [throwable] on the receiver scope.
 */
internal class ExecuteExInternalKt13Lambda2(
    private val throwable: Throwable,
    private val scope: CoroutineScope,
    private val owner: ExecuteExInternalKt13
) {
    suspend operator fun invoke(receiver: CoroutineScope) {
        // Unlike the sibling wrappers, this passes the receiver, not the captured scope, as
        // onCatch's receiver.
        owner.onCatch.invoke(receiver, throwable)
    }
}
