/*
 * Runs a suspending block with retries, mutual exclusion, an optional timeout and optional
 * periodic repetition, in several near-identical variants that share one control flow. Each pass
 * locks a mutex and calls the block with the attempt index up to maxExecutions times. It waits
 * retryDelay between attempts and stops at the first success, whose value goes into a Ref holder
 * or, in the inline variant, becomes the return value. Throwables that match include and no
 * exclude entry trigger onCatch and optional printing or logging, and onCatch and onFinally are
 * launched as separate coroutines in a scope built from the given context. With a non-null
 * interval, passes repeat while that context is active, each followed by a wait of interval minus
 * the pass's elapsed milliseconds; buildContext prepares such a context with an optional name and
 * SupervisorJob.
 */
package dev.ixbelio.utils.coroutines.builder

import dev.ixbelio.utils.misc.log
import dev.ixbelio.utils.time.base.minus
import dev.ixbelio.utils.time.delay
import dev.ixbelio.utils.time.duration.IDurationEx
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

/**
 * Receiver-extension variant that stores each successful block value in result.element. Both the
 * block and the callbacks get the fresh CoroutineScope(context) created per pass as their
 * receiver, not the extension receiver.
 */
private suspend fun <T : Any> CoroutineScope.executeExInternal(
    timeout: IDurationEx?,
    mutex: Mutex?,
    context: CoroutineContext,
    maxExecutions: Int,
    include: List<KClass<out Throwable>>,
    exclude: List<KClass<out Throwable>>,
    printStackTrace: Boolean,
    logStackTrace: Boolean,
    onCatch: suspend CoroutineScope.(t: Throwable) -> Unit,
    onFinally: suspend CoroutineScope.() -> Unit,
    retryDelay: IDurationEx?,
    result: Ref.ObjectRef<T?>,
    block: suspend CoroutineScope.(Int) -> T,
    interval: IDurationEx?
) {
    // A null interval makes this a single pass. Otherwise passes continue while context is active,
    // and since isActive is true for a context without a Job, such a context keeps looping until
    // something throws. Only a caller-supplied mutex serialises passes across calls, because the
    // fallback Mutex() is new each pass and never contended.
    do {
        val startTime = System.currentTimeMillis()

        (mutex ?: Mutex()).withLock {
            // If context holds a Job, callbacks launched here become its children, so a throwing
            // callback cancels that Job and ends the interval loop, unless the Job is a
            // SupervisorJob (see buildContext).
            CoroutineScope(context).run {
                (0 until maxExecutions).forEach { executionIndex ->
                    executionIndex.takeIf { it > 0 }?.run {
                        retryDelay?.also {
                            delay(it)
                        }
                    }

                    // Reset for every attempt, so the finally block judges this attempt alone.
                    var succeeded = false
                    try {
                        // A failed attempt leaves result.element untouched, so it keeps the last
                        // successful value from this or an earlier pass.
                        result.element = block(executionIndex)
                        succeeded = true
                    } catch (t: Throwable) {
                        // A throwable that fails this filter is neither reported nor rethrown; the
                        // loop just moves on to the next attempt.
                        if (include.any { includeClass ->
                                includeClass.isInstance(t)
                            } && !exclude.any { excludeClass ->
                                excludeClass.isInstance(t)
                            }) {
                            // Launched, not awaited: onCatch may still be pending when the next
                            // attempt starts or when this function returns.
                            launch {
                                onCatch(t)
                            }

                            if (printStackTrace) {
                                System.err.println("${t::class.java.simpleName}: ${t.message}")
                                t.printStackTrace()
                            }
                            if (logStackTrace) {
                                t.log()
                            }
                        }
                    } finally {
                        // onFinally runs after a successful execution or after the last attempt
                        if (succeeded || executionIndex == maxExecutions - 1) {
                            launch {
                                onFinally()
                            }
                        }
                    }
                    // return@withLock leaves the whole lock body, skipping the remaining attempts
                    // and the launch after the loop.
                    if (succeeded) return@withLock
                }

                // Reached only when no attempt succeeded, including when maxExecutions is zero or
                // negative and the loop body never ran.
                launch {
                    onFinally()
                }
            }
        }

        // Measured from before the lock was taken, so time spent waiting on a contended mutex also
        // shortens the following wait; for example, an interval of 1000 ms and a pass of 300 ms
        // leave 700 ms to wait, and a zero remainder skips the delay.
        val duration = System.currentTimeMillis() - startTime
        if (context.isActive && interval != null) {
            (interval - duration).takeIf {
                it.notZero
            }?.also {
                delay(it)
            }
        }
    } while (interval != null && context.isActive)
}

/**
 * Same pass logic written as tail recursion: after one locked pass it waits out the interval and
 * calls itself with identical arguments. Because the function is tailrec, long repetition does not
 * deepen the call stack.
 */
internal tailrec suspend fun <T> executeRepeating(
    mutex: Mutex?,
    coroutineContext: CoroutineContext,
    maxExecutions: Int,
    include: List<KClass<out Throwable>>,
    exclude: List<KClass<out Throwable>>,
    printStackTrace: Boolean,
    logStackTrace: Boolean,
    onCatch: suspend CoroutineScope.(Throwable) -> Unit,
    onFinally: suspend CoroutineScope.() -> Unit,
    retryDelay: IDurationEx?,
    result: Ref.ObjectRef<T?>,
    block: suspend CoroutineScope.(Int) -> T,
    interval: IDurationEx?
) {
    // Taken before locking, so mutex contention counts toward the pass duration.
    val start = System.currentTimeMillis()
    (mutex ?: Mutex()).withLock {
        // Kotlin's Mutex is not reentrant, so a block that locks the same caller-supplied mutex
        // again suspends forever.
        val scope = CoroutineScope(coroutineContext)

        var done = false
        // For maxExecutions of 3, attempts 0, 1 and 2 run, with retryDelay before 1 and 2, and the
        // first success breaks out; zero or negative values skip the loop.
        for (execution in 0 until maxExecutions) {
            try {
                if (execution > 0 && retryDelay != null) {
                    delay(retryDelay)
                }

                result.element = block(scope, execution)
                done = true
            } catch (ex: Throwable) {
                // Exceptions not matching include/exclude are dropped silently and the block is retried.
                if (include.any { it.isInstance(ex) } && exclude.none { it.isInstance(ex) }) {
                    done = false
                    // onCatch is given scope explicitly as its receiver and, like onFinally, is
                    // fire-and-forget.
                    scope.launch {
                        onCatch(scope, ex)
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
                // Launches for the attempt that succeeded, or for the final attempt whatever its
                // outcome.
                if (done || execution == maxExecutions - 1) {
                    scope.launch {
                        onFinally(scope)
                    }
                }
            }

            if (done) break
        }

        // All executions used up without success.
        if (!done) {
            scope.launch {
                onFinally(scope)
            }
        }
    }

    // Stops before measuring or waiting if the context was cancelled during the pass; a context
    // without a Job always passes this check.
    coroutineContext.isActive || return
    val elapsed = System.currentTimeMillis() - start
    // minus is only evaluated for a non-null interval, so a null interval gives a null delay and
    // no wait.
    val delay = interval?.minus(elapsed)
    if (delay != null && delay.notZero) {
        delay(delay)
    }

    when {
        // Activity is checked again because the wait above may outlast the context.
        interval == null || !coroutineContext.isActive -> return
        else -> executeRepeating(
            mutex = mutex,
            coroutineContext = coroutineContext,
            maxExecutions = maxExecutions,
            include = include,
            exclude = exclude,
            printStackTrace = printStackTrace,
            logStackTrace = logStackTrace,
            onCatch = onCatch,
            onFinally = onFinally,
            retryDelay = retryDelay,
            result = result,
            block = block,
            interval = interval
        )
    }
}

/**
 * Public variant with Any? results that adds the timeout. A non-null timeout reruns this function
 * with timeout = null inside withTimeout, so every pass, retry and interval wait shares one time
 * budget; unlike the inline variant, no TimeoutCancellationException is converted here.
 */
@Suppress("detekt.LongParameterList")
suspend fun runWithRetries(
    timeout: IDurationEx?,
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
    result: Ref.ObjectRef<Any?>,
    block: suspend CoroutineScope.(Int) -> Any?,
    interval: IDurationEx?
) {
    if (timeout != null) {
        return withTimeout(timeout.millis) {
            runWithRetries(
                timeout = null,
                mutex = mutex,
                context = context,
                maxExecutions = maxExecutions,
                include = include,
                exclude = exclude,
                printStackTrace = printStackTrace,
                logStackTrace = logStackTrace,
                onCatch = onCatch,
                onFinally = onFinally,
                retryDelay = retryDelay,
                result = result,
                block = block,
                interval = interval
            )
        }
    }
    do {
        val startTime = System.currentTimeMillis()
        // lock() sits before the try, so a lock attempt cancelled while waiting never reaches the
        // unlock in finally on a mutex it does not hold.
        val lock = (mutex ?: Mutex()).also {
            it.lock()
        }
        try {
            val scope = CoroutineScope(context)
            // Declared per pass, so after the loop it tells whether any attempt of this pass
            // succeeded.
            var succeeded = false
            for (index in 0 until maxExecutions) {
                try {
                    if (index > 0) {
                        retryDelay?.let { delay(it) }
                    }
                    result.element = block(scope, index)
                    succeeded = true
                } catch (e: Throwable) {
                    // Throwables not matching include/exclude are silently dropped.
                    if (include.any { it.isInstance(e) } && exclude.none { it.isInstance(e) }) {
                        succeeded = false
                        scope.launch { onCatch(e) }
                        if (printStackTrace) {
                            System.err.println("${e.javaClass.simpleName}: ${e.message}")
                            e.printStackTrace()
                        }
                        if (logStackTrace) {
                            log(e)
                        }
                    }
                } finally {
                    // Together with the guard after the loop, this launches onFinally once per
                    // pass: on success, after the last attempt, or there when maxExecutions is
                    // zero or negative.
                    if (succeeded || index == maxExecutions - 1) {
                        scope.launch { onFinally() }
                    }
                }
                if (succeeded) break
            }
            if (!succeeded && maxExecutions <= 0) {
                scope.launch { onFinally() }
            }
        } finally {
            // Releases the mutex whatever leaves the try, including an exception from printing or
            // log.
            lock.unlock()
        }
        val endTime = System.currentTimeMillis()
        // Pads the pass to interval with the same arithmetic as the other variants; a zero
        // remainder does not delay.
        if (context.isActive && interval != null) {
            (interval - (endTime - startTime)).takeIf { it.notZero }?.let {
                delay(it)
            }
        }
    } while (interval != null && context.isActive)
}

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
    // This initial delay counts neither toward timeout nor toward the first pass's interval
    // measurement.
    if (delayed != null) delay(delayed)
    // An inactive context, checked after the initial delay, yields returnOnCatch without running
    // the block.
    if (!coroutineContext.isActive) {
        return returnOnCatch
    }

    // Result value, updated by every successful execution
    var result: T = returnOnCatch

    // First run with timeout
    if (timeout != null) {
        // The timeout spans all passes, retries and interval waits, and result still holds
        // returnOnCatch if no attempt succeeded before the loop ended.
        val timeoutResult = try {
            withTimeout(timeout.millis) {
                do {
                    val start = System.currentTimeMillis()
                    // instance reference for synchronizing
                    val semaphore = mutex ?: Mutex()
                    // synchronized for preventing multiple executions
                    semaphore.withLock {
                        val scope = CoroutineScope(coroutineContext)
                        var success = false
                        // Empty for zero or negative maxExecutions; the default Int.MAX_VALUE
                        // retries until success or cancellation.
                        for (i in 0..<maxExecutions) {
                            try {
                                if (i > 0) {
                                    retryDelay?.also { delay(it) }
                                }
                                result = block.invoke(scope, i)
                                success = true
                            } catch (e: Throwable) {
                                // currentCoroutineContext() is the coroutine running this code,
                                // here the timeout's own coroutine, not the coroutineContext
                                // parameter. Once it is cancelled, by expiry or by the caller, the
                                // throwable is rethrown before the filter, so retries stop instead
                                // of counting cancellation as a failed attempt.
                                if (!currentCoroutineContext().isActive) throw e
                                if (include.any { it.isInstance(e) } && !exclude.any { it.isInstance(e) }) {
                                    success = false
                                    // The scope's Job comes from the coroutineContext parameter,
                                    // not from withTimeout, so expiry of the timeout does not
                                    // cancel callbacks already launched.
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
                                // Same once-per-pass rule for onFinally as in runWithRetries,
                                // together with the guard after the loop.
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
                        if (!success && maxExecutions <= 0) {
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
                // Becomes withTimeout's value: the most recent successful result, or
                // returnOnCatch.
                result
            }
        } catch (e: Throwable) {
            // Expiry is rethrown as a plain CancellationException whose message names timeout,
            // without the original as cause; every other throwable propagates unchanged.
            if (e is TimeoutCancellationException) {
                throw CancellationException("Timeout after $timeout with ${e.message}")
            }
            throw e
        }
        return timeoutResult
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
                    // Same cancellation check as in the timed loop; here only cancellation of the
                    // calling coroutine triggers it.
                    if (!currentCoroutineContext().isActive) throw e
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
            if (!success && maxExecutions <= 0) {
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

    // Value of the most recent successful attempt across all passes, or returnOnCatch if none
    // succeeded.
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
        // A null name adds EmptyCoroutineContext, leaving the context as it was.
        CoroutineName(it)
    } ?: EmptyCoroutineContext)).let {
        if (isSuperVisionEnabled) {
            // SupervisorJob() has no parent and replaces any Job already in the context, since +
            // keeps the right-hand element for each key. Coroutines launched on the result are
            // thus cut off from the original Job's cancellation, and a failing child such as a
            // throwing onCatch launch does not cancel its siblings or the scope.
            it + SupervisorJob()
        } else {
            it
        }
    }

// Same name as the variant above with a non-null timeout; a distinct JVM name avoids the clash.
@JvmName("executeExInternalTimed")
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
    // Same pass structure as the first receiver variant, except that the block and callbacks are
    // called with scope passed explicitly and result's element type is T.
    do {
        val start = System.currentTimeMillis()
        val mx = mutex ?: Mutex()
        mx.withLock {
            val scope = CoroutineScope(context)
            for (i in 0 until maxExecutions) {
                // Only attempts after the first wait retryDelay.
                if (i > 0) retryDelay?.let { delay(it) }
                var succeeded = false
                try {
                    // Overwrites result.element only on success, keeping earlier values after
                    // failures.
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
                // Skips the remaining attempts and the launch after the loop.
                if (succeeded) return@withLock
            }
            // Reached only when no attempt succeeded, including when the loop never ran.
            scope.launch {
                onFinally(scope)
            }
        }
        val duration = System.currentTimeMillis() - start
        // Without braces this if governs only the interval wait; the loop condition below checks
        // activity again before another pass.
        if (context.isActive)
            interval?.let {
                (it - duration).let { dur ->
                    if (dur.notZero) delay(dur)
                }
            }
    } while (interval != null && context.isActive)
}

/**
 * Holds the callbacks that [CatchBlock] and the FinallyBlocks run.
 */
internal class ExecuteExInternal(
    val onCatch: suspend CoroutineScope.(Throwable) -> Unit,
    val onFinally: suspend CoroutineScope.() -> Unit,
)
