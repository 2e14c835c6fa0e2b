/*
 * Two entry points into executeExInternal that take the same options. launchEx builds a scope from
 * the caller's current context and launches in it, so the caller gets a Job back without waiting.
 * withContextEx suspends the caller and returns the block's value of type T. Both first merge
 * context, name and supervision through buildContext, then pass every option on unchanged. They
 * also wrap the receiver lambdas so that onCatch, onFinally and block run with the new coroutine
 * as their scope. They differ only in returnOnCatch: launchEx passes Unit, while withContextEx
 * passes the caller's value.
 */
package dev.ixbelio.utils.coroutines.builder

import dev.ixbelio.utils.time.duration.IDurationEx
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Launches [block] as a child of the calling coroutine, run by [executeExInternal]: one execution
 * unless [maxExecutions] allows retries, caught throwables go to [onCatch], [onFinally] follows.
 */
@Suppress("LongParameterList")
suspend fun launchEx(
    context: CoroutineContext = EmptyCoroutineContext,
    name: String? = null,
    isSuperVisionEnabled: Boolean = false,
    interval: IDurationEx? = null,
    delayed: IDurationEx? = null,
    include: List<KClass<out Throwable>> = listOf(Throwable::class),
    exclude: List<KClass<out Throwable>> = listOf(CancellationException::class),
    mutex: Mutex? = null,
    maxExecutions: Int = 1,
    retryDelay: IDurationEx? = null,
    timeout: IDurationEx? = null,
    printStackTrace: Boolean = true,
    logStackTrace: Boolean = false,
    onCatch: suspend CoroutineScope.(Throwable) -> Unit = {},
    onFinally: suspend CoroutineScope.() -> Unit = {},
    block: suspend CoroutineScope.(executions: Int) -> Unit,
): Job = CoroutineScope(currentCoroutineContext()).launch(buildContext(context, name, isSuperVisionEnabled)) {
    // Inside launch, coroutineContext is that of the launched coroutine, not the caller's, and the
    // lambdas below re-invoke onCatch, onFinally and block on this new scope. Because nothing is
    // returned from a launch, Unit serves as returnOnCatch.
    executeExInternal(
        coroutineContext = coroutineContext,
        returnOnCatch = Unit,
        interval = interval,
        delayed = delayed,
        include = include,
        exclude = exclude,
        mutex = mutex,
        maxExecutions = maxExecutions,
        retryDelay = retryDelay,
        timeout = timeout,
        printStackTrace = printStackTrace,
        logStackTrace = logStackTrace,
        onCatch = { onCatch(it) },
        onFinally = { onFinally() },
        block = { block(it) },
    )
}

/**
 * Runs [block] in [context] like [withContext] and returns its result, or [returnOnCatch] when no
 * execution succeeded.
 */
@Suppress("LongParameterList")
suspend fun <T> withContextEx(
    returnOnCatch: T,
    context: CoroutineContext = EmptyCoroutineContext,
    name: String? = null,
    isSuperVisionEnabled: Boolean = false,
    interval: IDurationEx? = null,
    delayed: IDurationEx? = null,
    include: List<KClass<out Throwable>> = listOf(Throwable::class),
    exclude: List<KClass<out Throwable>> = listOf(CancellationException::class),
    mutex: Mutex? = null,
    maxExecutions: Int = 1,
    retryDelay: IDurationEx? = null,
    timeout: IDurationEx? = null,
    printStackTrace: Boolean = true,
    logStackTrace: Boolean = false,
    onCatch: suspend CoroutineScope.(Throwable) -> Unit = {},
    onFinally: suspend CoroutineScope.() -> Unit = {},
    block: suspend CoroutineScope.(executions: Int) -> T,
): T = withContext(buildContext(context, name, isSuperVisionEnabled)) {
    // This is the same call as in launchEx, except that returnOnCatch is the caller's value and so
    // fixes T for withContext. coroutineContext here is the one the withContext block runs in.
    executeExInternal(
        coroutineContext = coroutineContext,
        returnOnCatch = returnOnCatch,
        interval = interval,
        delayed = delayed,
        include = include,
        exclude = exclude,
        mutex = mutex,
        maxExecutions = maxExecutions,
        retryDelay = retryDelay,
        timeout = timeout,
        printStackTrace = printStackTrace,
        logStackTrace = logStackTrace,
        onCatch = { onCatch(it) },
        onFinally = { onFinally() },
        block = { block(it) },
    )
}
