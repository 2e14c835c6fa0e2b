package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * ## Function: onFinally16.
 *
 * DE: Eine Wrapper-Funktion, die einen Finally-Block auf das Scope anwendet.
 *
 * EN: A wrapper function that applies a finally block on the scope.
 *
 * FR: Une fonction wrapper qui applique un bloc finally sur le scope.
 *
 * @param scope: CoroutineScope
 * -------------------------------------------------------------------------------------------------------------------
 * DE: Der CoroutineScope, auf den der Finally-Block angewendet wird.
 *
 * EN: The CoroutineScope to which the finally block is applied.
 *
 * FR: Le CoroutineScope auquel le bloc finally est appliqué.
 * -------------------------------------------------------------------------------------------------------------------
 *
 * @param onFinally: suspend CoroutineScope.() -> Unit
 * -------------------------------------------------------------------------------------------------------------------
 * DE: Ein Lambda-Ausdruck, der im Finally-Block verwendet werden soll.
 *
 * EN: A lambda expression to be used in the finally block.
 *
 * FR: Une expression lambda à utiliser dans le bloc finally.
 * -------------------------------------------------------------------------------------------------------------------
 */
suspend fun onFinally16(scope: CoroutineScope, onFinally: suspend CoroutineScope.() -> Unit) {
    // `with` only supplies `scope` as the receiver. The block still runs in the caller's
    // coroutine, not on the scope's dispatcher or job.
    with (scope) {
        // `this` is `scope`. The call returns only once the block completes, and any exception it
        // throws goes straight to the caller.
        onFinally.invoke(this)
    }
}
