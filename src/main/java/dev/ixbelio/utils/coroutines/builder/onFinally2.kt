package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * ## Function: onFinally2.
 *
 * DE: Eine Wrapper-Funktion, die einen Finally-Block auf das Scope anwendet.
 *
 * EN: A wrapper function that applies a finally block on the scope.
 *
 * FR: Une fonction wrapper qui applique un bloc finally sur le scope.
 *
 * @param scope: CoroutineScope
 * -------------------------------------------------------------------------------------------------------------------
 * DE: Der Coroutine-Scope, auf dem der Finally-Block ausgeführt wird.
 *
 * EN: The coroutine scope on which the finally block is executed.
 *
 * FR: Le scope de la coroutine sur lequel le bloc finally est exécuté.
 * -------------------------------------------------------------------------------------------------------------------
 *
 * @param onFinally: suspend CoroutineScope.() -> Unit
 * -------------------------------------------------------------------------------------------------------------------
 * DE: Eine Suspend-Funktion, die im Finally-Block ausgeführt wird.
 *
 * EN: A suspend function that is executed in the finally block.
 *
 * FR: Une fonction de suspension exécutée dans le bloc finally.
 * -------------------------------------------------------------------------------------------------------------------
 */
suspend fun onFinally2(scope: CoroutineScope, onFinally: suspend CoroutineScope.() -> Unit) {
    // Only the receiver comes from `scope`. The block executes in the caller's coroutine, and this
    // function suspends until it finishes.
    with (scope) {
        // `this` is `scope`. Exceptions from the block are not handled here and reach the caller.
        onFinally.invoke(this)
    }
}
