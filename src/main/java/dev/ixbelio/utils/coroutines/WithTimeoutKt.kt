package dev.ixbelio.utils.coroutines

import dev.ixbelio.utils.time.duration.IDurationEx
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Runs a suspend block with the given [timeout], or without any timeout when [timeout] is `null`.
 *
 * A [TimeoutCancellationException] is rethrown as a [CancellationException]
 * whose text is built by [message].
 *
 * @param block The suspend block to run.
 */
suspend inline fun <T> withTimeout(
    timeout: IDurationEx?,
    crossinline message: (Throwable) -> Any = { "Timeout after $timeout with ${it.message}" },
    crossinline block: suspend () -> T
) : T = when(timeout) {
    null -> block()
    else -> try {
        // A zero or negative millis value times out at once, without running block.
        kotlinx.coroutines.withTimeout(timeout.millis) { block() }
    } catch (ex: TimeoutCancellationException) {
        // Rethrown without the original exception as cause, so callers only see the text built by
        // message.
        throw CancellationException(message(ex).toString())
    }
}
