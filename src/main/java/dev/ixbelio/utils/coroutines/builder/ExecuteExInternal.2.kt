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
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass

/**
 * tailrec turns each repetition into a loop, so an endless interval schedule does not grow the
 * stack.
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
    val start = System.currentTimeMillis()
    (mutex ?: Mutex()).withLock {
        val scope = CoroutineScope(coroutineContext)

        var done = false
        for (execution in 0 until maxExecutions) {
            try {
                // The retry delay falls only between attempts, never before the first.
                if (execution > 0 && retryDelay != null) {
                    delay(retryDelay)
                }

                result.element = block(scope, execution)
                done = true
            } catch (ex: Throwable) {
                // Exceptions not matching include/exclude are dropped silently and the block is retried.
                if (include.any { it.isInstance(ex) } && exclude.none { it.isInstance(ex) }) {
                    done = false
                    // onCatch is launched, not awaited, so the next attempt can start while it
                    // still runs.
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
            // With maxExecutions of zero or less the loop never runs, so onFinally is launched
            // only here.
            scope.launch {
                onFinally(scope)
            }
        }
    }

    coroutineContext.isActive || return
    val elapsed = System.currentTimeMillis() - start
    // The wait counts from the round's start, e.g. interval 1000 ms after a 300 ms round waits 700
    // ms.
    val delay = interval?.minus(elapsed)
    if (delay != null && delay.notZero) {
        delay(delay)
    }

    when {
        // A null interval means a single round.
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
