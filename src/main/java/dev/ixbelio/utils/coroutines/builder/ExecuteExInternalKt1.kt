/*
 * Runs a suspending block with retries and can repeat it on a fixed interval. Each run holds a
 * lock and tries the block up to maxExecutions times, pausing by retryDelay before each retry. A
 * throwable counts as handled only if it matches include and matches nothing in exclude. A handled
 * throwable launches onCatch and can be printed or logged. A failed attempt is retried whether or
 * not the throwable was handled. onFinally is launched once per run, and a non-null interval makes
 * the whole run repeat while the context stays active.
 */
package dev.ixbelio.utils.coroutines.builder

import dev.ixbelio.utils.misc.log
import dev.ixbelio.utils.time.delay
import dev.ixbelio.utils.time.base.minus
import dev.ixbelio.utils.time.duration.IDurationEx
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.CoroutineContext

internal suspend inline fun <T : Any?> executeExInternal(
    coroutineContext: CoroutineContext,
    maxExecutions: Int,
    mutex: Mutex?,
    include: List<KClass<out Throwable>>,
    exclude: List<KClass<out Throwable>>,
    printStackTrace: Boolean,
    logStackTrace: Boolean,
    retryDelay: IDurationEx?,
    interval: IDurationEx?,
    noinline onCatch: suspend CoroutineScope.(Throwable) -> Unit,
    noinline onFinally: suspend CoroutineScope.() -> Unit,
    noinline block: suspend CoroutineScope.(Int) -> T
): T? {

    var result: T? = null

    coroutineScope {
        do {

            // measure start time to support delay timer later
            val start = System.currentTimeMillis()

            // without a given mutex a new one is used for this run
            val lock = mutex ?: Mutex()
            // A shared mutex serializes runs across callers, while a fresh one never contends.
            lock.lock()
            try {
                val scope = CoroutineScope(coroutineContext)
                var succeeded = false
                for (executionIdx in 0 until maxExecutions) {
                    try {
                        // delay before every retry
                        if (executionIdx > 0) {
                            retryDelay?.let {
                                delay(it)
                            }
                        }
                        // execute
                        result = scope.block(executionIdx)
                        succeeded = true
                    } catch (ex: Throwable) {
                        // Once the outer scope is cancelled, the exception propagates instead of
                        // being retried.
                        if (!isActive) throw ex
                        // if we should handle this, forward output
                        if (include.any { it.isInstance(ex) } && exclude.none { it.isInstance(ex) }) {
                            succeeded = false
                            // onCatch and onFinally are launched without being awaited, so the
                            // next attempt does not wait for them.
                            scope.launch { scope.onCatch(ex) }
                            if (printStackTrace) {
                                System.err.println("${ex::class.java.simpleName}: ${ex.message}")
                                ex.printStackTrace()
                            }
                            if (logStackTrace) {
                                log(ex)
                            }
                        }
                    } finally {
                        // Example: with maxExecutions 3, index 0 and index 1 throw and index 2
                        // succeeds. onFinally is launched once, and retryDelay runs before index 1
                        // and before index 2.
                        if (succeeded || executionIdx == maxExecutions - 1) {
                            scope.launch { scope.onFinally() }
                        }
                    }
                    if (succeeded) break
                }
                // no execution ran at all, so onFinally was not launched yet
                if (!succeeded && maxExecutions <= 0) {
                    scope.launch { scope.onFinally() }
                }
            } finally {
                lock.unlock()
            }
            // calculate the time to delay until the next interval
            val duration = System.currentTimeMillis() - start
            if (coroutineContext.isActive) {
                // The pause is skipped when the interval minus the elapsed milliseconds is zero.
                interval?.minus(duration)?.takeIf { it.notZero }?.let {
                    delay(it)
                }
            }
        } while (interval != null && coroutineContext.isActive)
    }

    // A run whose attempts all fail leaves any result from an earlier interval run in place,
    // otherwise null.
    return result
}
