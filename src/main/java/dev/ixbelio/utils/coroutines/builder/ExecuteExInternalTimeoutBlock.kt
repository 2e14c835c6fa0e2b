package dev.ixbelio.utils.coroutines.builder

import dev.ixbelio.utils.misc.log
import dev.ixbelio.utils.time.delay
import dev.ixbelio.utils.time.base.minus
import dev.ixbelio.utils.time.duration.IDurationEx
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Internal implementation of the execution block that runs inside a timeout.
 *
 * It executes a suspendable code block with support for retries and interval-based repetition.
 *
 * It also supports the lifecycle hooks [onCatch] and [onFinally].
 *
 * @param mutex An optional [Mutex] to ensure mutual exclusion.
 * @param context The coroutine context.
 * @param maxExecutions How many times the block is executed at most.
 * @param include Exceptions that should trigger handling.
 * @param exclude Exceptions that are not handled even if they are included.
 * @param printStackTrace Whether to print the stack trace of caught exceptions.
 * @param logStackTrace Whether to log the stack trace of caught exceptions.
 * @param onCatch Called with every handled exception.
 * @param onFinally Called after a successful or the last execution.
 * @param retryDelay Wait time between retries. If null, no delay is applied.
 * @param result Receives the result of the block.
 * @param block The suspendable block to execute.
 * @param interval Optional interval at which the whole execution is repeated.
 */
private suspend fun <T> executeExInternalTimeoutBlock(
    mutex: Mutex?,
    context: CoroutineContext,
    maxExecutions: Int,
    include: List<KClass<out Throwable>>,
    exclude: List<KClass<out Throwable>>,
    printStackTrace: Boolean,
    logStackTrace: Boolean,
    onCatch: (suspend CoroutineScope.(Throwable) -> Unit)?,
    onFinally: (suspend CoroutineScope.() -> Unit)?,
    retryDelay: IDurationEx?,
    result: Ref.ObjectRef<T?>,
    block: suspend CoroutineScope.(Int) -> T,
    interval: IDurationEx?,
) {
    do {
        // Taken before locking, so time spent waiting for the mutex counts toward the interval.
        val start = System.currentTimeMillis()
        // With no mutex given, each pass locks a fresh Mutex, so there is no exclusion with other
        // callers.
        val lock = mutex ?: Mutex()
        lock.lock()
        try {
            val scope = CoroutineScope(context)
            var success = false
            for (i in 0 until maxExecutions) {
                try {
                    // Only retries wait; the first attempt starts at once.
                    if (i > 0 && retryDelay != null) delay(retryDelay)
                    // The block receives the zero-based attempt index.
                    result.element = block(scope, i)
                    success = true
                } catch (e: Throwable) {
                    if (!currentCoroutineContext().isActive) throw e
                    // Throwables that match no include entry, or match an exclude entry, get no
                    // hook or logging, and the loop still moves on to the next attempt.
                    val shouldCatch = include.any { it.isInstance(e) }
                        && exclude.none { it.isInstance(e) }
                    if (shouldCatch) {
                        success = false
                        // Hooks are launched, not awaited; they may still be running after the
                        // lock is released or the next attempt starts.
                        scope.launch { onCatch?.invoke(this, e) }
                        if (printStackTrace) {
                            System.err.println("${e.javaClass.simpleName}: ${e.message}")
                            e.printStackTrace()
                        }
                        if (logStackTrace) log(e)
                    }
                } finally {
                    if (success || i == maxExecutions - 1) {
                        scope.launch { onFinally?.invoke(this) }
                    }
                }
                if (success) break
            }
            if (!success && maxExecutions <= 0) scope.launch { onFinally?.invoke(this) }
        } finally {
            lock.unlock()
        }
        val elapsed = System.currentTimeMillis() - start
        if (context.isActive && interval != null) {
            // The pass's own duration is subtracted, so pass starts stay about one interval apart.
            val wait = interval - elapsed
            if (wait.notZero) delay(wait)
        }
    } while (interval != null && context.isActive)
}
