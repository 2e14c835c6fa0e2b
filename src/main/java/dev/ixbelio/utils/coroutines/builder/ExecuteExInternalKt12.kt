/*
 * Wraps a suspend callable built from fourteen captured values, including a mutex, a context,
 * execution limits, include and exclude lists, callbacks and durations. Calling invoke runs the
 * stored cleanup callback and nothing more.
 */
package dev.ixbelio.utils.coroutines.builder

import dev.ixbelio.utils.time.duration.IDurationEx
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * Runs [onFinally] on the captured [scope]; the receiver scope is ignored.
 */
internal class ExecuteExInternalKt12(
    private val scope: CoroutineScope,
    private val mutex: Mutex,
    private val coroutineContext: CoroutineContext,
    private val maxExecutions: Int,
    private val include: List<*>,
    private val exclude: List<*>,
    private val printStackTrace: Boolean,
    private val logStackTrace: Boolean,
    private val onCatch: suspend CoroutineScope.(Throwable) -> Unit,
    private val onFinally: suspend CoroutineScope.() -> Unit,
    private val retryDelay: IDurationEx,
    private val result: Ref.ObjectRef<Any?>,
    private val block: suspend CoroutineScope.(Any?) -> Any?,
    private val interval: IDurationEx
) {
    /**
     * Suspends until onFinally completes, and any exception it throws reaches the caller of invoke
     * unchanged.
     */
    suspend operator fun invoke(receiver: CoroutineScope) {
        // Because the captured scope becomes the receiver, any coroutine onFinally launches
        // through this is a child of that scope.
        onFinally.invoke(scope)
    }
}
