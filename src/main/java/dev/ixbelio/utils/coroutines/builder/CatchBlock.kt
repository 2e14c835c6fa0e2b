package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Represents a block to handle a caught exception.
 *
 * This class is passed a `Throwable` to be handled and provides a mechanism
 * to invoke the `onCatch` logic defined in the `ExecuteExInternal` parent.
 *
 * @param owner The `ExecuteExInternal` instance that contains the logic for
 * handling exceptions.
 * @param outerScope The original `CoroutineScope` the execution is launched in.
 * @param throwable The `Throwable` that was caught.
 */
internal class CatchBlock(
    private val owner: ExecuteExInternal,
    private val outerScope: CoroutineScope,
    private val throwable: Throwable
) {
    /**
     * The stored throwable is handled in the scope the caller passes here, which may differ from
     * the launch scope.
     */
    suspend fun run(scope: CoroutineScope) {
        owner.onCatch(scope, throwable)
    }
}
