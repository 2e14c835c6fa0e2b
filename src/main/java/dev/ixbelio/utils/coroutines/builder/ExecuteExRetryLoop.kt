/*
 * Runs a suspending block with retries and, when an interval is set, repeats whole rounds until
 * the context stops being active. Each round holds a lock and tries the block up to maxExecutions
 * times, with retryDelay between attempts. The first successful value goes into a shared Ref.
 * Matching exceptions launch onCatch and may be printed or logged, and onFinally is launched
 * exactly once per round. Between rounds it waits out the rest of the interval.
 */
package dev.ixbelio.utils.coroutines.builder

import dev.ixbelio.utils.misc.log
import dev.ixbelio.utils.time.base.minus
import dev.ixbelio.utils.time.delay
import dev.ixbelio.utils.time.duration.IDurationEx
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private class ExecuteExRetryLoop(
    private val continuation: Continuation<*>,
    private val timeout: IDurationEx,
    private val mutex: Mutex?,
    private val context: CoroutineContext,
    private val maxExecutions: Int,
    private val include: List<KClass<*>>,
    private val exclude: List<KClass<*>>,
    private val printStackTrace: Boolean,
    private val logStackTrace: Boolean,
    private val onCatch: (suspend (Throwable, IDurationEx) -> Unit)?,
    private val onFinally: (suspend (IDurationEx) -> Unit)?,
    private val retryDelay: IDurationEx?,
    private val result: Ref.ObjectRef<Any?>,
    private val block: (suspend CoroutineScope.(executionCount: Int) -> Any?),
    private val interval: IDurationEx?,
    private val innerTimeout: IDurationEx
) {

    suspend fun execute() {
        do {
            val startTime = System.currentTimeMillis()
            (mutex ?: Mutex()).withLock {
                val scope = CoroutineScope(context)
                var success = false
                // For example, maxExecutions 3 gives counts 0, 1 and 2, with retryDelay before 1
                // and 2. A value of zero skips the loop, and onFinally still launches once.
                for (executionCount in 0 until maxExecutions) {
                    try {
                        if (executionCount > 0) {
                            retryDelay?.let {
                                delay(it)
                            }
                        }
                        // The value is written into the shared Ref so the caller can read it after
                        // execute returns.
                        result.element = block(scope, executionCount)
                        success = true
                        break
                    } catch (ex: Throwable) {
                        // Exceptions that are not handled are dropped and the next execution starts.
                        if (include.any { it.isInstance(ex) } && exclude.none { it.isInstance(ex) }) {
                            success = false
                            // onCatch is launched, not awaited, so the next attempt can start
                            // before it finishes.
                            scope.launch {
                                onCatch?.invoke(ex, timeout)
                            }
                            if (printStackTrace) {
                                System.err.println("${ex::class.java.simpleName}: ${ex.message}")
                                ex.printStackTrace()
                            }
                            if (logStackTrace) {
                                log(ex)
                            }
                        }
                    } finally {
                        // This runs even on the success break, so onFinally is launched after a
                        // success; the failure case is handled after the loop.
                        if (success) {
                            scope.launch { onFinally?.invoke(timeout) }
                        }
                    }
                }
                // Reached only when no execution succeeded.
                if (!success) {
                    scope.launch { onFinally?.invoke(timeout) }
                }
            }
            val endTime = System.currentTimeMillis()
            if (context.isActive) {
                interval?.let {
                    // This subtracts the elapsed milliseconds from the interval, so a slow round
                    // shortens the following wait.
                    val timeoutDiff = interval - (endTime - startTime)
                    if (timeoutDiff.notZero) {
                        delay(timeoutDiff)
                    }
                }
            }
        } while (interval != null && context.isActive)
    }

}
