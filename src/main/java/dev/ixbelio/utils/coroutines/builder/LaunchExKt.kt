package dev.ixbelio.utils.coroutines.builder

import dev.ixbelio.utils.misc.log
import dev.ixbelio.utils.time.base.minus
import dev.ixbelio.utils.time.delay
import dev.ixbelio.utils.time.duration.IDurationEx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

/**
 * Launches a coroutine that executes [block] up to [maxExecutions] times while holding [mutex]
 * (or a new [Mutex] if none is provided). Execution stops after the first successful call.
 *
 * A thrown error is passed to [onCatch] (and optionally printed or logged) only if it is an
 * instance of any [KClass] in [include] and of none in [exclude].
 * [onFinally] is launched after a successful call or after the last attempt.
 * [retryDelay] is awaited before every attempt except the first one.
 * If [interval] is not null, the whole process is repeated as long as [coroutineContext] is
 * active, waiting for the remaining part of [interval] between the runs.
 */
private suspend inline fun <T> CoroutineScope.executeExInternal(
    timeout: IDurationEx?,
    mutex: Mutex? = null,
    coroutineContext: CoroutineContext,
    maxExecutions: Int,
    include: List<KClass<*>>,
    exclude: List<KClass<*>>,
    printStackTrace: Boolean,
    logStackTrace: Boolean,
    noinline onCatch: suspend CoroutineScope.(throwable: Throwable) -> Unit,
    noinline onFinally: suspend CoroutineScope.() -> Unit,
    retryDelay: IDurationEx? = null,
    interval: IDurationEx?,
    noinline block: suspend CoroutineScope.(retryCount: Int) -> T,
) {
    var result: T? = null
    launch {
        do {
            val startTimestamp = System.currentTimeMillis()
            (mutex ?: Mutex()).withLock {
                // Callbacks are launched in this scope, so the retry loop does not wait for them.
                val scope = CoroutineScope(coroutineContext)
                var succeed = false
                // If maxExecutions is zero or less, block is never called.
                for (retryCount in 0 until maxExecutions) {
                    try {
                        // No wait before the first attempt; three executions mean two retry
                        // delays.
                        if (retryCount > 0) retryDelay?.let { delay(it) }
                        result = scope.block(retryCount)
                        succeed = true
                    } catch (throwable: Throwable) {
                        // A class in exclude overrides a match in include; with an empty include
                        // nothing is reported.
                        val included = include.any { cls -> cls.isInstance(throwable) }
                        val excluded = exclude.any { cls -> cls.isInstance(throwable) }

                        if (included && !excluded) {
                            // Launched rather than awaited, so onCatch may still be running when
                            // the next attempt starts.
                            scope.launch { scope.onCatch(throwable) }
                            if (printStackTrace) {
                                System.err.println("${throwable.javaClass.simpleName}: ${throwable.message}")
                                throwable.printStackTrace()
                            }
                            if (logStackTrace) log(throwable)
                        }
                    } finally {
                        if (succeed) scope.launch { scope.onFinally() }
                    }
                    if (succeed) break
                }
                // all executions were used up without a successful call
                if (!succeed) scope.launch { scope.onFinally() }
            }

            // Measured from before the lock is taken, so time spent waiting for the mutex and
            // retry delays counts against the interval; with a 1000 ms interval and a 300 ms run,
            // the next run starts after 700 ms.
            val duration = System.currentTimeMillis() - startTimestamp
            if (coroutineContext.isActive) {
                interval?.let {
                    val frameTime = it - duration
                    if (frameTime.notZero) delay(frameTime)
                }
            }
        } while (interval != null && coroutineContext.isActive)
    }
}
