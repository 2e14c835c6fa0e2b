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
    // Without an interval the body runs once; with one it repeats until the context is cancelled.
    do {
        val startTime = System.currentTimeMillis()

        (mutex ?: Mutex()).withLock {
            CoroutineScope(context).run {
                (0 until maxExecutions).forEach { executionIndex ->
                    executionIndex.takeIf { it > 0 }?.run {
                        retryDelay?.also {
                            delay(it)
                        }
                    }

                    var succeeded = false
                    try {
                        // A failed attempt leaves result unchanged.
                        result.element = block(executionIndex)
                        succeeded = true
                    } catch (t: Throwable) {
                        // A throwable outside include, or matching exclude, is swallowed silently
                        // and the next attempt still runs.
                        if (include.any { includeClass ->
                                includeClass.isInstance(t)
                            } && !exclude.any { excludeClass ->
                                excludeClass.isInstance(t)
                            }) {
                            // Launched rather than awaited, so onCatch does not hold up the retry.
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
                    // Leaving withLock skips the trailing onFinally. With maxExecutions of zero or
                    // less, no attempt runs and only that one fires.
                    if (succeeded) return@withLock
                }

                launch {
                    onFinally()
                }
            }
        }

        // Lock wait counts too, so the period runs start to start.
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
