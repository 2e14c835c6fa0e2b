/*
 * Holds a command's exit code and its full standard and error output.
 */
package dev.ixbelio.utils.coroutines

data class CommandOutput(
    val code: Int,
    val stdOutput: String,
    val errOutput: String,
)
