/*
 * Runs blocking work on a shared pool of four threads, then resumes the suspended caller with the
 * block's result or the exception it threw.
 */
package dev.ixbelio.utils.coroutines

import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

val threadPool: ExecutorService = Executors.newFixedThreadPool(4)

suspend inline fun <T> executeNativeBlocking(crossinline block: () -> T): T {
    return suspendCancellableCoroutine { continuation ->
        threadPool.execute {
            try {
                continuation.resume(block())
            } catch (ex: Throwable) {
                // Resumes with the exception only if the continuation has not already finished,
                // for example by cancellation.
                if (!continuation.isCompleted) {
                    continuation.resumeWithException(ex)
                }
            }
        }
    }
}
