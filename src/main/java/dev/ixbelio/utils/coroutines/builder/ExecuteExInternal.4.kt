package dev.ixbelio.utils.coroutines.builder

import dev.ixbelio.utils.misc.log
import dev.ixbelio.utils.time.base.minus
import dev.ixbelio.utils.time.delay
import dev.ixbelio.utils.time.duration.IDurationEx
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

/**
 * This function is responsible for calling the provided suspendable [block] with a scope of the given [coroutineContext]:
 * - Mutex to allow only one execution of the block at a time
 * - Retry mechanism with number of tries and optional waiting between them
 * - Timeout mechanism: all tries together must be completed in a given time span
 * - Interval with optional delay: recalling the block until coroutine is canceled
 * - Exception handling based on include and exclude lists
 * - Callbacks for error and finally, all of them as launch jobs
 */
@Suppress("LongParameterList")
internal suspend inline fun <T> executeExInternal(
    coroutineContext: CoroutineContext,
    returnOnCatch: T,
    interval: IDurationEx? = null,
    delayed: IDurationEx? = null,
    include: List<KClass<out Throwable>> = listOf(
        Throwable::class,
    ),
    exclude: List<KClass<out Throwable>> = listOf(
        CancellationException::class,
    ),
    mutex: Mutex? = null,
    maxExecutions: Int = Int.MAX_VALUE,
    retryDelay: IDurationEx? = null,
    timeout: IDurationEx? = null,
    printStackTrace: Boolean = true,
    logStackTrace: Boolean = false,
    crossinline onCatch: suspend CoroutineScope.(Throwable) -> Unit,
    crossinline onFinally: suspend CoroutineScope.() -> Unit,
    crossinline block: suspend CoroutineScope.(executions: Int) -> T,
): T {
    // The initial delay comes before the active check, so a context cancelled during the wait
    // still returns returnOnCatch.
    if (delayed != null) delay(delayed)
    // This checks the passed context rather than the caller's own. A context without a Job always
    // counts as active here.
    if (!coroutineContext.isActive) {
        return returnOnCatch
    }

    // Result value, updated by every successful execution
    var result: T = returnOnCatch

    // First run with timeout
    if (timeout != null) {
        val timeoutResult = try {
            // This single timeout spans every try, retry delay, mutex wait and interval
            // repetition, not each try separately.
            withTimeout(timeout.millis) {
                do {
                    val start = System.currentTimeMillis()
                    // instance reference for synchronizing
                    val semaphore = mutex ?: Mutex()
                    // synchronized for preventing multiple executions
                    semaphore.withLock {
                        // The callbacks are launched into this scope and never awaited, so they
                        // can run alongside later tries or after the function returns.
                        val scope = CoroutineScope(coroutineContext)
                        var success = false
                        // If maxExecutions is zero or less, the block never runs and only the
                        // onFinally after the loop is launched.
                        for (i in 0..<maxExecutions) {
                            try {
                                if (i > 0) {
                                    retryDelay?.also { delay(it) }
                                }
                                // The result is only overwritten on success, so a failing round
                                // keeps the previous round's value, or returnOnCatch if no round
                                // has succeeded.
                                result = block.invoke(scope, i)
                                success = true
                            } catch (e: Throwable) {
                                // Matching uses isInstance, so subclasses count, and exclude wins
                                // over include. A throwable outside the filters gets no onCatch
                                // and no logging, but the try still counts as failed.
                                if (include.any { it.isInstance(e) } && !exclude.any { it.isInstance(e) }) {
                                    success = false
                                    scope.launch {
                                        onCatch.invoke(scope, e)
                                    }
                                    if (printStackTrace) {
                                        System.err.println(
                                            "${e.javaClass.simpleName}: ${e.message}",
                                        )
                                        e.printStackTrace()
                                    }
                                    if (logStackTrace) {
                                        log(e)
                                    }
                                }
                            } finally {
                                if (success || i == maxExecutions - 1) {
                                    scope.launch {
                                        onFinally.invoke(scope)
                                    }
                                }
                            }
                            if (success) {
                                break
                            }
                        }
                        if (!success) {
                            scope.launch {
                                onFinally.invoke(scope)
                            }
                        }
                    }

                    val end = System.currentTimeMillis()
                    // repeat until cancellation or break on null interval
                    if (coroutineContext.isActive && interval != null) {
                        (interval - (end - start)).also {
                            if (it.notZero) {
                                delay(it)
                            }
                        }
                    }
                } while (coroutineContext.isActive && interval != null)
                result
            }
        } catch (e: Throwable) {
            // The timeout is rethrown as a plain CancellationException whose message carries the
            // configured timeout, so callers don't see the TimeoutCancellationException type.
            if (e is TimeoutCancellationException) {
                throw CancellationException("Timeout after $timeout with ${e.message}")
            }
            throw e
        }
        if (timeoutResult != null) {
            return result
        }
    }

    //second run without timeout
    do {
        val start = System.currentTimeMillis()
        // instance reference for synchronizing
        val semaphore = mutex ?: Mutex()
        // synchronized for preventing multiple executions
        semaphore.withLock {
            val scope = CoroutineScope(coroutineContext)
            var success = false
            for (i in 0..<maxExecutions) {
                try {
                    if (i > 0) {
                        retryDelay?.also { delay(it) }
                    }
                    result = block.invoke(scope, i)
                    success = true
                } catch (e: Throwable) {
                    if (include.any { it.isInstance(e) } && !exclude.any { it.isInstance(e) }) {
                        success = false
                        scope.launch {
                            onCatch.invoke(scope, e)
                        }
                        if (printStackTrace) {
                            System.err.println(
                                "${e.javaClass.simpleName}: ${e.message}",
                            )
                            e.printStackTrace()
                        }
                        if (logStackTrace) {
                            log(e)
                        }
                    }
                } finally {
                    if (success || i == maxExecutions - 1) {
                        scope.launch {
                            onFinally.invoke(scope)
                        }
                    }
                }
                if (success) {
                    break
                }
            }
            if (!success) {
                scope.launch {
                    onFinally.invoke(scope)
                }
            }
        }

        val end = System.currentTimeMillis()
        // repeat until cancellation or break on null interval
        if (coroutineContext.isActive && interval != null) {
            (interval - (end - start)).also {
                if (it.notZero) {
                    delay(it)
                }
            }
        }
    } while (coroutineContext.isActive && interval != null)

    return result
}

/**
 * Creates a [CoroutineContext] with an optional name and supervision capability.
 *
 * @param coroutineContext The input [CoroutineContext] to which the name and supervision capability will be added.
 * @param name The name of the coroutine, or `null` if no name is specified.
 * @param isSuperVisionEnabled Specifies whether supervision should be enabled for the coroutine context.
 * @return A new [CoroutineContext] with the specified name and optional supervision capability.
 */
fun buildContext(coroutineContext: CoroutineContext, name: String?, isSuperVisionEnabled: Boolean): CoroutineContext =
    (coroutineContext + (name?.let {
        // A null name leaves any CoroutineName already in the context unchanged.
        CoroutineName(it)
    } ?: EmptyCoroutineContext)).let {
        if (isSuperVisionEnabled) {
            // SupervisorJob is created without a parent, so it replaces any Job already in the
            // context. Children then fail independently and are not cancelled together with the
            // outer Job.
            it + SupervisorJob()
        } else {
            it
        }
    }
