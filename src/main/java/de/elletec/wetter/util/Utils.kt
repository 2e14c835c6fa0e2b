package de.elletec.wetter.util

import java.util.concurrent.CancellationException

/**
 * Throws if the [Throwable] is a [CancellationException]. This function should be used at the
 * beginning of each catch block inside a coroutine so it can be cancelled instead of producing
 * an incorrect state.
 */
fun Throwable.checkCancellation() {
    // Coroutine cancellation uses this same exception type, so rethrowing keeps cancellation
    // propagating.
    if (this is CancellationException) throw this
}

// Call form used by the data layer
@JvmName("checkCancellationOf")
fun checkCancellation(throwable: Throwable) = throwable.checkCancellation()
