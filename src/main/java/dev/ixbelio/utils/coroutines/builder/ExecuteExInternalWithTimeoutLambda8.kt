/*
 * Holds an onFinally callback as a suspend (CoroutineScope) -> Unit value so that it can be run
 * later as a scoped block. The outer scope and the other settings are captured when the object is
 * created, and each invoke runs the callback once against that captured scope.
 */
package dev.ixbelio.utils.coroutines.builder

import dev.ixbelio.utils.time.duration.IDurationEx
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/**
 * Suppresses the IDE's constant-conditions inspection for the class without affecting run-time
 * behaviour.
 */
@Suppress("KotlinConstantConditions")
internal class ExecuteInternalLambda8(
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

    // onFinally runs on the captured outer scope, not on the receiver.
    override suspend fun invoke(receiver: CoroutineScope) {
        // The scope handed to invoke is discarded in favour of the captured one; invoke waits for
        // onFinally to finish, and an exception from the callback propagates to whoever called
        // invoke.
        onFinally.invoke(scope)
    }
}
