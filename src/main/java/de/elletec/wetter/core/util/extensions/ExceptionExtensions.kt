/*
 * Rethrows CancellationException so that generic catch blocks do not swallow cancellation.
 */
package de.elletec.wetter.core.util.extensions

import java.util.concurrent.CancellationException

fun Throwable.checkCancellation() {
    if (this is CancellationException) {
        throw this
    }
}
