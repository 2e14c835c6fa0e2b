package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * ## Function: onFinally18.
 *
 * DE: Eine Wrapper-Funktion, um einen Finally-Block auf das Scope anzuwenden.
 *
 * EN: A wrapper function that applies a finally block on the scope.
 *
 * FR: Une fonction wrapper qui applique un bloc finally sur le scope.
 *
 * @param scope: CoroutineScope
 * -------------------------------------------------------------------------------------------------------------------
 * DE: Der CoroutineScope, auf den der Finally-Block angewendet wird.
 *
 * EN: The CoroutineScope to which the finally block will be applied.
 *
 * FR: Le CoroutineScope auquel le bloc finally sera appliqué.
 * -------------------------------------------------------------------------------------------------------------------
 *
 * @param onFinally: suspend CoroutineScope.() -> Unit
 * -------------------------------------------------------------------------------------------------------------------
 * DE: Eine Suspendier-Funktion, die im Finally-Block ausgeführt wird.
 *
 * EN: A suspendable function that is executed in the finally block.
 *
 * FR: Une fonction suspendable exécutée dans le bloc finally.
 * -------------------------------------------------------------------------------------------------------------------
 */
suspend fun onFinally18(scope: CoroutineScope, onFinally: suspend CoroutineScope.() -> Unit) {
    // `with` does not start a coroutine or change context. It just makes `scope` the receiver, so
    // the caller waits for the block.
    with (scope) {
        // `this` is `scope`. Anything the block throws is passed on unchanged to the caller.
        onFinally.invoke(this)
    }
}
