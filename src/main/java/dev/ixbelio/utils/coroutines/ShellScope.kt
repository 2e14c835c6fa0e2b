package dev.ixbelio.utils.coroutines

import java.io.File

/**
 * Receiver of [shell]: runs commands and, if [print] is set, echoes their output.
 */
class ShellScope(val print: Boolean) {
    suspend fun String.exec(workingDir: File = File(".")): CommandOutput =
        runCommand(workingDir) { text, isError ->
            if (print) if (isError) System.err.print(text) else print(text)
        }
}
