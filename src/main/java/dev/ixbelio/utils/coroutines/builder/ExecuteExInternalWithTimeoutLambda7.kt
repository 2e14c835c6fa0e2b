/*
 * Wraps an onCatch handler together with a single captured throwable as a suspend (CoroutineScope)
 * -> Unit object. The throwable is fixed at construction, so every invoke call hands that same
 * throwable to the handler, while the scope comes from whoever calls invoke.
 */
package dev.ixbelio.utils.coroutines.builder

import dev.ixbelio.utils.time.duration.IDurationEx
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * The annotation only suppresses the IDE's constant-conditions inspection for this class.
 */
@Suppress("KotlinConstantConditions")
internal class ExecuteInternalLambda7(
    private val throwable: Throwable,
    private val scope: CoroutineScope,
    private val mutex: Mutex,
    private val coroutineContext: CoroutineContext,
    private val maxExecutions: Int,
    private val include: List<KClass<out Throwable>>?,
    private val exclude: List<KClass<out Throwable>>?,
    private val printStackTrace: Boolean,
    private val logStackTrace: Boolean,
    private val onCatch: suspend CoroutineScope.(Throwable) -> Unit,
    private val onFinally: suspend CoroutineScope.() -> Unit,
    private val retryDelay: IDurationEx,
    private val result: Ref.ObjectRef<Any?>,
    private val block: suspend CoroutineScope.(Any?) -> Any?,
    private val interval: IDurationEx
) : suspend (CoroutineScope) -> Unit {

    // onCatch runs on the receiver scope with the captured throwable.
    override suspend fun invoke(receiver: CoroutineScope) {
        // Unlike the onFinally wrappers, this one uses the caller's receiver as the handler's
        // scope; the call suspends until onCatch returns, and anything onCatch throws propagates
        // to the caller of invoke.
        onCatch.invoke(receiver, throwable)
    }
}
