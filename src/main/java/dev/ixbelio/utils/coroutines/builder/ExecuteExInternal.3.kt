package dev.ixbelio.utils.coroutines.builder

import dev.ixbelio.utils.misc.log
import dev.ixbelio.utils.time.base.minus
import dev.ixbelio.utils.time.delay
import dev.ixbelio.utils.time.duration.IDurationEx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass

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
    // Repeats only while interval is set and context is active; otherwise runs once.
    do {
        val startTime = System.currentTimeMillis()
        // Without a supplied mutex a fresh one is locked, so only a passed mutex serializes
        // concurrent calls.
        val m = (mutex ?: Mutex()).also {
            it.lock()
        }
        try {
            val scope = CoroutineScope(context)
            var succeeded = false
            for (index in 0 until maxExecutions) {
                try {
                    if (index > 0) {
                        // The retry delay applies between attempts only, never before the first.
                        retryDelay?.let { delay(it) }
                    }
                    result.element = block(scope, index)
                    succeeded = true
                } catch (e: Throwable) {
                    // Throwables not matching include/exclude are silently dropped.
                    if (include.any { it.isInstance(e) } && exclude.none { it.isInstance(e) }) {
                        succeeded = false
                        // onCatch is launched, not awaited, so it never holds up the next attempt.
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
                    // Fires after a success, or after the last attempt whether or not it failed.
                    if (succeeded || index == maxExecutions - 1) {
                        scope.launch { onFinally() }
                    }
                }
                if (succeeded) break
            }
            if (!succeeded) {
                scope.launch { onFinally() }
            }
        } finally {
            // Unlocked in finally so the lock is freed even if this block throws.
            m.unlock()
        }
        val endTime = System.currentTimeMillis()
        if (context.isActive && interval != null) {
            (interval - (endTime - startTime)).takeIf { it.notZero }?.let {
                delay(it)
            }
        }
    } while (interval != null && context.isActive)
}
