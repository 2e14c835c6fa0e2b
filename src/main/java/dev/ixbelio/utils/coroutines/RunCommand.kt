/*
 * Starts a shell command off the caller's thread, then reads its standard and error streams in two
 * concurrent jobs while waiting for the process to exit. Each chunk read is appended to a string
 * and passed to the callback with a flag, which is true for error output. The result is built only
 * after both readers have reached end of stream.
 */
package dev.ixbelio.utils.coroutines

import dev.ixbelio.utils.coroutines.builder.launchEx
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.text.Charsets

suspend fun shell(
    print: Boolean = true,
    block: suspend ShellScope.() -> Unit,
) {
    block(ShellScope(print))
}

suspend fun String.runCommand(
    workingDir: File = File("."),
    block: (String, Boolean) -> Unit = { _, _ -> },
): CommandOutput {
    // The process is created on the shared pool, so the exec call does not block the caller's
    // thread.
    val process = suspendCancellableCoroutine<Process> { continuation ->
        threadPool.execute {
            try {
                continuation.resume(
                    Runtime.getRuntime().exec(
                        arrayOf("/bin/sh", "-c", this),
                        null,
                        workingDir
                    )
                )
            } catch (ex: Throwable) {
                if (!continuation.isCompleted) {
                    continuation.resumeWithException(ex)
                }
            }
        }
    }

    var stdOutput = ""
    var errOutput = ""

    // Collects output until the stream reaches end of file.
    val stdJob = launchEx {
        val reader = process.inputStream.reader(Charsets.UTF_8)
        val chars = CharArray(DEFAULT_BUFFER_SIZE)
        while (isActive) {
            // read returns -1 at end of stream, which ends the loop, and runInterruptible lets
            // cancellation interrupt a read that is blocked.
            val count = runInterruptible(Dispatchers.IO) { reader.read(chars) }
            if (count >= 0) {
                val string = String(chars, 0, count)
                stdOutput += string
                block(string, false)
            } else {
                break
            }
        }
    }

    val errJob = launchEx {
        val reader = process.errorStream.reader(Charsets.UTF_8)
        val chars = CharArray(DEFAULT_BUFFER_SIZE)
        while (isActive) {
            val count = runInterruptible(Dispatchers.IO) { reader.read(chars) }
            if (count >= 0) {
                val string = String(chars, 0, count)
                errOutput += string
                block(string, true)
            } else {
                break
            }
        }
    }

    runInterruptible(Dispatchers.IO) { process.waitFor() }
    // Joining after waitFor makes sure output written just before the process exits has been
    // collected before the strings are read.
    stdJob.join()
    errJob.join()

    // exitValue does not throw here because waitFor has already returned.
    return CommandOutput(process.exitValue(), stdOutput, errOutput)
}
