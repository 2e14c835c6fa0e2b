package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the callbacks that the ExecuteExInternalKt13 lambdas run.
 */
internal class ExecuteExInternalKt13(
    val onCatch: suspend CoroutineScope.(Throwable) -> Unit,
    val onFinally: suspend CoroutineScope.() -> Unit,
)
