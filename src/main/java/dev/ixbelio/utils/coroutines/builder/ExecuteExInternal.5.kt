package dev.ixbelio.utils.coroutines.builder

import dev.ixbelio.utils.misc.log
import dev.ixbelio.utils.time.base.minus
import dev.ixbelio.utils.time.delay
import dev.ixbelio.utils.time.duration.IDurationEx
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private suspend fun <T> CoroutineScope.executeExInternal(
    timeout: IDurationEx,
    mutex: Mutex?,
    context: CoroutineContext,
    maxExecutions: Int,
    include: List<KClass<out Throwable>>,
    exclude: List<KClass<out Throwable>>,
    printStackTrace: Boolean,
    logStackTrace: Boolean,
    onCatch: suspend CoroutineScope.(Throwable) -> Unit,
    onFinally: suspend CoroutineScope.() -> Unit,
    retryDelay: IDurationEx?,
    result: Ref.ObjectRef<T>,
    block: suspend CoroutineScope.(Int) -> T,
    interval: IDurationEx?
) {
    do {
        val start = System.currentTimeMillis()
        // Without a caller-supplied mutex a fresh lock is made each cycle, so only a shared mutex
        // serializes concurrent callers.
        val mx = mutex ?: Mutex()
        mx.withLock {
            // Handlers are launched in this scope and not awaited, so onCatch and onFinally may
            // still run while later attempts proceed.
            val scope = CoroutineScope(context)
            for (i in 0 until maxExecutions) {
                // The retry delay applies only between attempts, never before the first.
                if (i > 0) retryDelay?.let { delay(it) }
                var succeeded = false
                try {
                    result.element = scope.block(i)
                    succeeded = true
                } catch (e: Throwable) {
                    // Only exceptions matching include and none of exclude are handled.
                    if (include.any { it.isInstance(e) } &&
                        exclude.none { it.isInstance(e) }
                    ) {
                        scope.launch {
                            onCatch(scope, e)
                        }
                        if (printStackTrace) {
                            System.err.println("${e::class.java.simpleName}: ${e.message}")
                            e.printStackTrace()
                        }
                        if (logStackTrace) {
                            e.log()
                        }
                    }
                } finally {
                    // onFinally runs once: after success or after the last attempt.
                    if (succeeded || i == maxExecutions - 1) {
                        scope.launch {
                            onFinally(scope)
                        }
                    }
                }
                // Ends the remaining attempts, but the outer loop still repeats while interval is
                // set.
                if (succeeded) return@withLock
            }
            scope.launch {
                onFinally(scope)
            }
        }
        // The interval counts from the start of the cycle: with a 1000 ms interval and a 300 ms
        // cycle, the wait is 700 ms.
        val duration = System.currentTimeMillis() - start
        if (context.isActive)
            interval?.let {
                (it - duration).let { dur ->
                    if (dur.notZero) delay(dur)
                }
            }
    } while (interval != null && context.isActive)
}
