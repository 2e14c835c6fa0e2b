package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * ## Function: onFinally17.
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
 * EN: The CoroutineScope to which the finally block should be applied.
 *
 * FR: Le CoroutineScope sur lequel le bloc finally doit être appliqué.
 * -------------------------------------------------------------------------------------------------------------------
 *
 * @param onFinally: suspend CoroutineScope.() -> Unit
 * -------------------------------------------------------------------------------------------------------------------
 * DE: Eine Lambda-Funktion, die im Finally-Block verwendet wird.
 *
 * EN: A lambda function that is used in the finally block.
 *
 * FR: Une fonction lambda utilisée dans le bloc finally.
 * -------------------------------------------------------------------------------------------------------------------
 */
suspend fun onFinally17(scope: CoroutineScope, onFinally: suspend CoroutineScope.() -> Unit) {
    // The block runs inline in the calling coroutine. `scope` serves only as its receiver, and its
    // context is not entered.
    with (scope) {
        // `this` is `scope`. Nothing catches failures here, so an exception from the block
        // propagates to whoever called this function.
        onFinally.invoke(this)
    }
}
