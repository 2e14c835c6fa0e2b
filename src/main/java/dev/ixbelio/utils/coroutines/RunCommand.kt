package dev.ixbelio.utils.coroutines

import dev.ixbelio.utils.coroutines.builder.launchEx
import java.io.File
import kotlinx.coroutines.cancelAndJoin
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

/**
 * Runs the receiver through /bin/sh -c in workingDir; block gets each chunk read, with true
 * marking stderr.
 */
suspend fun String.runCommand(
    workingDir: File = File("."),
    block: (String, Boolean) -> Unit = { _, _ -> },
): CommandOutput {
    // exec runs on threadPool so the caller's thread never blocks on process start; a failed start
    // is rethrown here.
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

    // Each chunk passed to block is also appended here.
    var stdOutput = ""
    var errOutput = ""

    // Collects whatever is currently available and stops once nothing is left to read.
    val stdJob = launchEx {
        while (isActive) {
            val available = process.inputStream.available()
            if (available > 0) {
                val bytes = ByteArray(available)
                process.inputStream.read(bytes)
                val string = bytes.toString(Charsets.UTF_8)
                stdOutput += string
                block(string, false)
            } else {
                break
            }
        }
    }

    val errJob = launchEx {
        while (isActive) {
            val available = process.errorStream.available()
            if (available > 0) {
                val bytes = ByteArray(available)
                process.errorStream.read(bytes)
                val string = bytes.toString(Charsets.UTF_8)
                errOutput += string
                block(string, true)
            } else {
                break
            }
        }
    }

    // Waits for exit first, because exitValue below throws while the process is still running.
    process.waitFor()
    stdJob.cancelAndJoin()
    errJob.cancelAndJoin()

    return CommandOutput(process.exitValue(), stdOutput, errOutput)
}
